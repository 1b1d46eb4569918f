/*
 * Declares an Activity subclass with no members, inheriting all behavior from
 * android.app.Activity.
 */
package com.solrolin.netgame.arpg.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
