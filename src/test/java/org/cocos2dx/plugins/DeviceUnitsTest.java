/*
 * Checks DeviceUnits against the stubs. Each test gets a freshly launched activity with the
 * billing stub answering unpaid. What reached billing and the native bridge is then read back from
 * their log tags. Toasts and dialogs are read from Robolectric's shadows after the main looper
 * idles.
 */
package org.cocos2dx.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.wow.penguin.Start;
import com.wow.penguin.penguin;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceUnitsTest {

	private Activity app;

	@Before
	public void launch() throws Exception {
		// paid is static, so it is reset before launch; otherwise one test's setting would carry
		// into the next.
		GameInterface.paid = false;
		app = Start.launch();
	}

	/**
	 * Keeps only the message texts, in the order they were logged, so that lists compare whole.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void startsThePenguinActivity() {
		assertTrue(app instanceof penguin);
		// _SINS is set by the stub Cocos2dxActivity.onCreate, which penguin's onCreate calls
		// first.
		assertSame(app, Cocos2dxActivity._SINS);
	}

	@Test
	public void buyingByKeyBillsItsIndexAndHandsThePaidKeyToTheGame() {
		GameInterface.paid = true;
		DeviceUnits.openpayById("20");
		// Key "20" bills with index 1 and id 8. Because the bill is paid, "20" comes back on the
		// NativeSinfo tag.
		assertEquals(List.of("doBilling 1 8"), logs("GameInterface"));
		assertEquals(List.of("20"), logs("NativeSinfo"));
	}

	@Test
	public void buyingAnUnknownKeyUnpaidBillsNothingAndHandsNothing() {
		DeviceUnits.openpayById("9");
		// An unknown key gives an empty index and id. "doBilling " + "" + " " + "" leaves two
		// trailing spaces.
		assertEquals(List.of("doBilling  "), logs("GameInterface"));
		assertEquals(List.of(), logs("NativeSinfo"));
	}

	@Test
	public void buyingByNumberBillsItsCodeAndHandsThePaidNumberToTheGame() {
		GameInterface.paid = true;
		DeviceUnits.openpayById(12);
		DeviceUnits.openpayById(10);
		DeviceUnits.openpayById(7);
		// A number bills with an empty index and its code as id, and 7 bills with neither. All
		// three are paid, so each number is handed back in call order.
		assertEquals(List.of("doBilling  51332745", "doBilling  51332744", "doBilling  "), logs("GameInterface"));
		assertEquals(List.of("12", "10", "7"), logs("NativeSinfo"));
	}

	@Test
	public void tipShowsAsToast() {
		DeviceUnits.checkNetData("网络不可用");
		// The toast goes through myHandler on the main looper, so it appears only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingTheExitKeepsTheGame() {
		DeviceUnits.openexit("");
		// The negative button is the stub's 取消, which calls onCancelExit. The toast checked next
		// comes from that path.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(app.isFinishing());
	}

	@Test
	public void musicStateComesFromTheBilling() {
		// This holds because the stub's isMusicEnabled always returns true.
		assertTrue(DeviceUnits.getMusicState(""));
	}

	@Test
	public void goingToTheBackgroundStartsHome() {
		DeviceUnits.callAppToBack("");
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void signIsTheMd5OfTheOwnSignatureInTwoDigitsAByte() {
		// Replaces the package's signatures with one single-byte signature, so the expected digest
		// is of that byte alone, written as two hex digits per byte.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(new byte[] {1})};
		assertEquals("55a54008ad1ba589aa210d2629c1df41", DeviceUnits.getSign(app));
	}

	@Test
	public void readsTheKeyOfACertificateAndNullOfOtherBytes() throws Exception {
		// The path is relative, so the test must run from the module folder.
		byte[] cert = Files.readAllBytes(Paths.get("src/test/data/cert.der"));
		assertNotNull(DeviceUnits.getPublicKey(cert));
		assertNull(DeviceUnits.getPublicKey(new byte[] {1, 2, 3}));
		DeviceUnits.parseSignature(cert);
		// parseSignature's result is not checked; its subject is read from the log under the tag
		// "subjectDN:".
		assertEquals(List.of("CN=penguin"), logs("subjectDN:"));
	}
}
