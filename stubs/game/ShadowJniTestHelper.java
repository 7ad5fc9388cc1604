/*
 * Stand-in for the game's native library "game" (not in the repo): a Robolectric shadow of
 * JniTestHelper's native methods that records each call, so a run can see what reached the game.
 */
package game;

import com.torleren.sjs.JniTestHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void exitApp() {
		calls.add("exitApp");
	}

	@Implementation
	protected static void setPackageName(String name) {
		calls.add("setPackageName " + name);
	}

	@Implementation
	protected static void giveBuy0() {
		calls.add("giveBuy0");
	}

	@Implementation
	protected static void giveBuy1() {
		calls.add("giveBuy1");
	}

	@Implementation
	protected static void giveBuy2() {
		calls.add("giveBuy2");
	}

	@Implementation
	protected static void giveBuy3() {
		calls.add("giveBuy3");
	}
}
