package com.unity3d.player.ext;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.yanzhenjie.permission.bridge.a_2;

/**
 * Transparent activity that asks the system for the current bridge request: type 2 runtime
 * permissions, type 3 the install sources page, type 4 the overlay page. It closes when the answer
 * comes back and lets the request re-check.
 */
public class PermissionBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is already in flight, and asking again would open a second
        // dialog or page.
        if (savedInstanceState != null) return;
        a_2 request = BridgeRequestManager.getInstance().current();
        Uri packageUri = Uri.fromParts("package", getPackageName(), null);
        if (request == null) {
            // Closes without calling the manager's finish, so with nothing queued no callback
            // runs.
            finish();
        } else if (request.type == 2) {
            requestPermissions(request.permissions.toArray(new String[0]), 2);
        } else if (request.type == 3) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri), 3);
        } else if (request.type == 4) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri), 4);
        } else {
            // An unknown type completes at once so the queue moves on.
            done();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results are ignored; each request checks again in its own callback.
        done();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        done();
    }

    public void done() {
        // The activity closes first. Then the manager may launch the next bridge activity and run
        // the callback.
        finish();
        BridgeRequestManager.getInstance().finish();
    }
}
