/*
 * Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service not to be had. No account
 * is signed in unless a test's own call sets one (CredentialManager.setSignedInAccount), as GameLauncher's
 * `account google` line does.
 */
package androidx.credentials;

/** An option of a credential request. */
public abstract class CredentialOption {
}
