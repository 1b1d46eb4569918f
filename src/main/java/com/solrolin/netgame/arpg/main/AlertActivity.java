/*
 * An empty activity subclass that adds no behaviour to Activity.
 */
package com.solrolin.netgame.arpg.main;

import android.app.Activity;

public class AlertActivity extends Activity {
}
