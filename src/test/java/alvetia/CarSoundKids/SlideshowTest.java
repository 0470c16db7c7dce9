/*
 * Checks the slideshow started from the presentation menu item. Each cycle speaks the current
 * vehicle's name, plays its engine two seconds later and turns the gallery one step after sixteen
 * seconds. While it runs, the menu shows the pause icon, the stop button is visible and the screen
 * stays on, and stopping undoes each of these. The second test checks that the show also ends by
 * itself after two passes.
 */
package alvetia.CarSoundKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

	// The first cycle is posted from the code's own thread: waits until its voice starts.
	private static void start(CarSoundActivity activity) throws InterruptedException {
		shadowOf(activity).clickMenuItem(R.id.presentation);
		// Sleeps in real time so the other thread can post, then lets ten fake milliseconds pass;
		// after 500 tries, about five seconds, it gives up.
		for (int i = 0; i < 500 && CarSoundActivity.mAudio == null; i++) {
			Thread.sleep(10);
			Screens.idle(10);
		}
	}

	private static boolean showsIcon(CarSoundActivity activity, int icon) {
		// A fresh menu is created and prepared to see the icon the activity would show now.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		// Compares constant states, since getDrawable gives a new Drawable on each call.
		return menu.findItem(R.id.presentation).getIcon().getConstantState() == activity.getDrawable(icon).getConstantState();
	}

	private static boolean keepsScreenOn(CarSoundActivity activity) {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void eachCycleSpeaksPlaysAndTurnsUntilTheStopButton() throws InterruptedException {
		CarSoundActivity activity = Screens.open(2);
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		View stop = activity.findViewById(R.id.stopPresentationImageButton);
		start(activity);
		assertEquals(R.raw.voice_vehicles_for_kids_tractor, Screens.playing());
		assertTrue(showsIcon(activity, R.drawable.pause_presentation));
		assertEquals(View.VISIBLE, stop.getVisibility());
		assertTrue(keepsScreenOn(activity));
		Screens.idle(2000);
		assertEquals(R.raw.vehicles_for_kids_tractor, Screens.playing());
		Screens.idle(14000);
		// Sixteen seconds after the start, the gallery has moved from 8 * 50, the first work
		// vehicle, one step on.
		assertEquals(8 * 50 + 1, gallery.getSelectedItemPosition());
		stop.performClick();
		assertFalse(CarSoundActivity.presentationIsRunning);
		assertNull(CarSoundActivity.mAudio);
		assertEquals(View.INVISIBLE, stop.getVisibility());
		assertFalse(keepsScreenOn(activity));
		assertTrue(showsIcon(activity, R.drawable.presentation));
	}

	@Test
	public void itEndsByItselfAfterTwoPasses() throws InterruptedException {
		CarSoundActivity activity = Screens.open(7);
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		start(activity);
		// The test expects five vehicles starting at 5 * 50: two passes are ten turns, ending at 5
		// * 52, and eleven 16-second cycles plus one second cover them and the stop.
		Screens.idle(16000 * 11 + 1000);
		assertFalse(CarSoundActivity.presentationIsRunning);
		assertEquals(5 * 52, gallery.getSelectedItemPosition());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.stopPresentationImageButton).getVisibility());
		assertNull(CarSoundActivity.mAudio);
	}
}
