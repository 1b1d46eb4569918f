/*
 * Stand-in for Android's Credential Manager (androidx.credentials), a sign-in service not to be had. No account
 * is signed in unless a test's own call sets one (CredentialManager.setSignedInAccount), as GameLauncher's
 * `account google` line does.
 */
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.util.concurrent.Executor;

/** Answers a request with the signed-in account, or with NoCredentialException when there is none. */
public class CredentialManager {
    private static Credential account;

    public static synchronized void setSignedInAccount(Credential credential) {
        account = credential;
    }

    static synchronized Credential signedInAccount() {
        return account;
    }

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal signal,
                                   Executor executor,
                                   final CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        // Ignores the request's options and the cancellation signal, which the library honours;
        // any set account answers any request.
        final Credential credential = signedInAccount();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (credential == null) {
                    callback.onError(new NoCredentialException("No credentials available"));
                } else {
                    callback.onResult(new GetCredentialResponse(credential));
                }
            }
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal signal,
                                          Executor executor,
                                          final CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }
}
