// Stand-in for the cocos2d-x engine's activity: only what the game's Java side uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity _SINS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike cocos2d-x, this onCreate builds no GL view.
		super.onCreate(savedInstanceState);
		_SINS = this;
	}

	public abstract void payItem(String val, String payindex, String payid);
}
