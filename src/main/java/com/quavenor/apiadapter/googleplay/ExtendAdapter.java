/*
 * Answers feature queries and dispatches numbered extension calls. Only function 105 is reported
 * as supported. Calling it runs getVerifyInfo, which turns the user adapter's verification status
 * and birthday into an age and a real-name flag, stores both on the user info, passes that info to
 * a plugin call and reports a JSON result to the optional callback. Function 9000000 forwards an
 * event name to the tracking helper chosen by a key.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Activity;
import android.util.Log;

import com.quavenor.BaseCallBack;
import com.quavenor.Extend;
import com.quavenor.apiadapter.IExtendAdapter;
import com.branefen.ext.FacebookHelper;
import com.branefen.ext.FirebaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    /**
     * An instance field copied from ActivityAdapter.TAG when the singleton is built, so it keeps
     * the tag value of that moment.
     */
    private String TAG = ActivityAdapter.TAG;

    /*
     * Effective singleton
     */
    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /*
     * check function
     */
    @Override
    public boolean isFunctionSupported(int function) {
        Log.d(TAG, "isSupportedFunc");
        boolean ret = false;

        switch (function) {
            case 105:
                ret = true;
                break;
        }

        return ret;
    }

    @Override
    public String callFunction(Activity activity, int function) {
        Log.d(TAG, "callFunction");
        String ret = "";

        return ret;
    }

    private void getVerifyInfo(Activity activity, BaseCallBack callback) {
        JSONObject result = new JSONObject();
        int age = -1;//未知
        boolean isRealName = false;
        // Statuses 1 and 3 are both treated as verified; any other status keeps age -1 and
        // realName false.
        if (UserAdapter.status == 1) { //成人

            age = getAgeFromBirthTime(UserAdapter.birthday);
            // getAgeFromBirthTime returns 0 when parsing fails. Here 0 is replaced by a default
            // age of 20, and in the status-3 branch by 17.
            if (age == 0) {
                age = 20;
            }
            isRealName = true;
        } else if (UserAdapter.status == 3) {//青少年

            age = getAgeFromBirthTime(UserAdapter.birthday);
            if (age == 0) {
                age = 17;
            }
            isRealName = true;

        }

        JSONObject extend = new JSONObject();
        try {
            result.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            result.put("age", age);
            result.put("realName", isRealName);
            result.put("resumeGame", true);

            extend.put("birthday", UserAdapter.birthday);

            result.put("other", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, result.toString());

        UserAdapter.getInstance().getUserInfo(activity).setAge("" + age);
        UserAdapter.getInstance().getUserInfo(activity).setRealName("" + isRealName);

        // The plugin receives the user info after age and real-name have been written into it.
        Extend.getInstance().callPlugin(activity, 10086 ,UserAdapter.getInstance().getUserInfo(activity));
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int function, BaseCallBack callback,
                                               Object... params) {

        if (function == 105) {
            getVerifyInfo(activity, callback);
        } else if (function == 9000000) {
            // params must hold at least two Strings, key then value; fewer items, or items that
            // are not Strings, throw here.
            String key = (String) params[0];
            String value = (String) params[1];

            // The key is checked against both names in turn, so any other key tracks nothing.
            if (key.equals("firebase")) {
                FirebaseHelper.getInstance().trackEvent(value, callback);
            }

            if (key.equals("facebook")) {
                FacebookHelper.getInstance().trackEvent(value, callback);
            }
        }
    }

    @Override
    public void callFunctionWithParams(Activity activity, int function, Object... params) {
        if (function == 105) {
            getVerifyInfo(activity, null);
        }

    }

    /**
     * 根据出生年月日，获取年龄
     */
    public int getAgeFromBirthTime(String birthTimeString) {
        // 先解析出字符串中的年、月、日
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date birthTimeDate;
        String todayText = "";
        String birthText = "";
        int today = 0;
        int birthDay = 0;
        int age = 0;
        try {
            // A parse failure returns 0 at once. Both dates are then reformatted as yyyyMMdd so
            // they become comparable integers.
            birthTimeDate = format.parse(birthTimeString);
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            todayText = dayFormat.format(new Date());
            birthText = dayFormat.format(birthTimeDate);
            try {
                birthDay = Integer.valueOf(birthText);
                today = Integer.valueOf(todayText);
                Log.d(TAG, "birth ===============" + birthDay);
                Log.d(TAG, "today ===============" + today);
            } catch (Exception e) {
                Log.d(TAG, "实名信息获取失败1");
            }
            // Dividing the yyyyMMdd difference by 10000 counts whole years: before this year's
            // birthday, today's month-day part is smaller, so the difference borrows and the count
            // drops by one. If the integer conversion failed, the value stays 0 and is used as it
            // stands.
            age = (today - birthDay) / 10000;
            Log.d(TAG, "age ===============" + age);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.d(TAG, "实名信息获取失败2");
            return 0;
        }
        return age;
    }
}
