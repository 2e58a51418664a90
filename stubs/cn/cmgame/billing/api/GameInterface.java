// Stand-in for the billing SDK: no store is reached and every bill is answered unpaid, unless test
// code sets paid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface {

	public static boolean paid = false;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(boolean paid);
	}

	public static void exit(Activity activity, GameExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
				.show();
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Activity activity, String payindex, String payid, IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + payindex + " " + payid);
		callback.onResult(paid);
	}
}
