/*
 * Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service not to be had. No account
 * is signed in unless a test's own call sets one (CredentialManager.setSignedInAccount), as GameLauncher's
 * `account google` line does.
 */
package androidx.credentials;

public class GetCredentialRequest {
    public static class Builder {
        /**
         * The option is dropped here; the library keeps it for matching.
         */
        public Builder addCredentialOption(CredentialOption option) {
            return this;
        }

        public GetCredentialRequest build() {
            return new GetCredentialRequest();
        }
    }
}
