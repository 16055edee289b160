/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was installed before it. When a thread dies with an exception, it copies the app version
 * and the Build fields into a map, shows the stack trace in a long Toast, waits, and then kills
 * the process. The earlier handler is used only when handleException returns false, and in this
 * code that happens only for a null throwable. init must run before any crash, because context
 * stays null until then.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,收集设备信息并提示异常信息.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	// 系统默认的UncaughtException处理类 
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();
	// 程序的Context对象
	private Context context;
	// 用来存储设备信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	// 日志标签
	private static String TAG = "MyCrash";

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// The single instance is created eagerly in the static initializer, so every caller shares
		// one context and one device-info map.
		return INSTANCE;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// Saved before this handler replaces it, so that uncaughtException can fall back to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Falls back only when handleException declines and a saved handler exists. Otherwise,
		// including when no earlier handler was saved, the process is killed after three more
		// seconds.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果自定义的没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			//延迟杀死程序
			SystemClock.sleep(3000);
			// killProcess stops the process by pid, and System.exit follows as a second way to end
			// the VM.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);

		}

	}

	/**
	 * 自定义错误处理,收集设备信息并以Toast显示异常信息.
	 *
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		try {
			collectDeviceInfo(context);// 收集设备参数信息

			// 获取异常堆栈信息
			final String stackTrace = getStackTrace(ex);

			// The crashing thread is about to die and may have no Looper, so the Toast is shown
			// from a new thread that prepares its own Looper. Looper.loop then blocks that thread
			// so the Toast's message queue keeps running.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Toast.makeText(context, stackTrace, Toast.LENGTH_LONG).show();
					Looper.loop();
				}
			}.start();

			// Gives the Toast time to appear before uncaughtException sleeps again and kills the
			// process, so the two sleeps together delay the kill by about six seconds.
			SystemClock.sleep(3000);// 延迟杀死程序


		} catch (Exception e) {
			// Failures are only printed and the method still returns true, so a failed collection
			// still leads to the kill path.
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "an error occured when collect package info", e);
		}

		// Reflection reads each field declared on Build, such as MODEL, and stores it by name. If
		// get fails or returns null, the exception is thrown inside the loop and only logged, so
		// the remaining fields are still read.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e(TAG, "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 获取异常信息的字符串
	 */
	private String getStackTrace(Throwable ex) throws Exception {
		// If printing fails, the empty string is returned and the Toast then shows no text.
		String result = "";
		try {
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			ex.printStackTrace(pw);
			pw.close();
			result = writer.toString();
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing file...", e);
		}
		return result;

	}

}
