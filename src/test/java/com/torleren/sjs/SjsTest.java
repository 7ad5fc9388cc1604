/*
 * Robolectric tests drive Sjs through operator selection, both billing paths, the native tip
 * dialog and Demo's notice dialog. ShadowJniTestHelper records each native call in order.
 * SMSPurchase and Utils expose static switches, paid and flag, plus the last paycode they were
 * given. Because all of these are static and outlive a single test, reset restores them before
 * every test. Purchase tests clear the call log after start, because startup has already logged
 * setPackageName.
 */
package com.torleren.sjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.unicom.dcLoader.Utils;

import game.ShadowJniTestHelper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SjsTest {

	@Before
	public void reset() {
		ShadowJniTestHelper.calls.clear();
		SMSPurchase.paid = false;
		Utils.flag = 2;
	}

	private Sjs start(String operator) {
		ActivityController<Sjs> controller = Robolectric.buildActivity(Sjs.class);
		// The operator must be set before setup(), because onCreate reads it during setup.
		shadowOf(controller.get().getSystemService(TelephonyManager.class)).setSimOperator(operator);
		return controller.setup().get();
	}

	private static void idle() {
		// Runs whatever the code under test has queued on the main thread, so that posted work
		// finishes before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void buy(int item) {
		Sjs.buy(item);
		idle();
	}

	@Test
	public void startSetsUpTheOperatorsSdk() {
		Sjs sjs = start("46000");
		assertEquals("Sjs(APPID:YOUR_APP_ID)", sjs.getTitle().toString());
		assertEquals(Arrays.asList("setPackageName com.torleren.sjs"), ShadowJniTestHelper.calls);
		assertNull(sjs.woShop);
		assertSame(sjs, Demo.demo.instance);
		// Each of the three codes must produce a woShop, not a Demo.
		for (String unicom : new String[] { "46001", "46006", "46009" }) {
			assertTrue(start(unicom).woShop != null);
		}
	}

	@Test
	public void buyThroughChinaMobile() {
		start("46000");
		ShadowJniTestHelper.calls.clear();
		// paid is still false here, so no grant reaches native code, yet the order's paycode is
		// still recorded.
		buy(2);
		assertEquals(Collections.emptyList(), ShadowJniTestHelper.calls);
		assertEquals("30000831858104", SMSPurchase.paycode);
		SMSPurchase.paid = true;
		// Once the order is paid, item 2 reaches giveBuy2 through currentItem.
		buy(2);
		assertEquals(Arrays.asList("giveBuy2"), ShadowJniTestHelper.calls);
		// After a "Paycode" entry is stored in the "data" preferences, the next order uses that
		// value instead of the one for the item.
		Sjs.zombie.getSharedPreferences("data", 0).edit().putString("Paycode", "saved").commit();
		buy(0);
		assertEquals("saved", SMSPurchase.paycode);
	}

	@Test
	public void buyThroughChinaUnicom() {
		Sjs sjs = start("46001");
		ShadowJniTestHelper.calls.clear();
		// Each row gives a flag, the toast it should produce, and the call log expected
		// afterwards. The log is never cleared inside the loop, so paid results add up: flag 9
		// logs one giveBuy1, and flag 15 makes two.
		Object[][] cases = { { 2, "支付失败", "[]" }, { 3, "支付取消", "[]" }, { 9, "支付成功", "[giveBuy1]" },
				{ 15, "支付成功", "[giveBuy1, giveBuy1]" } };
		for (Object[] c : cases) {
			Utils.flag = (Integer) c[0];
			buy(1);
			// The paycode sent to Utils is charges[item], which here is charges[1].
			assertEquals(sjs.charges[1], Utils.paycode);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals(c[2], ShadowJniTestHelper.calls.toString());
		}
	}

	@Test
	public void gamesTipDialog() throws Exception {
		start("46000");
		ShadowJniTestHelper.calls.clear();
		// showTipDialog is private, so the test reaches it through reflection.
		Method showTipDialog = JniTestHelper.class.getDeclaredMethod("showTipDialog", String.class, String.class);
		showTipDialog.setAccessible(true);
		showTipDialog.invoke(null, "Exit", "Quit the game?");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Quit the game?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel must dismiss the dialog without calling into native code.
		assertTrue(!dialog.isShowing() && ShadowJniTestHelper.calls.isEmpty());
		showTipDialog.invoke(null, "Exit", "Quit the game?");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("exitApp"), ShadowJniTestHelper.calls);
	}

	@Test
	public void demosNotice() {
		start("46000");
		// With a null message the dialog shows "Undefined error", and it still carries an icon.
		Demo.demo.showDialog("Notice", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Notice", shadowOf(dialog).getTitle().toString());
		assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
		assertTrue(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable() != null);
		Demo.demo.showDialog("Notice", "Paid");
		assertEquals("Paid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
