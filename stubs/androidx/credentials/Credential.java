/*
 * Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service not to be had. No account
 * is signed in unless a test's own call sets one (CredentialManager.setSignedInAccount), as GameLauncher's
 * `account google` line does.
 */
package androidx.credentials;

import android.os.Bundle;

public abstract class Credential {
    private final String type;
    private final Bundle data;

    protected Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    public String getType() { return type; }

    public Bundle getData() { return data; }
}
