/*
 * Test toolbar menu: a dialog holding a ListView of four fixed entries. Clicks are passed to
 * whatever listener setItemClickListener installs.
 */
package com.quavenor.apiadapter.channel.check;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The toolbar's menu; the entries keep the positions ToolBarItemListener handles.
 */
public class ToolBarDialog extends Dialog {
    private final ListView listView;

    public ToolBarDialog(Activity activity) {
        super(activity);
        setTitle("ToolBar");
        listView = new ListView(activity);
        // The order is the order of the item positions 0 to 3 (show test record, log out, log in
        // again, toggle the exit dialog), so the listener's position handling must change with it.
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"显示测试记录", "退出账号", "重新登录", "切换退出框展示"}));
        setContentView(listView);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
