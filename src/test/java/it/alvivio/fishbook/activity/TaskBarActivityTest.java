/*
 * Checks the task bar that every screen shares, and the two static HTML pages. BUTTONS and SCREENS
 * are parallel arrays: the button at index i must start the screen at index i. Each screen is
 * built in turn, and on each one the button of that same screen must be disabled. assertShows
 * checks a page's title text and that its WebView got the asset's contents.
 */
package it.alvivio.fishbook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import it.alvivio.fishbook.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskBarActivityTest {

	/**
	 * The order here must match SCREENS entry for entry, or every check in the loop pairs the
	 * wrong button and screen.
	 */
	private static final int[] BUTTONS = { R.id.b_cerca, R.id.b_categorie, R.id.b_random, R.id.b_alvivio,
			R.id.b_istruzioni };
	private static final Class<?>[] SCREENS = { CercaActivity.class, CategorieActivity.class,
			RandomActivity.class, AlviVioActivity.class, IstruzioniActivity.class };

	/** On every screen each task-bar button opens its screen, and the screen's own button is disabled. */
	@Test
	public void everyButtonOpensItsScreenAndTheCurrentOneIsDisabled() {
		List<Class<?>> screens = new ArrayList<>(Arrays.asList(SCREENS));
		// SchedaActivity has no button of its own, so it is only visited; since it never equals
		// SCREENS[i], all five buttons must be enabled on it.
		screens.add(SchedaActivity.class);
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			for (int i = 0; i < BUTTONS.length; i++) {
				TextView button = activity.findViewById(BUTTONS[i]);
				// The expected value is true unless this button belongs to the screen being
				// tested; the message names both the screen and the button.
				assertEquals(screen + " " + button.getText(), SCREENS[i] != screen, button.isEnabled());
				if (button.isEnabled()) {
					button.performClick();
					assertEquals(SCREENS[i].getName(),
							shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				}
			}
		}
	}

	/** Checks the title and that the page shows as the asset's lines joined. */
	private void assertShows(Class<? extends Activity> screen, int web, int title, String page) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// The expected title is the two strings joined with no separator.
		assertEquals(activity.getString(R.string.fishbook) + activity.getString(title),
				((TextView) activity.findViewById(R.id.window_title)).getText().toString());
		try (InputStream in = activity.getAssets().open(page)) {
			// Newlines are removed before comparing, so the screen must load the asset with its
			// line breaks stripped and nothing else changed.
			String html = new Scanner(in).useDelimiter("\\A").next().replace("\n", "");
			assertEquals(html, shadowOf((WebView) activity.findViewById(web)).getLastLoadDataWithBaseURL().data);
		}
	}

	@Test
	public void instructionsShowTheirPage() throws Exception {
		assertShows(IstruzioniActivity.class, R.id.web_istruzioni, R.string.t_istruzioni, "html/istruzioni.html");
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		assertShows(AlviVioActivity.class, R.id.web_alvivio, R.string.t_alvivio, "html/alvivio.html");
	}
}
