/*
 * Exercises the file, zip, properties, command, resource, asset and string helpers under
 * Robolectric, against a per-test temporary folder, so each test starts from empty disk state and
 * the Android-dependent helpers get a simulated Context. Every path is built by path(), which
 * resolves a relative name under the folder root. The tests then assert both the boolean or null
 * results the helpers return and the files they leave behind.
 */
package com.norvofen.union.extend.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilitiesTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so files written in
     * one test are never seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns an absolute path under the folder root; neither the named file nor its parent
     * directories need exist yet.
     */
    private String path(String name) {
        return new File(tmp.getRoot(), name).getAbsolutePath();
    }

    @Test
    public void filesAreWrittenCopiedRenamedAndDeleted() {
        // The write succeeds although a/b does not exist yet, so the helper must create missing
        // parent directories.
        assertTrue(FJFile.write(path("a/b/save.txt"), "级别 12"));
        // The trailing true appends: the read below expects the two writes joined, not the second
        // replacing the first.
        assertTrue(FJFile.write(path("a/b/save.txt"), " more".getBytes(), true));
        assertEquals("级别 12 more", FJFile.readToString(path("a/b/save.txt")));

        // xcopy copies the whole tree, so the nested file reappears at copy/b/save.txt.
        assertTrue(FJFile.xcopy(path("a"), path("copy")));
        assertEquals("级别 12 more", FJFile.readToString(path("copy/b/save.txt")));
        // Renaming into a directory that does not exist still succeeds, and the source is gone
        // afterwards, so this works as a move.
        assertTrue(FJFile.rename(path("copy/b/save.txt"), path("moved/save.txt")));
        assertFalse(new File(path("copy/b/save.txt")).exists());

        assertTrue(FJFile.delete(path("a")));
        assertFalse(new File(path("a")).exists());
        // missing sources and targets are failures, not no-ops
        assertFalse(FJFile.delete(path("a")));
        assertFalse(FJFile.copy(path("a/b/save.txt"), path("x.txt")));
        // moved/save.txt exists but is a single file, and xcopy still reports false for it.
        assertFalse(FJFile.xcopy(path("moved/save.txt"), path("y")));
        // A missing file reads as null rather than an empty string.
        assertNull(FJFile.readToString(path("none.txt")));
    }

    @Test
    public void fileLookupQuotesTheTextAndHonoursTheMark() {
        FJFile.write(path("dir/gamer"), "1");
        FJFile.write(path("dir/aXapk"), "1");
        // aXapk is not matched by .apk, so the text is taken literally rather than as a pattern
        // where the dot would match X. gamer is also rejected while game_2 below is found, so a
        // plain prefix match is not enough.
        assertNull(FJFile.getFileStartsWith(path("dir"), "game"));
        assertNull(FJFile.getFileEndsWith(path("dir"), ".apk"));
        FJFile.write(path("dir/game_2"), "1");
        FJFile.write(path("dir/a.apk"), "1");
        assertEquals("game_2", FJFile.getFileStartsWith(path("dir"), "game").getName());
        assertEquals("a.apk", FJFile.getFileEndsWith(path("dir"), ".apk").getName());
        // A directory that does not exist gives null rather than an exception, even for a pattern
        // that matches everything.
        assertNull(FJFile.getFileWithPattern(path("nodir"), ".*"));
    }

    @Test
    public void zipEntriesAreReadAndCopiedByName() throws Exception {
        String zip = path("res.zip");
        // Builds a two-entry archive directly with java.util.zip, so the reader is checked against
        // a file it did not write.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : Arrays.asList("conf/a.txt", "conf/b.txt")) {
            out.putNextEntry(new ZipEntry(name));
            out.write(("content of " + name).getBytes());
            out.closeEntry();
        }
        out.close();

        assertEquals("content of conf/b.txt", FJZip.read(zip, "conf/b.txt"));
        // An entry missing from the archive reads as an empty string, unlike FJFile.readToString,
        // which gives null for a missing file.
        assertEquals("", FJZip.read(zip, "conf/c.txt"));
        List<String> names = new ArrayList<>(Arrays.asList("conf/a.txt", "conf/c.txt"));
        // conf/c.txt is not in the archive, yet copy still returns true. Only the found entry is
        // written, keeping its directory path under out, and b.txt, not listed, is not extracted.
        assertTrue(FJZip.copy(zip, names, path("out")));
        assertEquals("content of conf/a.txt", FJFile.readToString(path("out/conf/a.txt")));
        assertFalse(new File(path("out/conf/b.txt")).exists());
    }

    @Test
    public void zipTextLongerThanOneReadKeepsItsCharacters() throws Exception {
        // Four hundred copies of a character that takes three bytes in UTF-8 give 1200 bytes, so
        // the entry is long enough that a character may straddle two reads; the equality below
        // requires it to be decoded whole.
        String text = new String(new char[400]).replace("\0", "级");
        String zip = path("text.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("t.txt"));
        out.write(text.getBytes("UTF-8"));
        out.close();
        assertEquals(text, FJZip.read(zip, "t.txt"));
    }

    @Test
    public void propertiesKeepNonAsciiAndXmlSavesOnlyOverAnExistingFile() {
        Properties p = new Properties();
        p.setProperty("title", "登录");
        // conf does not exist yet, so save must create it, and the non-ASCII value must survive
        // the round trip through read.
        FJProperty.save(p, path("conf/p.properties"));
        assertEquals("登录", FJProperty.read(path("conf/p.properties")).getProperty("title"));
        // A missing file reads as an empty Properties, not null.
        assertTrue(FJProperty.read(path("none.properties")).isEmpty());

        // With no p.xml present, saveXml writes nothing.
        FJProperty.saveXml(p, path("p.xml"));
        assertFalse(new File(path("p.xml")).exists());
        // An empty existing file is enough for the next saveXml to go through.
        FJFile.write(path("p.xml"), "");
        FJProperty.saveXml(p, path("p.xml"));
        assertEquals("登录", FJProperty.readXml(path("p.xml")).getProperty("title"));
    }

    @Test
    public void commandOutputLinesAreJoinedAndEachHandedToTheCallback() throws Exception {
        final List<String> lines = new ArrayList<>();
        // The shell writes a to stdout and b to stderr. Both reach the result and the callback, so
        // stderr is read too, and the lines are joined with no separator, giving ab.
        String out = FJCmd.execute(new String[]{"sh", "-c", "echo a; echo b 1>&2"}, "UTF-8", new FJCmd.Callback() {
            @Override
            public void onCallback(String line) {
                lines.add(line);
            }
        });
        assertEquals("ab", out);
        assertEquals(Arrays.asList("a", "b"), lines);
    }

    @Test
    public void resourcesAndAssetsByNameFallBack() {
        Context context = RuntimeEnvironment.getApplication();
        // app_name must be a string resource of the app under test; an unknown name gives back the
        // supplied default.
        assertEquals("ARPG", FARes.getString(context, "app_name", "none"));
        assertEquals("none", FARes.getString(context, "no_such_string", "none"));
        assertNull(FARes.getDrawable(context, "no_such_drawable", null));
        assertNull(FAAssets.getFileContent(context, "no_such_asset.txt"));
        assertNull(FAAssets.getProperty(context, "no_such_asset.txt"));
    }

    @Test
    public void stringsFollowTheirDefaultsAndAlphabets() {
        // A null format falls back to a default pattern whose output for this date is 19
        // characters long.
        assertEquals(19, FJString.getFormatDateString(new Date(0), null).length());
        // A pattern whose letters are not valid date fields gives an empty string instead of
        // throwing.
        assertEquals("", FJString.getFormatDateString(new Date(0), "qq"));
        // Hex output uses uppercase digits only, and a length of 0 gives an empty string.
        assertTrue(FJString.getRandomHexString(64).matches("[0-9A-F]{64}"));
        assertTrue(FJString.getRandomDecString(8).matches("[0-9]{8}"));
        assertEquals("", FJString.getRandomString(0));
    }
}
