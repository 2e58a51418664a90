/*
 * Holds a command-line entry and the JUnit test it starts. Because JUnitCore passes no arguments
 * to a test, main hands them to run() through the penguin.args system property. DeviceUnitsTest
 * reuses launch().
 */
package com.wow.penguin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;

import org.cocos2dx.plugins.DeviceUnits;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the game under Robolectric, Android's host here, as the launcher would, then
 * calls DeviceUnits as the game's native code does through JNI. Each argument name:value calls that
 * method with the value, the int form where it is written (int)N; tap:TEXT presses that button of
 * the showing dialog. After each one it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// The arguments are joined with newlines so that run() can split them back. An argument
		// that itself holds a newline would come back as two.
		System.setProperty("penguin.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		// The exit status is 0 only when the test passed, and each failure's trace is printed
		// first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Finds the launcher activity from the manifest rather than naming penguin. setup() then
	 * drives it through create, start and resume. A package with no launcher activity gives a null
	 * intent and a NullPointerException.
	 */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		// Android log output, including the stubs' Log.i lines, goes to stdout between the printed
		// results.
		ShadowLog.stream = System.out;
		launch();
		// If run() is started without main, the property is null and this throws. Every argument
		// needs a colon, or substring throws.
		for (String arg : System.getProperty("penguin.args").split("\n")) {
			// Splits at the first colon, so a value may hold colons: "tap:a:b" gives the name tap
			// and the value "a:b".
			String name = arg.substring(0, arg.indexOf(':')), val = arg.substring(arg.indexOf(':') + 1);
			// The toast count and the latest dialog are taken before the step, so afterwards only
			// what this step caused is printed.
			int toasts = ShadowToast.shownToastCount();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (name.equals("tap")) {
				// Clicks each button whose text equals the value. If no dialog has been shown yet,
				// dialog is null and this throws.
				for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
					if (dialog.getButton(which).getText().toString().equals(val)) {
						dialog.getButton(which).performClick();
					}
				}
			} else {
				boolean isInt = val.startsWith("(int)");
				// Only a declared method with exactly one int or String parameter can be reached,
				// and it must be static for invoke(null, …). For example, "openpayById:(int)12"
				// calls openpayById(int) with 12, while "openpayById:12" calls the String overload
				// with "12".
				Method method = DeviceUnits.class.getDeclaredMethod(name, isInt ? int.class : String.class);
				method.setAccessible(true);
				Object back = method.invoke(null, isInt ? (Object) Integer.parseInt(val.substring(5)) : val);
				if (method.getReturnType() != void.class) {
					System.out.println("returned: " + back);
				}
			}
			// Runs posted main-looper work, such as myHandler's toast messages, before anything is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			// A dialog is printed only when it is new and still showing, so one that closed after
			// a tap is skipped.
			if (shown != null && shown != dialog && shown.isShowing()) {
				System.out.println("dialog: " + shadowOf(shown).getMessage() + " [" + shown.getButton(AlertDialog.BUTTON_POSITIVE).getText()
						+ "] [" + shown.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
			}
		}
	}
}
