/*
 * Builds one record from the cached device-info text, identifiers from DeviceIdentity and the
 * current time, seals it with an Adler-32 checksum, and keeps it in a static field. getRecord is
 * the entry point: it returns the cached record, or builds one when a Context is given.
 * buildRecord reads the cache under lock and calls computeChecksum last, after every other field
 * is set.
 */
package com.unity3d.player.ext;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceRecords {

    /**
     * Written only by getRecord while holding the DeviceRecords.class monitor; it stays null until
     * a build succeeds.
     */
    public static DeviceRecord cachedRecord;

    public static final Object lock = new Object();

    /**
     * Concatenates cache content, extra id, timestamp, secondary id and primary id in that order,
     * then returns their Adler-32 value, which lies between 0 and 2^32-1. A null record gives 0.
     */
    public static long computeChecksum(DeviceRecord record) {

        if (null != record) {
            String content = String.format("%s%s%s%s%s", record.getCacheContent(), record.getExtraId(), record.getTimestamp(), record.getSecondaryId(),
                record.getPrimaryId());

            if (!StringUtil.isEmpty(content)) {

                Adler32 adler32 = new Adler32();
                adler32.reset();

                // getBytes uses the platform default charset, so non-ASCII cache text feeds bytes
                // that depend on that charset.
                adler32.update(content.getBytes());

                return adler32.getValue();
            }
        }

        return 0L;
    }

    /**
     * Returns null when the context is null or the cached content is empty; otherwise it returns a
     * record whose checksum is already set.
     */
    public static DeviceRecord buildRecord(Context context) {

        if (null != context) {
            synchronized (lock) {
                String content = DeviceInfoCache.getInstance(context).getCachedContent();

                if (!StringUtil.isEmpty(content)) {

                    // Only one trailing newline is removed: "a\n\n" becomes "a\n".
                    if (content.endsWith("\n")) {
                        content = content.substring(0, content.length() - 1);
                    }

                    DeviceRecord record = new DeviceRecord();

                    long timestamp = System.currentTimeMillis();

                    String secondary = DeviceIdentity.getSecondaryId(context);

                    String primary = DeviceIdentity.getPrimaryId(context);

                    record.setExtraId(secondary);
                    record.setPrimaryId(secondary);

                    record.setTimestamp(timestamp);
                    record.setSecondaryId(primary);

                    record.setCacheContent(content);

                    // The checksum has to come after every setter, because it covers the
                    // timestamp, all three ids and the content.
                    long checksum = computeChecksum(record);

                    record.setChecksum(checksum);

                    return record;
                }
            }
        }

        return null;
    }

    public static DeviceRecord getRecord(Context context) {

        // This locks DeviceRecords.class and then, inside buildRecord, lock, so the lock order is
        // class first. A null build result is not cached, and the next call tries again.
        synchronized (DeviceRecords.class) {
            DeviceRecord record = cachedRecord;

            if (null == record) {
                if (null != context) {
                    record = cachedRecord = buildRecord(context);
                }
            }

            return record;
        }
    }
}
