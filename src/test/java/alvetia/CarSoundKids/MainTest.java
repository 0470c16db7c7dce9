/*
 * Checks what a category button on Main opens, and that the action bar's up arrow stops a running
 * slideshow and returns to Main.
 */
package alvetia.CarSoundKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void aCategoryButtonOpensItsScreenOnItsFirstName() {
		CarSoundActivity activity = Screens.open(5);
		// The default of -1 would show the extra missing.
		assertEquals(5, activity.getIntent().getIntExtra("category", -1));
		TextSwitcher names = activity.findViewById(R.id.textAnimal);
		assertEquals("Helicopter", ((TextView) names.getCurrentView()).getText().toString());
	}

	@Test
	public void theUpArrowStopsTheSlideshowAndGoesBackToMain() {
		CarSoundActivity activity = Screens.open(2);
		assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// The slideshow is started first so the test can see the up arrow stop it.
		shadowOf(activity).clickMenuItem(R.id.presentation);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(false, CarSoundActivity.presentationIsRunning);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above the Main already on the
		// stack instead of stacking another Main.
		assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
