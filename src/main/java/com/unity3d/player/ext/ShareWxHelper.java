/*
 * Takes a share request from the game as a JSON array and handles it on the NorvofenManager
 * activity's UI thread. Every outcome is reported through NorvofenManager.sendCallback. It sends
 * 1000 with "0" when the launch activity of the hard-coded package starts, and 1001 with "1" in
 * every other case.
 */
package com.unity3d.player.ext;

import android.content.Intent;

import com.solrolin.netgame.arpg.util.CommonUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 微信分享
 */
public class ShareWxHelper {

	/**
	 * 分享到微信
	 */
	public static void shareToWechat(final String data) {

		NorvofenManager.getInstance().activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Expected order is title, description, link, media id, integer scene,
					// thumbnail URL and local thumbnail path. Fewer than seven items or a
					// non-integer scene throw JSONException, which is reported as 1001.
					JSONArray arr = new JSONArray(data);
					String msg_title = arr.getString(0);
					String msg_description = arr.getString(1);
					String content_url = arr.getString(2);
					String thumb_media_id = arr.getString(3);
					int scene = arr.getInt(4);

					// 是否有图片
					String thumb_url = arr.getString(5);
					String thumb_localPath = arr.getString(6);

					// Counts as having an image only when both thumbnail fields are non-blank
					// after trimming. Such requests get 1001 at once, without launching anything.
					boolean hasImg = (thumb_url.trim().length() != 0 && thumb_localPath.trim().length() != 0);
					if (hasImg) {
						NorvofenManager.getInstance().sendCallback(1001, "share2wx", "1");
						return;
					}

					try {
						// Any exception from the package lookup or the launch is answered with
						// 1001 and a toast.
						Intent i = NorvofenManager.getInstance().activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
						NorvofenManager.getInstance().activity.startActivity(i);
						NorvofenManager.getInstance().sendCallback(1000, "share2wx", "0");
						return;
					} catch (Exception e) {
						NorvofenManager.getInstance().sendCallback(1001, "share2wx", "1");
						e.printStackTrace();
						CommonUtil.showToast(ResUtil.getStringWithUnityContext("netgame_string_share_wx_error"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.d("share2wx 失败:" + data);
					NorvofenManager.getInstance().sendCallback(1001, "share2wx", "1");
				}

			}
		});
	}

}
