/*
 * Implements UiHelper behind UiHelper.getInstance(). It holds one Gson instance, which toJson and
 * getJsonSerializer share, and passes the other work to Android services and Picasso.
 * isNetworkAvailable goes through hasValidConnection, getActiveNetworkInfo and isValidNetworkType
 * in that order. scanImageFiles first gathers image directories from MediaStore and then lists
 * each directory on disk.
 */
package common.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.taldania.oiandroid.R;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

class UiHelperImpl extends UiHelper
{
	private Gson jsonSerializer;

	UiHelperImpl()
	{
		jsonSerializer = new Gson();
	}

	/**
	 * Wi-Fi is always accepted. Mobile is accepted only for the subtypes set to true below. Any
	 * other network type, or any mobile subtype not listed, returns false. For example,
	 * TYPE_MOBILE with NETWORK_TYPE_LTE gives true, and with NETWORK_TYPE_EDGE gives false.
	 */
	private boolean isValidNetworkType(final int type, final int subType)
	{
		boolean isAllowed = false;

		switch (type)
		{
			case ConnectivityManager.TYPE_WIFI:
				isAllowed = true;
				break;

			case ConnectivityManager.TYPE_MOBILE:
				switch (subType)
				{
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						isAllowed = false;
						break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						isAllowed = false;
						break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						isAllowed = false;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
						isAllowed = false;
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_IDEN:
						isAllowed = false;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						isAllowed = true;
						break;
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						isAllowed = true;
						break;
				}
		}

		return isAllowed;
	}

	private NetworkInfo getActiveNetworkInfo(final Context context)
	{
		final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	private boolean hasValidConnection(Context context)
	{
		final NetworkInfo activeNetwork = getActiveNetworkInfo(context);
		// All three checks must pass. getActiveNetworkInfo returns null when there is no default
		// network, so the null test has to come first.
		return (activeNetwork != null && activeNetwork.isConnected() && isValidNetworkType(activeNetwork.getType(), activeNetwork.getSubtype()));
	}

	@Override
	public Object runTask(final Task task)
	{
		// The result stays null when execute throws, so a null return can mean a failure or a task
		// that returned null.
		Object results = null;
		try
		{
			results = task.execute();
		}
		catch (final Exception e)
		{
			// Only Exception is caught, so an Error thrown by execute still reaches the caller.
			// The task's onError receives the same text that is logged.
			logEvent("123", e.toString());
			task.onError(e.toString());
		}
		return results;
	}

	@Override
	public String toJson(final Object srcObject)
	{
		if (srcObject instanceof String)
		{
			return (String) srcObject;
		} else if (srcObject instanceof Number)
		{
			// Concatenating with an empty string uses the number's toString, so 3.5 becomes "3.5".
			return "" + srcObject;
		} else if (srcObject instanceof JSONObject)
		{
			return srcObject.toString();
		} else
		{
			// Everything else, including collections and plain objects, goes through the shared
			// Gson instance.
			return getJsonSerializer().toJson(srcObject);
		}
	}

	@Override
	public void scanImageFiles(Activity activity, Callback callback)
	{
		String[] imageFolderPath = null;
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Files.FileColumns.DATA };
		Cursor cursor = null;

		// The TreeSet removes duplicate directories and keeps them sorted, so each folder is
		// listed only once.
		SortedSet<String> dirList = new TreeSet<String>();

		if (uri != null)
		{
			cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		}
		if ((cursor != null) && (cursor.moveToFirst()))
		{
			do
			{
				String tempDir = cursor.getString(0);
				// The file name is cut from the last slash, so "/sdcard/DCIM/a.jpg" becomes
				// "/sdcard/DCIM".
				tempDir = tempDir.substring(0, tempDir.lastIndexOf("/"));

				dirList.add(tempDir);
			} while (cursor.moveToNext());

			imageFolderPath = new String[dirList.size()];
			dirList.toArray(imageFolderPath);
		}
		if (cursor != null)
		{
			cursor.close();
		}

		// When the query returned no rows, dirList is empty and imageFolderPath is never read.
		for (int i = 0; i < dirList.size(); i++)
		{
			File imageDir = new File(imageFolderPath[i]);
			File[] imageList = imageDir.listFiles();
			// listFiles returns null for a path that is not a readable directory, and such a
			// directory is skipped.
			if (imageList == null)
			{
				continue;
			}
			for (File imagePath : imageList)
			{
				try
				{

					if (imagePath.getName().contains(".jpg") || imagePath.getName().contains(".JPG") || imagePath.getName().contains(".jpeg") || imagePath.getName().contains(".JPEG"))
					{
						// The timestamp is passed as a boxed long. Because of the catch block, an
						// exception thrown by the callback is printed and the scan goes on with
						// the next file.
						callback.onResult(imagePath.getAbsolutePath(), imagePath.lastModified());
					}
				} catch (Exception e)
				{

					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void broadcastClassNames(final Context context, final Bundle bundle, final Class<?>... cls)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cls.length; i++)
		{
			// Each class name is followed by a comma, so classes A and B give "pkg.A,pkg.B,".
			sb.append(cls[i].getName() + ",");
		}
		// The action is the app's package name, so only receivers registered for that action get
		// the broadcast, and the package keeps it inside this app.
		final Intent intent = new Intent(context.getApplicationContext().getPackageName());
		intent.setPackage(context.getPackageName());
		// A bundle passed in by the caller is changed in place, and any "className" value it
		// already holds is overwritten.
		Bundle classBundle = bundle != null ? bundle : new Bundle();
		classBundle.putString("className", sb.toString());
		intent.putExtras(classBundle);
		context.sendBroadcast(intent);
	}

	@Override
	public void showKeyboard(final Context context, final EditText editText)
	{
		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one. The 100 ms delay gives the EditText time before the keyboard is
		// shown.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

			}
		}, 100);
	}

	@Override
	public void loadImage(final View view, final String url)
	{
		if (url.contains("firebasestorage"))
		{
			// Remote URLs that contain this marker are loaded as they are, with a placeholder. Any
			// other string is treated as a local file path, then resized to 180 by 180 and
			// center-cropped.
			Picasso.with(view.getContext()).load(url).placeholder(R.drawable.bg_send).into((ImageView) view);
		} else
		{
			Picasso.with(view.getContext()).load("file://" + url).resize(180, 180).centerCrop().into((ImageView) view);
		}
	}

	@Override
	public void logEvent(final String event, final Object... args)
	{
	}

	@Override
	public boolean isNetworkAvailable(final Context context)
	{
		return hasValidConnection(context);
	}

	@Override
	public Gson getJsonSerializer()
	{
		return jsonSerializer;
	}

	@Override
	public void hideKeyboard(final Context context, final EditText editText)
	{
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the EditText's window token, so the view must be attached
		// to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public boolean isNull(Object object)
	{
		return null == object;
	}

}
