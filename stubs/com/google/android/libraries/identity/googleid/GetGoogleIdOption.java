/*
 * Stand-in for Sign in with Google (com.google.android.libraries.identity.googleid), a sign-in service not to
 * be had: the request options and the Google ID token credential, with the members the plug-in calls.
 */
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetGoogleIdOption extends CredentialOption {
    public static class Builder {
        /**
         * Ignored here; the library keeps these values.
         */
        public Builder setFilterByAuthorizedAccounts(boolean filter) {
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            return this;
        }

        public Builder setServerClientId(String id) {
            return this;
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption();
        }
    }
}
