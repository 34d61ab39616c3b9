// Stand-in for the JPush push client's TagAliasCallback: answers a tag/alias request.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
