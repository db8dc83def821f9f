/*
 * Launches the app through the package manager's launch intent, so the tests also check that the
 * manifest's launcher is SplashScreenActivity. The timed test advances the main looper in two
 * steps to bracket a two-second delay. The tap test checks that a tap starts the categories screen
 * at once and that the pending delay does not start a second one.
 */
package it.alvivio.fishbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import it.alvivio.fishbook.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private ShadowActivity splash;
	private Activity activity;

	/** Starts the app as the launcher does: from the manifest's MAIN/LAUNCHER intent. */
	@Before
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity, which
		// fails setup before any test runs.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		activity = Robolectric.buildActivity(launcher, intent).setup().get();
		splash = shadowOf(activity);
	}

	@Test
	public void opensTheCategoriesAfterTwoSeconds() {
		assertEquals(SplashScreenActivity.class, activity.getClass());
		// 1900 ms is just short of two seconds and the next 200 ms brings the clock to 2100 ms, so
		// the start must fall between the two checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(splash.getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(CategorieActivity.class.getName(),
				splash.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOpensTheCategoriesAtOnceAndOnlyOnce() {
		activity.findViewById(R.id.splashscreen).performClick();
		// idle runs only the tasks already due without moving the clock, so the start cannot come
		// from the two-second delay.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CategorieActivity.class.getName(),
				splash.getNextStartedActivity().getComponent().getClassName());

		// The first intent was already taken off the queue above, so null after 3 s means the
		// delay started nothing more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(splash.getNextStartedActivity());
	}
}
