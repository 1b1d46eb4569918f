/*
 * Simulates a platform adapter for the demo: init succeeds at once, login and payment use local
 * dialogs, and user, order and payment data go to HTTP endpoints. Calls must follow a fixed order,
 * because each step checks state left by the one before it. init sets isInitSuccess, which
 * platformLogin needs before it shows its name dialog. The entered name lets ltuserLogin post a
 * login and store the returned user id. createLtOrder needs that id to fetch an order id, and
 * platformPay sends all three values from a pool thread. Results go back through DefaultCallback
 * with numeric codes paired with messages, for example 10 for success and 11 for failure.
 */
package com.norvofen.union.platform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvofen.union.extend.util.FAApk;
import com.norvofen.union.extend.util.FJHttp;
import com.norvofen.union.extend.util.FJThread;
import com.norvofen.union.extend.util.UTDid;
import com.norvofen.union.common.DefaultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: Ltsdk的Demo工程Adapter，模拟登录/下单/支付/退出和防沉迷
 *
 * @see NorvofenAdapter
 **/
public class NorvofenDemo extends NorvofenAdapter {

    // API请求地址
    private final static String NORVOFEN_LOGIN_URL = "http://api.platform.example/user/platlogin";
    private final static String NORVOFEN_ORDER_URL = "http://api.platform.example/order/allplat";
    private final static String NORVOFEN_CALLBACK_URL = "http://api.platform.example/charge_demo/notify";

    /**
     * Set only by init; until then platformLogin answers code 11 and shows no dialog.
     */
    private boolean isInitSuccess = false;
    /**
     * Filled from content.uid by ltuserLogin and cleared by switchAccount and logout;
     * createLtOrder refuses to run while it is null.
     */
    private String mLtUserId = null;
    /**
     * First holds the trimmed text from the login dialog, then is replaced by platform_uid from
     * the login response; it is sent as user_name with each payment.
     */
    private String mUserName;
    /**
     * Holds the order id from the last createLtOrder; logout does not clear it, so a later payment
     * sends it unless a new order replaced it.
     */
    private String mLtOrderId;
    /**
     * Kept in a field so the pool thread that runs the payment request can report back; each
     * platformPay call overwrites it.
     */
    private DefaultCallback mPayCallback;

    @Override
    protected void init(DefaultCallback callback) {
        // 初始化接口
        // demo不进行初始化，直接回调成功
        isInitSuccess = true;
        // No real setup is done, so success (code 10) is reported at once.
        callback.onCallback(10, "初始化成功", null);
    }

    @Override
    protected void platformLogin(final DefaultCallback callback) {
        // 用户登录窗口
        if (isInitSuccess) {
            // Converts the 10dp padding to pixels, for example density 2.0 gives 20px on each
            // side.
            final float scale = getActivity().getResources().getDisplayMetrics().density;
            LinearLayout userlayout = new LinearLayout(getActivity());
            userlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            userlayout.setPadding((int) (scale * 10), (int) (scale * 10), (int) (scale * 10), (int) (scale * 10));
            userlayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView username_title = new TextView(getActivity());
            username_title.setText("用户名：");
            userlayout.addView(username_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final EditText username_edit = new EditText(getActivity());
            username_edit.setHint("用户名为admin0~admin9");
            userlayout.addView(username_edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
            // With cancel disabled, back or an outside tap cannot close the dialog, so it ends
            // only through a button and its callback.
            dialogbuilder.setCancelable(false);
            dialogbuilder.setTitle("用户登录：");
            dialogbuilder.setView(userlayout);
            dialogbuilder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 输入完成回调
                    mUserName = username_edit.getText().toString().trim();
                    // An empty field still counts as success here; mUserName becomes "" rather
                    // than null, so ltuserLogin will go ahead.
                    callback.onCallback(10, "登录成功", null);
                }
            });
            dialogbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 取消回调
                    callback.onCallback(12, "登录取消", null);
                }
            });
            dialogbuilder.show();
        } else {
            callback.onCallback(11, "未初始化", null);
        }
    }

    @Override
    protected void ltuserLogin(DefaultCallback callback) {
        // 平台用户登录
        if (mUserName == null) {
            // mUserName is null until the login dialog's confirm button has been pressed.
            callback.onCallback(11, "请先登录", null);
            return;
        }
        try {
            JSONObject platform_data = new JSONObject();
            platform_data.put("version", "1");
            platform_data.put("user_name", mUserName);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("app_id", getLtAppId());
            map.put("channel_id", getLtChannelId());
            map.put("uuid", UTDid.getUuid());
            map.put("plat_type", getAccessPlatform());
            map.put("plat_data", platform_data.toString());
            // The request returns its body as a String that is parsed right away, so this call
            // blocks the calling thread until the server answers.
            String status = FJHttp.request(NORVOFEN_LOGIN_URL, map,
                    "post");
            JSONObject statusJsonObject = new JSONObject(status);
            // Any status other than 1 is a failure; a missing status key throws JSONException and
            // is reported by the catch below.
            if (statusJsonObject.getInt("status") != 1) {
                callback.onCallback(11, "登录失败", null);
            } else {
                mLtUserId = statusJsonObject.getJSONObject("content").getString("uid");
                // The name typed into the dialog is replaced by the id the platform returns in
                // platform_data.
                mUserName = statusJsonObject.getJSONObject("platform_data").getString("platform_uid");
                Log.d(TAG, "平台用户ID: " + mLtUserId);
                Log.d(TAG, "Demo用户ID: " + mUserName);
                // The whole parsed response goes to the caller so it can read more fields.
                callback.onCallback(10, "登录成功", statusJsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network errors, non-JSON bodies and missing content or platform_data objects all end
            // here with code 11 and the exception message.
            callback.onCallback(11, "登录失败，Exception: " +e.getMessage(), null);
        }
    }

    @Override
    protected void antiAddictionQuery(DefaultCallback callback) {
        // 查询防沉迷认证，demo始终回调未知用户
        callback.onCallback(3, "未知用户", null);
    }

    @Override
    public void switchAccount() {
        // 切换账户
        mLtUserId = null;
        // Only the user id is cleared before the inherited login() starts again; mUserName and
        // mLtOrderId stay until they are replaced.
        login();
    }

    @Override
    protected void logout(DefaultCallback callback) {
        // 注销登录
        mLtUserId = null;
        // The local id is cleared first, then the base class runs its own logout and calls the
        // callback.
        super.logout(callback);
    }

    @Override
    protected void createLtOrder(DefaultCallback callback) {
        // 下单流程
        // 说明：此为平台下单，而非渠道下单。
        if (mLtUserId == null) {
            // 需要登录到渠道
            callback.onCallback(11, "请先登录", null);
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userid", mLtUserId);
            map.put("appId", getNorvofenInfo().get("LtAppId"));
            map.put("instantid", getNorvofenInfo().get("LtInstantId"));
            map.put("reserve", getNorvofenInfo().get("LtReserve"));
            JSONObject platform_data = new JSONObject();
            platform_data.put("version", "1");
            map.put("plat_type", getAccessPlatform());
            map.put("plat_data", platform_data.toString());
            String orderidStatus = FJHttp.request(NORVOFEN_ORDER_URL, map,
                    "post");
            JSONObject jsonObject = new JSONObject(orderidStatus);
            // getString throws if orderId is absent, which is caught below; an empty string gets
            // past this line and is rejected by the length check.
            mLtOrderId = jsonObject.getString("orderId");
            Log.d(TAG, "ltUserId: " + mLtUserId);
            Log.d(TAG, "orderId: " + mLtOrderId);
            if (mLtOrderId != null && mLtOrderId.length() > 0) {
                callback.onCallback(10, "订单创建成功", null);
            } else {
                callback.onCallback(11, "订单创建失败, orderid=0", null);
            }
        } catch (Exception e) {
            callback.onCallback(11, "订单创建失败", null);
            e.printStackTrace();
        }
    }

    @Override
    protected void platformPay(final DefaultCallback callback) {
        // 支付接口，必须在主线程，客户可根据自身需求进行窗口设计
        this.mPayCallback = callback;
        // Dialogs must be built on the UI thread, so a call from another thread posts itself to
        // the main handler and returns; the re-entered call stores the same callback again.
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    platformPay(callback);
                }
            });
            return;
        }

        final float scale = getActivity().getResources().getDisplayMetrics().density;
        LinearLayout paylayout = new LinearLayout(getActivity());
        paylayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paylayout.setPadding((int) (scale * 10), (int) (scale * 10), (int) (scale * 10), (int) (scale * 10));
        paylayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView money_title = new TextView(getActivity());
        money_title.setText("支付金额：");
        paylayout.addView(money_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText money_edit = new EditText(getActivity());
        money_edit.setHint("单位：分");
        // A numeric keypad limits input, and the field is prefilled from the MoneyAmount setting.
        money_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        money_edit.setText(getNorvofenInfo().get("MoneyAmount"));
        paylayout.addView(money_edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
        dialogbuilder.setCancelable(false);
        dialogbuilder.setTitle("确认支付：");
        dialogbuilder.setView(paylayout);
        dialogbuilder.setPositiveButton("支付", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 输入完成回调
                int money;
                try {
                    // Text that does not parse becomes 0: "" and "abc" give 0, and "600" gives
                    // 600. Values too big for an int also fail to parse and give 0.
                    money = Integer.parseInt(money_edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    // An amount of 0 or less shows an error box and no callback is made for this
                    // attempt; the pay dialog has already closed after the button press.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("支付金额不正确")
                            .setPositiveButton("确定", null)
                            .show();
                    return;
                }

                // 支付回调到自身服务器进行发货处理
                requestServer(money);
            }

            // The blocking HTTP call runs on a pooled thread so the UI thread is not held while
            // waiting for the server.
            private void requestServer(final int money) {
                // Http操作做一个线程
                FJThread.getCachedPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        // 发送至CP服务器时，参数根据自身业务进行传递
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("user_name", mUserName);   // Demo SDK 自定义参数
                            map.put("lt_userid", mLtUserId);
                            // The amount is in fen, as the field hint says, so 600 is sent as
                            // "600".
                            map.put("money", money + "");
                            map.put("lt_orderid", mLtOrderId);
                            // The current time in milliseconds is used as this payment's own order
                            // number.
                            map.put("platform_orderid", System.currentTimeMillis()+"");
                            String response = FJHttp.request(NORVOFEN_CALLBACK_URL, map, "post");
                            JSONObject statusJsonObject = new JSONObject(response);
                            // Status 1 gives code 20; any other status, and any exception below,
                            // gives 21. The callback runs on the pool thread, not on the UI
                            // thread.
                            if (statusJsonObject.getInt("status") != 1) {
                                mPayCallback.onCallback(21, "支付失败", null);
                            } else {
                                mPayCallback.onCallback(20, "支付成功", null);
                            }
                        } catch (Exception ignored) {
                            // 自身服务网络不通时回调支付失败
                            mPayCallback.onCallback(21, "支付失败", null);
                        }
                    }
                });
            }
        });
        dialogbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消回调
                callback.onCallback(22, "支付取消", null);
            }
        });
        dialogbuilder.show();
    }

    @Override
    protected void quit(final DefaultCallback callback) {
        // As in platformPay, the call moves itself onto the main thread before it builds the
        // dialog.
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    quit(callback);
                }
            });
            return;
        }

        // 此demo采用选择框，回调选择的下标值，实际开发可使用自己的case
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(getActivity());
        singleChoiceDialog.setTitle("选择退出结果：");
        // 需要选择的内容
        String[] str_quit = new String[]{"退出成功", "退出失败", "退出取消", "自定义退出"};
        // Item 0 starts checked; a tap on any item acts at once, because the dialog has no confirm
        // button.
        singleChoiceDialog.setSingleChoiceItems(str_quit, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The list index picks the code: 0 gives 30, 1 gives 31, 2 gives 32 and 3 gives
                // 33.
                switch (which) {
                    case 0:
                        callback.onCallback(30, "退出成功", null);
                        // Only "退出成功" closes the activity, and only after the callback has run.
                        getActivity().finish();
                        break;
                    case 1:
                        callback.onCallback(31, "退出失败", null);
                        break;
                    case 2:
                        callback.onCallback(32, "退出取消", null);
                        break;
                    case 3:
                        callback.onCallback(33, "自定义退出", null);
                        break;
                }
                // Dismissed after any choice, so only one result is reported per dialog.
                dialog.dismiss();
            }
        });
        singleChoiceDialog.show();
    }

    @Override
    public void showToolbar() {
        printToast("显示工具条");
    }

    @Override
    public void hideToolbar() {
        printToast("隐藏工具条");
    }
}
