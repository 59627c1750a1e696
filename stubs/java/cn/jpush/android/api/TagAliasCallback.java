// Stand-in for the JPush push SDK's cn.jpush.android.api.TagAliasCallback (the SDK jar is served by
// no registry). Written from the app's callers (ConnectService, PushUtils).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the result of {@link JPushInterface#setAlias}: code 0 is success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
