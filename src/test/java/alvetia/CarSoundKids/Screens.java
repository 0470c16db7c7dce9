/*
 * Helpers the app's tests share: they open a category screen through Main as a user would, run the
 * main looper, report which clip is playing, and build the vehicle lists of all categories in one
 * fixed order.
 */
package alvetia.CarSoundKids;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Opens the category screens as a user does, from Main's buttons. Each clip gets its media
 * info, as a phone's decoder would have it, lasting five seconds.
 */
class Screens {

	/**
	 * Work, ground, bike, sky, water, bigger: VOICES and names use the same order, so one index
	 * means one vehicle throughout.
	 */
	static final Integer[] SOUNDS = join(CarSoundActivity.mSoundWork, CarSoundActivity.mSoundGround, CarSoundActivity.mSoundBike,
			CarSoundActivity.mSoundSky, CarSoundActivity.mSoundWater, CarSoundActivity.mSoundBigger);
	static final Integer[] VOICES = join(CarSoundActivity.mVoiceSoundWork, CarSoundActivity.mVoiceSoundGround, CarSoundActivity.mVoiceSoundBike,
			CarSoundActivity.mVoiceSoundSky, CarSoundActivity.mVoiceSoundWater, CarSoundActivity.mVoiceSoundBigger);

	static CarSoundActivity open(int category) {
		// Robolectric's player takes a source's duration from info added this way; 5000, 0 gives
		// five seconds with no preparation delay.
		for (int clip : join(SOUNDS, VOICES)) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://alvetia.CarSoundKids/" + clip),
					new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Finds the button whose tag is the category number as text, the form Main.onClickCategory
		// parses; the click records the intent instead of starting the screen.
		main.findViewById(android.R.id.content).findViewWithTag(String.valueOf(category)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Builds the category screen from the recorded intent, so it receives the category extra.
		CarSoundActivity activity = Robolectric.buildActivity(CarSoundActivity.class, intent).setup().get();
		idle(0);
		return activity;
	}

	/**
	 * Keeps the parts' order, starting from an empty array.
	 */
	static Integer[] join(Integer[]... parts) {
		Integer[] all = new Integer[0];
		for (Integer[] part : parts) {
			all = CarSoundActivity.concat(all, part);
		}
		return all;
	}

	static String[] names(int... arrays) {
		String[] names = new String[0];
		for (int array : arrays) {
			names = CarSoundActivity.concatString(names, RuntimeEnvironment.getApplication().getResources().getStringArray(array));
		}
		return names;
	}

	// The clip now playing, or 0.
	static int playing() {
		if (CarSoundActivity.mAudio == null || !CarSoundActivity.mAudio.isPlaying()) {
			return 0;
		}
		// The shadow player gives the raw resource id it was created from.
		return shadowOf(CarSoundActivity.mAudio).getSourceResId();
	}

	static void idle(long millis) {
		// Advances the fake clock by millis and runs every task due by then; 0 runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
