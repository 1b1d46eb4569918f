/*
 * Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service not to be had. No account
 * is signed in unless a test's own call sets one (CredentialManager.setSignedInAccount).
 */
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialRequest {
    final List<CredentialOption> options;

    GetCredentialRequest(List<CredentialOption> options) {
        this.options = options;
    }

    public static class Builder {
        private final List<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        public GetCredentialRequest build() {
            return new GetCredentialRequest(options);
        }
    }
}
