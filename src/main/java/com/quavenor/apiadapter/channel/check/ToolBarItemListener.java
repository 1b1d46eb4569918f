/*
 * Handles taps on the toolbar's menu list by position. Position 0 opens the test record viewer, 1
 * logs the user out, 2 switches account through the user adapter, and 3 flips the channel
 * exit-dialog setting. Any other position does nothing.
 */
package com.quavenor.apiadapter.channel.check;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.quavenor.Platform;
import com.quavenor.apiadapter.undefined.SdkAdapter;
import com.quavenor.apiadapter.undefined.UserAdapter;

final class ToolBarItemListener implements AdapterView.OnItemClickListener {
    final FloatToolBar toolBar;

    ToolBarItemListener(FloatToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order of the ToolBarDialog menu entries.
        switch (position) {
            case 0://显示测试记录
                Log.d("quicksdk ToolBar", "显示测试记录");
                TestRecordViewer.Holder.instance.show(toolBar.activity);
                break;

            case 1:// 退出账号
                Log.d("quicksdk ToolBar", "发送了注销账号的通知");
                UserAdapter.getInstance().logout(toolBar.activity);
                break;

            case 2:// 重新登录
                Log.d("quicksdk ToolBar", "重新调用了登录");
                UserAdapter.getInstance().switchAccount(toolBar.activity);
                break;

            case 3://切换退出框展示
                Log.d("quicksdk ToolBar", "退出对话框切换");
                //退出框是否存在
                if (Platform.getInstance().isShowExitDialog()) {
                    toolBar.activity.runOnUiThread(new ToastRunnable(toolBar, "设置为渠道没有退出框"));
                    SdkAdapter.setChannelHasExitDialog(false);
                } else {
                    toolBar.activity.runOnUiThread(new ToastRunnable(toolBar, "设置为渠道有退出框"));
                    SdkAdapter.setChannelHasExitDialog(true);
                }
                break;
            default://空置
        }
    }
}
