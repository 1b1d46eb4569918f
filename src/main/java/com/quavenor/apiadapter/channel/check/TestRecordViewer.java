/*
 * Shows, in a plain alert dialog, the role and server fields currently held by CheckGameRoleInfo,
 * one "label: value" line each. Each call reads the values again when the dialog opens.
 */
package com.quavenor.apiadapter.channel.check;

import android.app.Activity;
import android.app.AlertDialog;

import com.quavenor.apiadapter.googleplay.CheckGameRoleInfo;

/**
 * Shows what the game has reported so far: the role info that CheckGameRoleInfo holds.
 */
final class TestRecordViewer {

    /**
     * The holder class is only initialized on first access, so the single instance is created
     * lazily without locking.
     */
    static final class Holder {
        static final TestRecordViewer instance = new TestRecordViewer();
    }

    void show(Activity activity) {
        String record = "roleId: " + CheckGameRoleInfo.getGameRoleID()
                + "\nroleName: " + CheckGameRoleInfo.getGameRoleName()
                + "\nroleLevel: " + CheckGameRoleInfo.getGameRoleLevel()
                + "\nvipLevel: " + CheckGameRoleInfo.getVipLevel()
                + "\nparty: " + CheckGameRoleInfo.getPartyName()
                + "\nserver: " + CheckGameRoleInfo.getServerID() + " " + CheckGameRoleInfo.getServerName()
                + "\nbalance: " + CheckGameRoleInfo.getGameBalance();
        // Passing a null listener to the OK button means a tap simply closes the dialog.
        new AlertDialog.Builder(activity).setTitle("测试记录").setMessage(record)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
