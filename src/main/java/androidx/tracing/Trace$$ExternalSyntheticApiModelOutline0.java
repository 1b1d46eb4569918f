/*
 * Static factory methods each build one Android platform or Java library object and return it as
 * is, next to several empty static methods. The class holds no state, so no call depends on an
 * earlier one and each factory call yields a new instance.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.slice.Slice;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.CredentialEntry;

import dalvik.system.DelegateLastClassLoader;

import java.util.concurrent.CompletableFuture;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle newDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * The package name, pid and uid go to the constructor unchecked here, so any rejection of bad
     * values comes from the platform class.
     */
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static Action newAction(Slice slice) {
        return new Action(slice);
    }

    public static BeginGetCredentialOption newBeginGetCredentialOption(String id, String type, Bundle candidateQueryData) {
        return new BeginGetCredentialOption(id, type, candidateQueryData);
    }

    /**
     * Each call returns a fresh builder that the caller must configure and then build.
     */
    public static BeginGetCredentialRequest.Builder newBeginGetCredentialRequestBuilder() {
        return new BeginGetCredentialRequest.Builder();
    }

    public static CredentialEntry newCredentialEntry(BeginGetCredentialOption beginGetCredentialOption, Slice slice) {
        return new CredentialEntry(beginGetCredentialOption, slice);
    }

    /**
     * This loader looks in dexPath before asking parent, the reverse of the usual parent-first
     * order.
     */
    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    // Empty stubs; they do nothing.
    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static void skip() {
    }

    public static void ignore() {
    }

    public static void idle() {
    }

    /**
     * The future starts incomplete and stays so until some caller completes it; having no type
     * argument, it leaves the value type to callers.
     */
    public static CompletableFuture newCompletableFuture() {
        return new CompletableFuture();
    }
}
