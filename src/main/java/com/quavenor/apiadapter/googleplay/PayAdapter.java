/*
 * Connects the platform's payment calls to GameSdk and reports each payment outcome back to the
 * platform's pay notifier. pay stores the order and its channel order id, then hands the role and
 * the order to GameSdk.pay. paySuccessed, payCanceled and payFailed run later and read that stored
 * state, so success and cancel rely on an earlier pay call having stored an order. A single
 * instance is shared through getInstance.
 */
package com.quavenor.apiadapter.googleplay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavenor.Platform;
import com.quavenor.apiadapter.IPayAdapter;
import com.quavenor.entity.GameRoleInfo;
import com.quavenor.entity.OrderInfo;
import com.quavenor.ex.ExCollector;
import com.quavenor.ex.ExNode;
import com.quavenor.utility.AppConfig;
import com.branefen.ext.GameSdk;

public class PayAdapter implements IPayAdapter {
	/**
	 * Order from the latest pay call that had a non-null order; the result callbacks, getGoodsDes
	 * and getOrderId read it.
	 */
	private OrderInfo orderInfo;

	/**
	 * Order id passed to pay; if it is empty, getOrderId falls back to the CP order id.
	 */
	private String orderID;

	private String TAG = ActivityAdapter.TAG;

	/**
	 * The instance is built when getInstance first loads this holder class.
	 */
	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

	public void payFailed(String content) {
		Log.e(TAG, "pay failed: " + content);
		if (Platform.getInstance().getPayNotifier() != null) {
			// A null stored order gives an empty CP order id, so a failure before any order was
			// stored still reaches the notifier.
			Platform.getInstance().getPayNotifier().onFailed(this.orderInfo == null ? "" : this.orderInfo.getCpOrderID(),
					content == null ? "" : content, "");
		}
	}

	public void payFailed(Throwable e) {
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(e);
		if (Platform.getInstance().getPayNotifier() != null)
			Platform.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), e.getMessage(), "");
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

	}

	public String getCallbackURL() {
		return AppConfig.getInstance().getConfigValue("callbackUrl");
	}

	public String getGoodsDes() {
		// A count of 1 adds no prefix: name "Gems" with count 1 gives "Gems", and with count 5
		// gives "5Gems".
		return (this.orderInfo.getCount() == 1 ? "" : Integer.valueOf(this.orderInfo.getCount())) + this.orderInfo.getGoodsName();
	}

	public String getOrderId() {
		return TextUtils.isEmpty(orderID) ? this.orderInfo.getCpOrderID() : orderID;
	}

	public String getPayParams() {
		return null;
	}

	public void pay(Activity activity, String orderID, String props, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.d(this.TAG, "pay");
		if (orderInfo == null) {
			Log.e(this.TAG, "pay orderInfo is null error, return");
			// The failure is reported before the fields are set, so an order stored by an earlier
			// pay call stays in place.
			payFailed("没有订单信息");
			return;
		}
		// Both values are stored before the SDK call so that the result callbacks can read them.
		this.orderID = orderID;
		this.orderInfo = orderInfo;
		try {
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

			GameSdk.getInstance().pay(gameRoleInfo,orderInfo);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	public void payCanceled() {
		Log.d(this.TAG, "pay canceled");
		if (Platform.getInstance().getPayNotifier() != null)
			Platform.getInstance().getPayNotifier().onCancel(this.orderInfo.getCpOrderID());
	}

	public void paySuccessed() {

		Log.d(this.TAG, "pay success");
		if (Platform.getInstance().getPayNotifier() != null)
			Platform.getInstance().getPayNotifier().onSuccess(this.orderID, this.orderInfo.getCpOrderID(),
					this.orderInfo.getExtrasParams());
	}

}
