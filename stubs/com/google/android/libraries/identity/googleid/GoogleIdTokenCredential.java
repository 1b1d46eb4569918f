/*
 * Stand-in for Sign in with Google (com.google.android.libraries.identity.googleid), a sign-in service not to
 * be had: the request options and the Google ID token credential, with the members the plug-in calls.
 */
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CustomCredential;

public class GoogleIdTokenCredential extends CustomCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    public GoogleIdTokenCredential(String idToken, String displayName) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, bundle(idToken, displayName));
    }

    private static Bundle bundle(String idToken, String displayName) {
        Bundle data = new Bundle();
        data.putString("id_token", idToken);
        data.putString("display_name", displayName);
        return data;
    }

    /**
     * Missing keys give null here; the library throws a parsing exception.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data.getString("id_token"), data.getString("display_name"));
    }

    public String getIdToken() { return getData().getString("id_token"); }

    public String getDisplayName() { return getData().getString("display_name"); }
}
