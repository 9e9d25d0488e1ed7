/*
 * Creates one shared PrefsStoreImpl on the first getInstance call and returns it afterwards. The
 * context is used only on that first call.
 */
package common.prefs;

import android.content.Context;

public abstract class PrefsStore {
    private static PrefsStore instance;

    public static PrefsStore getInstance(Context context) {
        if (PrefsStore.instance == null) {
            PrefsStore.instance = new PrefsStoreImpl(context);
        }
        return PrefsStore.instance;
    }

    public abstract void setBoolean(String key, boolean value);

    public abstract boolean getBoolean(String key, boolean defaultValue);
}
