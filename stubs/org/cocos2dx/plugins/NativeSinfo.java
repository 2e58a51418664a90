// Stand-in for the bridge into the game's native (C++) code, which is not here: it logs the key
// that the game would be handed.
package org.cocos2dx.plugins;

import android.util.Log;

public class NativeSinfo {

	public void paySucces(String val) {
		Log.i("NativeSinfo", val);
	}
}
