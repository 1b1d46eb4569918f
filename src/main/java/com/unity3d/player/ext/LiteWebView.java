package com.unity3d.player.ext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrolin.netgame.arpg.util.CommonUtil;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.unity3d.player.UnityPlayer;

/**
 * 轻量内置webview
 */
public class LiteWebView {
	public WebView webView;
	/**
	 * A non-null container means the overlay is attached, and it is what createWebView checks
	 * before building a new one.
	 */
	public FrameLayout container;
	/**
	 * Inner root of the inflated layout, whose params and position are changed by
	 * setMarginsWithCutout and setBounds. destroyWebView leaves it set until the next
	 * createWebView replaces it.
	 */
	public RelativeLayout rootLayout;

	public static LiteWebView instance = null;

	/**
	 * Creates the shared instance on first call. The public constructor still allows other
	 * instances, each with its own view fields.
	 */
	public static LiteWebView getInstance() {
		if (instance == null)
			instance = new LiteWebView();
		return instance;
	}

	public LiteWebView() {
		
	}

	/**
	 * Only hands work to the UI thread here. funName and msg ride along in JsEvalTask and are not
	 * turned into script until LoadJsUrlTask runs.
	 */
	public void callJs(String funName, String msg) {
		Logger.i("call js funName:" + funName);
		Logger.i("call js msg:" + msg);
		getActivity().runOnUiThread(new JsEvalTask(this, funName, msg));
	}

	/**
	 * Teardown runs on the UI thread because it removes views from the window. The close button in
	 * the layout also ends up here.
	 */
	public void requestClose() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeWebView(LiteWebView.this);
			}
		});
	}

	/**
	 * Does nothing when no container exists. The finally block clears container even if removal
	 * throws, so a later createWebView builds a fresh view tree.
	 */
	public final void destroyWebView() {
		try {
			if (container != null) {
				// Casts the decor view to FrameLayout; if that cast fails, the exception lands in
				// the catch below.
				FrameLayout rootView = (FrameLayout) getActivity().getWindow().getDecorView();
				rootView.removeView(container);
				
				if (webView != null) {
					// WebView timers are process-wide, so resuming them before destroy undoes any
					// earlier pauseTimers for every WebView in the process.
					webView.resumeTimers();
					webView.destroy();
					webView = null;
				}
				
				container = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			container = null;
		}		
	}

	public final Activity getActivity() {
		return  UnityPlayer.currentActivity;
	}

	/**
	 * Static accessors like this let JsEvalTask, LoadJsUrlTask and the anonymous runnables read a
	 * given owner's fields.
	 */
	public static WebView getWebViewOf(LiteWebView owner) {
		return owner.webView;
	}

	public WebView getWebView() {
		return this.webView;
	}

	public final void createWebView(boolean showCloseBtn, boolean transparentBg) {
		// Returns early when a container already exists, so showCloseBtn and transparentBg only
		// take effect on the first call after a destroy.
		if (container == null) {
			Activity activity = getActivity();

			LayoutInflater inflater = LayoutInflater.from(activity);
			// Layout and view ids are resolved by name through ResUtil, so netgame_litewebview and
			// its child ids must exist among the app's resources.
			View litewebview_layout = inflater.inflate(ResUtil.getLayoutIdByName("netgame_litewebview", activity), null);
			container = (FrameLayout) litewebview_layout;

			rootLayout = litewebview_layout.findViewById(ResUtil.getId(activity, "id", "netgame_litewebview_root"));

			ImageView close = litewebview_layout.findViewById(ResUtil.getId(activity, "id", "netgame_litewebview_close"));
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LiteWebView.this.requestClose();
				}
			});
			WebView mWebView = litewebview_layout.findViewById(ResUtil.getId(activity, "id", "netgame_litewebview_id"));

			if (!showCloseBtn) {
				close.setVisibility(View.GONE);
			}

			// Software layering plus a transparent background lets whatever is behind the overlay
			// show through where the page draws nothing.
			if (transparentBg) {
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				mWebView.setBackgroundColor(Color.TRANSPARENT);
			}

			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Logger.i(url);
					
					/**
					 * 通知游戏当前加载的url
					 */
					UnityMessageQueue.getInstance().notifyGameEnter("OnWebViewLoadingUrl", url);
					
					if (url.startsWith("litewebview://")) {
						handleJsCall(url);
						return true;
					} else if(url.startsWith("file://") || url.startsWith("http://") || url.startsWith("https://")){
						return super.shouldOverrideUrlLoading(view, url);
					}else {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							getActivity().startActivity(intent);
							return true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Reached only when starting the ACTION_VIEW intent threw.
					return super.shouldOverrideUrlLoading(view, url);
				}
			});

			WebSettings webSettings = mWebView.getSettings();

			webSettings.setJavaScriptEnabled(true);

			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

			webSettings.setAllowFileAccess(true);

			webSettings.setBuiltInZoomControls(true);

			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(false);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setSupportMultipleWindows(true);

			webSettings.setDomStorageEnabled(true);
			webSettings.setGeolocationEnabled(true);

			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webView = mWebView;

			FrameLayout rootView = (FrameLayout) getActivity().getWindow().getDecorView();

			// Index -1 appends the overlay as the decor view's last child, so it draws above the
			// existing children.
			rootView.addView(container, -1);
		}
	}

	public static Activity getActivityOf(LiteWebView owner) {
		return owner.getActivity();
	}

	public final void handleJsCall(String data) {

		try {
			String[] parts = data.split("://", 2);
			Logger.i("js msg body:" + parts[1]);
			UnityMessageQueue.getInstance().notifyGameEnter("OnWebViewJsCall", parts[1]);
		} catch (Exception e) {
			Logger.i("wrong js call:" + data);
		}
	}

	public static void setupWebView(LiteWebView owner, boolean showCloseBtn, boolean transparentBg) {
		owner.createWebView(showCloseBtn, transparentBg);
	}

	public static RelativeLayout getRootLayoutOf(LiteWebView owner) {
		return owner.rootLayout;
	}

	public static void closeWebView(LiteWebView owner) {
		owner.destroyWebView();
	}

	public static void dispatchJsCall(LiteWebView owner, String data) {
		owner.handleJsCall(data);
	}

	/**
	 * Treats each argument as an inset from one screen edge. The values are converted with dip2px
	 * on the calling thread. Then, on the UI thread, the view is created if needed, display cutout
	 * insets are added and the URL is loaded.
	 */
	public void setMarginsWithCutout(final String url, int top, int bottom, int left, int right, final boolean showCloseBtn,
			 final boolean transparentBg) {
		
		final int leftPx = CommonUtil.dip2px(getActivity(), left);
		final int rightPx = CommonUtil.dip2px(getActivity(), right);
		final int topPx = CommonUtil.dip2px(getActivity(), top);
		final int bottomPx = CommonUtil.dip2px(getActivity(), bottom);
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setupWebView(LiteWebView.this, showCloseBtn, transparentBg);

					// Casts on the assumption that rootLayout's parent is a FrameLayout. A
					// mismatch is caught by the outer catch, and then nothing loads.
					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (getRootLayoutOf(LiteWebView.this).getLayoutParams());

					/**
					 * 获取刘海屏安全边距
					 */
					int cutout_top = 0;
					int cutout_left = 0;
					int cutout_right = 0;
					int cutout_bottom = 0;
					
					// Cutout insets are read only on API 28 and up, and only when the insets and
					// cutout are non-null. Otherwise they stay 0 and only the requested margins
					// apply.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						try {
							android.view.WindowInsets windowInsets = getActivityOf(LiteWebView.this).getWindow().getDecorView().getRootWindowInsets();
							if (windowInsets != null) {
								android.view.DisplayCutout cutout = windowInsets.getDisplayCutout();
								if (cutout != null) {
									cutout_top = cutout.getSafeInsetTop();
									cutout_right = cutout.getSafeInsetRight();
									cutout_bottom = cutout.getSafeInsetBottom();
									cutout_left = cutout.getSafeInsetLeft();
									
									Logger.i(String.format("Cutout [T:%d , B:%d , L:%d , R:%d]", cutout_top,cutout_bottom, cutout_left, cutout_right));
								}
							}

						}
						catch(Exception e) {
							// nothing
						}
					}

					
					// Each side is the converted margin plus that side's cutout inset. For
					// example, if dip2px gives 60 for top and the cutout top inset is 90,
					// topMargin becomes 150.
					params.topMargin = topPx + cutout_top;
					params.rightMargin = rightPx + cutout_right;
					params.bottomMargin = bottomPx + cutout_bottom;
					params.leftMargin = leftPx + cutout_left;

					getRootLayoutOf(LiteWebView.this).setLayoutParams(params);

					// Keeps the repositioned layout but skips loading when no WebView is held.
					if (getWebViewOf(LiteWebView.this) == null) {
						Logger.i("loadUrl _webview is null");
						return;
					}

					getWebViewOf(LiteWebView.this).loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Unlike setMarginsWithCutout, this uses the values as raw pixels, with no dip2px conversion
	 * and no cutout adjustment. For example, left 100, top 50, width 800 and height 600 place the
	 * root at x=100, y=50 with an 800 by 600 size.
	 */
	public void setBounds(final String url, final int left, final int top, final int width, final int height, final boolean showCloseBtn,
			final boolean transparentBg) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setupWebView(LiteWebView.this, showCloseBtn, transparentBg);

					ViewGroup.LayoutParams params = getRootLayoutOf(LiteWebView.this).getLayoutParams();

					Logger.i(String.format("展示参数 [X:%d , Y:%d , W:%d , H:%d]", left, top, width, height));

					params.width = width ;
					params.height = height ;
					
					getRootLayoutOf(LiteWebView.this).setX(left);
					getRootLayoutOf(LiteWebView.this).setY(top);
					
					getRootLayoutOf(LiteWebView.this).setLayoutParams(params);

					if (getWebViewOf(LiteWebView.this) == null) {
						Logger.i("loadUrl _webview is null");
						return;
					}

					getWebViewOf(LiteWebView.this).loadUrl(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
