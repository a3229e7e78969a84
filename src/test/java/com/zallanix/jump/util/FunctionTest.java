/*
 * Tests Function's preference, grant, menu-position and toast helpers against Robolectric's
 * application context. setUp resets the menu and button grants and clears the user's menu list,
 * because these are static state in Function and Config and would otherwise carry over from one
 * test to the next.
 */
package com.zallanix.jump.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zallanix.jump.main.vo.MenuVO;
import com.zallanix.jump.server.JSONParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FunctionTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Function.resetMenuGrant();
		Function.resetButtonGrant();
		Config.User.menu.clear();
	}

	@Test
	public void unsetPreferencesReadAsMinusOneAndEmpty() {
		// An unset int preference reads as -1 and an unset string as empty, so -1 can be told
		// apart from a stored 0.
		assertEquals(-1, Function.getIntData(context, "JUMP_SETTING", "internet_state"));
		assertEquals("", Function.getStringData(context, "JUMP_LOG", "loginId"));
		Function.setIntData(context, "JUMP_SETTING", "internet_state", 0);
		assertEquals(0, Function.getIntData(context, "JUMP_SETTING", "internet_state"));
	}

	/**
	 * While Config.menuGrant holds a list, the list alone decides, so EQUIP is refused even though
	 * a grant field is set. After resetMenuGrant the grant fields decide and only A grants: PMI
	 * passes, while WORK with X and PATROL with an empty value are refused.
	 */
	@Test
	public void menuGrantFollowsLoginMenuListElseGrantFields() {
		// online login: data."new-grant".menu as LogThread parses it
		Config.menuGrant = JSONParser.getJSONOArrayList("[\"PMI\",\"WORK\"]");
		Config.User.menu07Grant = "A";
		assertTrue(Function.getMenuGrant("PMI"));
		assertFalse(Function.getMenuGrant("EQUIP"));

		// offline / channel login: only the grant fields are set
		Function.resetMenuGrant();
		Config.User.menu03Grant = "A";
		Config.User.menu06Grant = "X";
		Config.User.menu12Grant = "";
		assertTrue(Function.getMenuGrant("PMI"));
		assertFalse(Function.getMenuGrant("WORK"));
		assertFalse(Function.getMenuGrant("PATROL"));
	}

	@Test
	public void buttonGrantNeedsScreenAndButtonInOneEntry() {
		// A button is granted only when a single entry holds both the screen and the button.
		// WORK_LIST with SAVECLOSE is refused, though each value appears in some entry.
		Config.buttonGrant = JSONParser.getJSONArrayMap(
				"[{\"screen\":\"WORK_LIST\",\"button\":\"NEW\"},{\"screen\":\"WORK_DETAIL\",\"button\":\"SAVECLOSE\"}]");
		assertTrue(Function.getButtonGrant("WORK_LIST", "NEW"));
		assertFalse(Function.getButtonGrant("WORK_LIST", "SAVECLOSE"));
		Function.resetButtonGrant();
		assertFalse(Function.getButtonGrant("WORK_LIST", "NEW"));
	}

	@Test
	public void realTypeIsPagerPositionOfMenuIndex() {
		// getRealType maps a menu index to its position in Config.User.menu. Index 0 is the second
		// entry, so the result is 1; index 3 is absent, so the result is -1, and getPermission
		// refuses it.
		Config.User.menu.add(new MenuVO(4, "equip", "A", 0, 0, 0));
		Config.User.menu.add(new MenuVO(0, "check", "A", 0, 0, 0));
		assertEquals(1, Function.getRealType(0));
		assertEquals(-1, Function.getRealType(3));
		assertFalse(Function.getPermission(3));
	}

	@Test
	public void toastFromWorkerThreadShowsOnMainThread() throws InterruptedException {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				Function.setToast(context, "session expired");
			}
		});
		// setToast runs off the main thread, and the main looper is idled only after join. The
		// toast must therefore have been posted to the main thread rather than shown at once.
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("session expired", ShadowToast.getTextOfLatestToast());
	}
}
