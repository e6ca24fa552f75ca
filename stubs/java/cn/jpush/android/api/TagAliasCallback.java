// Stand-in for the push SDK (cn.jpush.android.api), which can't be had here: the answer to setAlias/setTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means done; alias and tags are the device's values after the call. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
