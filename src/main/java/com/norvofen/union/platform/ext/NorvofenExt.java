/*
 * Static hub that builds the list of extension adapters from the comma-separated "extAdapter"
 * config key. Each adapter is created by reflection. Every lifecycle call and extension request is
 * then forwarded to each adapter in config order. initApp must run first: until then adapters is
 * null and every forwarding method does nothing.
 */
package com.norvofen.union.platform.ext;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;

import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.platform.NorvofenAdapter;
import com.norvofen.union.platform.ext.adapter.AdapterExtNull;
import com.norvofen.union.util.PropertyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 扩展SDK总Adapter
 */
public class NorvofenExt {
	protected static final String TAG = "NorvoFenAdapterExt";
	/**
	 * Null until the first initApp, and never rebuilt or cleared after that.
	 */
	private static List<AdapterExt> adapters = null;

	public static void extension(String type, String msg,
			DefaultCallback callback) {
		// The same callback object is passed to every adapter in turn.
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.extension(type, msg, callback);
			}
		}
	}

	/**
	 * get adapter
	 * 
	 * @param platform
	 * @return
	 */
	public static AdapterExt getAdapter(String platform) {
		// Upper-cases the first character with the default locale to form the class name, so
		// "demo" becomes "Demo" and loads com.norvofen.union.platform.ext.adapter.AdapterExtDemo.
		// initApp never passes a blank name.
		String platformUp = platform.substring(0, 1).toUpperCase(
				Locale.getDefault())
				+ platform.substring(1);

		Log.d(TAG, "platform: " + platformUp);
		AdapterExt adapter = null;
		try {
			Class<?> clazz = Class
					.forName("com.norvofen.union.platform.ext.adapter.AdapterExt"
							+ platformUp);
			// The class needs an accessible no-argument constructor.
			adapter = (AdapterExt) clazz.newInstance();
		} catch (Exception e) {
			// Any Exception, such as a missing class, a class that isn't an AdapterExt, or a
			// failing constructor, is replaced by AdapterExtNull. So the result is never null.
			Log.e(TAG, "exception: " + e.getMessage());
			adapter = new AdapterExtNull();
		}
		return adapter;
	}

	private static String getCurrentProcessName(Context context, int pid) {

		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns null when no running process has this pid.
		for (RunningAppProcessInfo processInfo : manager
				.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	/**
	 * 应用初始化
	 */
	public static void initApp(Application application) {
		// Locks on NorvofenAdapter.class, so the list is built at most once. Later calls skip
		// building it but still run initApp on every adapter again.
		synchronized (NorvofenAdapter.class) {
			if (adapters == null) {
				adapters = new ArrayList<AdapterExt>();
				String adapterNames = PropertyUtil.getConfig(application, "extAdapter",
						"");
				// For example, "demo, other,," splits into "demo", " other", "" and "". The empty
				// items are skipped and the rest are trimmed, giving two adapters.
				String[] items = adapterNames.split(",");
				for (String item : items) {
					if (item.trim().length() != 0) {
						AdapterExt adapter = getAdapter(item.trim());
						if (adapter != null)
							adapters.add(adapter);
					}
				}
			}
		}
		if (null != adapters) {
			// Worked out once and shared by all adapters rather than queried per adapter.
			boolean isMainProcess = NorvofenExt.isMainProcess(application);

			for (AdapterExt adapter : adapters) {
				adapter.initApp(application, isMainProcess);
			}
		}
	}

	/**
	 * 是否主进程
	 */
	public static boolean isMainProcess(Context context) {
		try {
			int pid = Process.myPid();
			String processName = getCurrentProcessName(context, pid);
			if (processName != null) {
				// True only when the process name equals the package name exactly. Any other name
				// gives false.
				return processName.equals(context.getPackageName());
			}
		} catch (Throwable e) {
			// Any failure, including a Throwable from the system service, is logged and treated as
			// not the main process.
			e.printStackTrace();
		}
		return false;
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public static void onBackPressed() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onBackPressed();
			}
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onConfigurationChanged(newConfig);
			}
		}
	}

	/** Activity加载完成后调用 */
	public static void onCreate(Activity activity, DefaultCallback callback) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onCreate(activity, callback);
			}
		}
	}

	public static void onDestroy() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onDestroy();
			}
		}
	}

	public static void onNewIntent(Intent intent) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onNewIntent(intent);
			}
		}
	}

	public static void onPause() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onPause();
			}
		}
	}

	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] state) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onRequestPermissionsResult(requestCode, permissions,
						state);
			}
		}
	}

	public static void onRestart() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onRestart();
			}
		}
	}

	public static void onResume(Activity activity) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onResume(activity);
			}
		}
	}

	public static void onStart() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onStart();
			}
		}
	}

	public static void onStop() {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.onStop();
			}
		}
	}

	public static void setCommon(Map<String, String> msg) {
		if (null != adapters) {
			for (AdapterExt adapter : adapters) {
				adapter.setCommon(msg);
			}
		}
	}
}
