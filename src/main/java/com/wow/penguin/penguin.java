/*
 * The game's main activity sends the engine's pay requests to the billing SDK and reports a paid
 * result to DeviceUnits. Messages with what 2 sent to its static main-looper handler show tipsval
 * as a short toast.
 */
package com.wow.penguin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugins.DeviceUnits;

public class penguin extends Cocos2dxActivity {

	/**
	 * This is read when the message is handled, not when it is sent, so it must be set before the
	 * message is posted.
	 */
	public static String tipsval = "";

	public static Handler myHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is null until onCreate has run. Because it is bound to the main looper, any
		// thread can post toasts through it.
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					Toast.makeText(penguin.this, tipsval, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void payItem(String val, String payindex, String payid) {
		GameInterface.doBilling(this, payindex, payid, new GameInterface.IPayCallback() {
			public void onResult(boolean paid) {
				// An unpaid result does nothing, so the game is told only about bills that went
				// through.
				if (paid) {
					DeviceUnits.paySuccess();
				}
			}
		});
	}
}
