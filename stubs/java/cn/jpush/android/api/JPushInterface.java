// Stand-in for the push SDK (cn.jpush.android.api), which can't be had here. There is no push service to
// reach, so this keeps the device's alias and tags itself (saved, as the service would keep them across
// starts) and answers every call with code 0.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static SharedPreferences store;
    private static String alias = "";
    private static Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Loads the alias and tags this device was given before. */
    public static void init(Context context) {
        store = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        alias = store.getString("alias", "");
        tags = new HashSet<>(store.getStringSet("tags", new HashSet<String>()));
        log("init: alias=" + alias + " tags=" + tags);
    }

    /** An empty alias clears it. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias == null ? "" : newAlias;
        save();
        log("setAlias: " + alias);
        callback.gotResult(0, alias, getTags());
    }

    /** Replaces all tags; an empty set clears them. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new HashSet<>(newTags);
        save();
        log("setTags: " + tags);
        callback.gotResult(0, alias, getTags());
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    private static void save() {
        store.edit().putString("alias", alias).putStringSet("tags", new HashSet<>(tags)).apply();
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
