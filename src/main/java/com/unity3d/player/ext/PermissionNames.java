/*
 * Turns a list of Android permission strings into localized group labels for display, read from
 * string resources through the given Context. Permissions in the same group map to one label, and
 * each label appears once, in order of first appearance. Strings not named in any case add
 * nothing. Call-log permissions pick their label by API level, so the same input can give
 * different lists on different devices.
 */
package com.unity3d.player.ext;

import android.content.Context;
import android.os.Build;

import com.lorretec.qz2.quick.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionNames {

    /**
     * Input [READ_CALENDAR, WRITE_CALENDAR, CAMERA] yields two entries: the calendar label, then
     * the camera label. An empty input yields an empty list. A null list throws in the for-each,
     * and a null element throws in the string switch.
     */
    public static List<String> getPermissionNames(Context context, List<String> permissions) {
        // A new list is built on each call, so the caller owns the result.
        List<String> permissionNames = new ArrayList<>();
        for (String permission : permissions) {
            // A permission matching no case, such as INTERNET, falls through the switch and adds
            // no label.
            switch (permission) {
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String calendarName = context.getString(R.string.permission_name_calendar);
                    // Duplicates are checked by label text, not by permission. The list holds at
                    // most eleven entries, one per getString site, so the linear contains scan
                    // stays short.
                    if (!permissionNames.contains(calendarName)) permissionNames.add(calendarName);
                    break;
                }
                case "android.permission.CAMERA": {
                    String cameraName = context.getString(R.string.permission_name_camera);
                    if (!permissionNames.contains(cameraName)) permissionNames.add(cameraName);
                    break;
                }
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS": {
                    String contactsName = context.getString(R.string.permission_name_contacts);
                    if (!permissionNames.contains(contactsName)) permissionNames.add(contactsName);
                    break;
                }
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION": {
                    String locationName = context.getString(R.string.permission_name_location);
                    if (!permissionNames.contains(locationName)) permissionNames.add(locationName);
                    break;
                }
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.USE_SIP":
                case "android.permission.CALL_PHONE":
                case "android.permission.ANSWER_PHONE_CALLS":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.READ_PHONE_STATE": {
                    String phoneName = context.getString(R.string.permission_name_phone);
                    if (!permissionNames.contains(phoneName)) permissionNames.add(phoneName);
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    String phoneName;
                    // From API 29 (Q) call-log permissions get their own label, and earlier they
                    // share the phone label. READ_PHONE_STATE plus READ_CALL_LOG gives one entry
                    // on API 28 and two on API 29.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        phoneName = context.getString(R.string.permission_name_call_log);
                    } else {
                        phoneName = context.getString(R.string.permission_name_phone);
                    }
                    if (!permissionNames.contains(phoneName)) permissionNames.add(phoneName);
                    break;
                }
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_MMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.SEND_SMS": {
                    String smsName = context.getString(R.string.permission_name_sms);
                    if (!permissionNames.contains(smsName)) permissionNames.add(smsName);
                    break;
                }
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String storageName = context.getString(R.string.permission_name_storage);
                    if (!permissionNames.contains(storageName))
                        permissionNames.add(storageName);
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String microphoneName = context.getString(R.string.permission_name_microphone);
                    if (!permissionNames.contains(microphoneName))
                        permissionNames.add(microphoneName);
                    break;
                }
                case "android.permission.BODY_SENSORS": {
                    String sensorsName = context.getString(R.string.permission_name_sensors);
                    if (!permissionNames.contains(sensorsName)) permissionNames.add(sensorsName);
                    break;
                }
                case "android.permission.ACTIVITY_RECOGNITION": {
                    String activityName = context.getString(R.string.permission_name_activity_recognition);
                    if (!permissionNames.contains(activityName)) permissionNames.add(activityName);
                    break;
                }
            }
        }
        // The order follows the first permission of each group in the input, not the order of the
        // cases.
        return permissionNames;

    }

}
