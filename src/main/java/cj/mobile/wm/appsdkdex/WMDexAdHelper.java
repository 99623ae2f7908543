/*
 * Finds the current Activity, Application and Context from static code that has no context passed
 * in. The gac methods first try topActivity, which setCurrentActivity sets. The view variant then
 * walks the view's context chain. Both end with a reflective scan for a resumed activity of this
 * package. gap and gapc try ContextContainer, then topActivity, then reflection, and cache what
 * they find in static fields. startActivty keys a ViewGroup in loadViewGroupMap and passes that
 * key as an Intent extra, so the started page can look up the ViewGroup.
 */
package cj.mobile.wm.appsdkdex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.core2.StringDecryptor;

//获取当前可用的Activity、Application及Context
public class WMDexAdHelper {

	public static final String TAG = StringDecryptor.decrypt("XN`XNEfyBeIfmqfs");

	public static Application application;

	/**
	 * Once non-null it is returned unchanged by gapc, because only gapc writes it and gapc returns
	 * early when it is set.
	 */
	public static Context applicationContext;

	/**
	 * The reference is weak, so a finished Activity can be collected. The holder may then be
	 * non-null while get() returns null, so readers check both.
	 */
	public   static WeakReference<Activity> topActivity;

	//子页面获取携带的Intent的Extra时需要，固定值
	public static final String EXTRA_KEY = StringDecryptor.decrypt("nbq`lfz");

	/**
	 * Values are weak references. A key can stay mapped after its Activity has been collected.
	 */
	public static final LinkedHashMap<String, WeakReference<Activity>> activityMap = new LinkedHashMap<>();



	public static final LinkedHashMap<String, ViewGroup> loadViewGroupMap = new LinkedHashMap<>();


	/**
	 * Returns null for an unknown key, a null entry, or an Activity that has been collected.
	 */
	public static Activity getActivityFromKey(String key){
		final LinkedHashMap<String, WeakReference<Activity>> map = activityMap;
		if( map != null && map.containsKey(key)
				&& map.get(key) != null){
			return map.get(key).get();
		}
		return null;
	}


	/**
	 * Passing the Activity already held is a no-op. Otherwise the old reference is cleared and
	 * replaced. Passing null stores an empty reference, which gac treats as absent.
	 */
	public static void setCurrentActivity(Activity cur){

		if( topActivity != null ){
			final Activity ac = topActivity.get();
			if( ac == cur ){
				return;
			}
			topActivity.clear();
		}
		topActivity = new WeakReference<>(cur);
	}



	/**
	 * Returns a fresh weak wrapper when the reflective path succeeds. Returns null when both
	 * sources fail, so callers must check the result.
	 */
	public static WeakReference<Activity> gac() {

		if (topActivity != null && topActivity.get() != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd!upq"));
			return topActivity;
		}

		final Activity nac = gacref();
		if (nac != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd!sfg"));
			return new WeakReference<>(nac);
		}

		DebugLog.release_e(TAG, StringDecryptor.decrypt("bdujwjuz!jt!ovmm"));
		return null;
	}

	/**
	 * 获取ac
	 * @param view 控件
	 * @return Activity
	 */
	public static WeakReference<Activity> gac(View view) {

		// The tracked top Activity wins over the view's own context, even if the view belongs to a
		// different Activity.
		if (topActivity != null && topActivity.get() != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!upq"));
			return topActivity;
		}

		final Activity act = gacView(view);
		if (act != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!wjfx"));
			return new WeakReference<>(act);
		}
		final Activity nac = gacref();
		if (nac != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!sfg"));
			return new WeakReference<>(nac);
		}

		DebugLog.release_e(TAG, StringDecryptor.decrypt("bdujwjuz)wjfx*!jt!ovmm"));
		return null;
	}


	public static Activity gacView(View view) {
		try {
			if (view == null) {
				DebugLog.common_w(StringDecryptor.decrypt("hbd)wjfx*!gbjm-wjfx!jt!ovmm"));
				return null;
			}

			//控件上下文
			Context mContext = view.getContext();
			// Unwraps layers until an Activity appears. For example, a ContextThemeWrapper around
			// an Activity fails the check once, then its base is returned. The loop stops at a
			// context that is not a ContextWrapper, including null.
			while (mContext instanceof ContextWrapper) {
				if (mContext instanceof Activity) {
					final Activity act = (Activity) mContext;
					DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!pl"));
					return act;
				}
				mContext = ((ContextWrapper) mContext).getBaseContext();
			}
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!gbjm-opu!gpvoe"));

		} catch (Throwable e) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)wjfx*!gbjm-") + e);

		}
		return null;
	}


	/**
	 * Returns the first record, in map iteration order, whose paused flag is false and whose
	 * Activity has this app's package name. Any reflective failure is caught and yields null. A
	 * null Activity or a null application context throws inside the loop and ends the whole search
	 * with null.
	 */
	public static Activity gacref() {
		try {
			final Class<?> activityThreadClass = Class.forName(
					StringDecryptor.decrypt("boespje/bqq/BdujwjuzUisfbe")
			);

			//因为方法是静态的，所以invoke的第1个参数directly设置为null
			Object activityThread = activityThreadClass.getMethod(
							StringDecryptor.decrypt("dvssfouBdujwjuzUisfbe")
					)
					.invoke(null);

			Field activitiesField = activityThreadClass.getDeclaredField(
					StringDecryptor.decrypt("nBdujwjujft"));
			activitiesField.setAccessible(true);
			// The field is not public, so it must be made accessible before it can be read.
			Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

			for (Object activityRecord : activities.values()) {
				Class<?> activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField(StringDecryptor.decrypt("qbvtfe"));
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField(StringDecryptor.decrypt("bdujwjuz"));
					activityField.setAccessible(true);
					final Activity activity = (Activity) activityField.get(activityRecord);
					if(activity.getPackageName().equals(ContextContainer.getApplicationContext().getPackageName())){
						DebugLog.common_weak(StringDecryptor.decrypt("hbd)sfg*!pl"));
						return activity;
					}

				}
			}
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)sfg*!gbjm-opu!gpvoe"));
		} catch (Throwable e) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbd)sfg*!gbjm-")  + e);
		}
		return null;
	}


	/**
	 * 获取application
	 * @return Application
	 */
	public static Application gap() {

		if(application != null){
			return application;
		}
		//取APP的context对象
		final Context context = ContextContainer.getApplicationContext();
		// instanceof is false for null, so the explicit null check changes nothing.
		if(context != null && context instanceof Application){
			application = (Application)context;
			return application;
		}

		if (topActivity != null && topActivity.get() != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbq!upq"));
			application = topActivity.get().getApplication();
			return application;
		}

		// The field is assigned even when reflection fails, leaving it null so later calls retry.
		application = gapref();
		if (application != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbq!sfg"));
			return application;
		}

		DebugLog.release_e(TAG, StringDecryptor.decrypt("bqqmjdbujpo!jt!ovmm"));
		return null;
	}


	public static Context gapc() {

		if(applicationContext != null){
			return applicationContext;
		}

		//取APP的context对象
		final Context context = ContextContainer.getApplicationContext();
		if(context != null){
			applicationContext = context;
			return applicationContext;
		}

		if (topActivity != null && topActivity.get() != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbqd!upq"));
			applicationContext = topActivity.get().getApplicationContext();
			return applicationContext;
		}

		// Also overwrites the shared application field with the reflective result.
		application = gapref();
		if (application != null) {
			DebugLog.common_weak(StringDecryptor.decrypt("hbqd!sfg"));
			applicationContext = application.getApplicationContext();
			return applicationContext;
		}

		DebugLog.release_e(TAG, StringDecryptor.decrypt("dpoufyu!jt!ovmm"));
		return null;
	}


	public static Application gapref() {
		try{
			Class<?> activityThread = Class.forName(
					StringDecryptor.decrypt("boespje/bqq/BdujwjuzUisfbe"));
			Object currentActivityThread = activityThread.getDeclaredMethod(
					StringDecryptor.decrypt("dvssfouBqqmjdbujpo")
			).invoke(null);
			// If the reflected value is not an Application, the cast throws, is caught below, and
			// null is returned.
			Application application = (Application) currentActivityThread;
			if(application != null){
				DebugLog.common_weak(StringDecryptor.decrypt("hbq)sfg*!pl"));
				return application;
			}
		}catch (Throwable e){
			DebugLog.common_weak(StringDecryptor.decrypt("hbq)sfg*!gbjm-") + e);
		}
		return null;
	}

	//按类启动页面
	public static void startActivty(Context activityContext, String key, ViewGroup loadViewGroup,Class cls, Intent intent){
		// A repeated key replaces the earlier ViewGroup. The map holds it strongly until an entry
		// is removed.
		loadViewGroupMap.put(key,loadViewGroup);//以key为键保存ViewGroup
		intent.putExtra(EXTRA_KEY, key);//key值，供跳转页面从intent中取出
		intent.setClass(activityContext, cls);
		// Required when activityContext is not an Activity, such as an application context.
		// Android rejects startActivity from a non-Activity context without this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The caller's Intent is modified in place, gaining the extra, the target class and the
		// flag.
		activityContext.startActivity(intent);
	}



}
