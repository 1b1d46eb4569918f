/*
 * Stand-in for Sign in with Google (com.google.android.libraries.identity.googleid), a sign-in service not to
 * be had: the request options and the Google ID token credential, with the members the plug-in calls.
 */
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetGoogleIdOption extends CredentialOption {
    final boolean filterByAuthorizedAccounts;
    final boolean autoSelectEnabled;
    final String serverClientId;

    GetGoogleIdOption(Builder builder) {
        filterByAuthorizedAccounts = builder.filterByAuthorizedAccounts;
        autoSelectEnabled = builder.autoSelectEnabled;
        serverClientId = builder.serverClientId;
    }

    public static class Builder {
        boolean filterByAuthorizedAccounts = true;
        boolean autoSelectEnabled;
        String serverClientId;

        public Builder setFilterByAuthorizedAccounts(boolean filter) {
            filterByAuthorizedAccounts = filter;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            autoSelectEnabled = enabled;
            return this;
        }

        public Builder setServerClientId(String id) {
            serverClientId = id;
            return this;
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption(this);
        }
    }
}
