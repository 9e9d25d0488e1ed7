package common.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

/**
 * Shared UI helpers: running tasks, JSON conversion, image scanning and loading,
 * keyboard handling and network checks.
 */
public abstract class UiHelper
{
	/**
	 * Created once when the class loads; getInstance always returns this same object.
	 */
	private static final UiHelper	INSTANCE	= new UiHelperImpl();

	public static UiHelper getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Runs {@link Task#execute()} in the calling thread. If it throws, the
	 * error is logged and its message is passed to {@link Task#onError(String)}.
	 * 
	 * @param task
	 *            work unit to be executed
	 * @return the result of the task, or null if it failed
	 */
	public abstract Object runTask(Task task);

	/**
	 * Makes the object presentable as a string: strings are returned as they
	 * are, numbers and JSONObjects by their string form, anything else as json.
	 */
	public abstract String toJson(Object srcObject);

	/**
	 * Scans the folders holding images on external storage and passes the
	 * path and last-modified time of each JPEG file to the callback.
	 * 
	 * @param activity
	 * @param callback
	 */
	public abstract void scanImageFiles(Activity activity, Callback callback);

	/** Put the class names to bundle then broadcast it with the package name as action */
	public abstract void broadcastClassNames(Context context, Bundle bundle, Class<?>... claz);

	/**
	 * Shows the soft keyboard for the EditText after a short delay
	 * 
	 * @param context
	 * @param editText
	 */
	public abstract void showKeyboard(Context context, EditText editText);

	/**
	 * Get the image & show it on the imageView
	 * 
	 * @param view
	 * @param url
	 */

	public abstract void loadImage(View view, String url);

	/**
	 * Logs an event with its arguments
	 * 
	 * @param event
	 * @param args
	 */
	public abstract void logEvent(String event, Object... args);

	/**
	 * Check if there is a connected network that is Wi-Fi or a fast mobile
	 * network.
	 * 
	 * @param context
	 * @return true if such a network connection is available, false otherwise.
	 */
	public abstract boolean isNetworkAvailable(Context context);

	/**
	 * The serializer that toJson falls back to for values that are not strings, numbers or
	 * JSONObjects.
	 */
	public abstract Gson getJsonSerializer();

	/**
	 * Hide the soft keyboard shown for the EditText
	 * 
	 * @param context
	 * @param editText
	 */
	public abstract void hideKeyboard(Context context, EditText editText);

	/**
	 * True only for null. Empty strings and collections count as not null.
	 */
	public abstract boolean isNull(Object object);

	/**
	 * A unit of work run by {@link UiHelper#runTask(Task)}.
	 */
	public static abstract class Task
	{
		/**
		 * Does the work and returns its result.
		 */
		public abstract Object execute();

		/**
		 * Called with the error message when {@link Task#execute()} throws.
		 */
		public void onError(String result)
		{
		}
	}

	/**
	 * Base for results passed back by helpers. onResult does nothing unless overridden.
	 * scanImageFiles calls it once per matching file, with the absolute path and the last-modified
	 * time.
	 */
	public static abstract class Callback
	{
		public void onResult(Object... results)
		{
		}
	}



}
