/*
 * Checks that each category screen keeps every vehicle's name, engine sound, voice and picture on
 * the same index, also after the all-vehicles category shuffles them, and how taps on the picture
 * and on the name play sounds. Each test opens a screen through Screens.open, moves or taps the
 * gallery, and reads the activity's static sound lists, the name switcher and the clip that
 * Screens.playing reports.
 */
package alvetia.CarSoundKids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/**
	 * Moves the gallery to an absolute position and returns the name the switcher then shows;
	 * idle(0) runs what the selection posted on the main looper before the name is read.
	 */
	private static String select(CarSoundActivity activity, int position) {
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		gallery.setSelection(position);
		Screens.idle(0);
		TextSwitcher names = activity.findViewById(R.id.textAnimal);
		return ((TextView) names.getCurrentView()).getText().toString();
	}

	private static void tapPicture(CarSoundActivity activity, int position) {
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		// Passes no view and uses the position as the item id.
		gallery.performItemClick(null, position, position);
	}

	/**
	 * Reads the adapter's private picture list by reflection.
	 */
	private static Integer[] images(CarSoundActivity.ImAdapter adapter) throws ReflectiveOperationException {
		Field images = CarSoundActivity.ImAdapter.class.getDeclaredField("mImageId");
		images.setAccessible(true);
		return (Integer[]) images.get(adapter);
	}

	@Test
	public void eachCategoryKeepsNameSoundVoiceAndPictureAligned() throws ReflectiveOperationException {
		CarSoundActivity activity = Screens.open(6);
		assertArrayEquals(CarSoundActivity.mSoundWater, CarSoundActivity.mSoundId);
		assertArrayEquals(CarSoundActivity.mVoiceSoundWater, CarSoundActivity.mVoiceSoundId);
		assertEquals("Submarine", select(activity, 3));
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		assertEquals((Integer) R.drawable.submarine, images((CarSoundActivity.ImAdapter) gallery.getAdapter())[3]);
	}

	@Test
	public void allShuffledMovesEveryVehicleAsOne() throws ReflectiveOperationException {
		CarSoundActivity activity = Screens.open(1);
		String[] names = Screens.names(R.array.work, R.array.ground, R.array.bike, R.array.sky, R.array.water, R.array.bigger);
		// An adapter built for category 0 is used as the picture list in the unshuffled SOUNDS
		// order.
		Integer[] images = images(activity.new ImAdapter(activity, 0));
		CarsGallery gallery = activity.findViewById(R.id.gallery1);
		Integer[] shuffled = images((CarSoundActivity.ImAdapter) gallery.getAdapter());
		// Checks that the order really changed from the joined lists.
		assertFalse(Arrays.equals(Screens.SOUNDS, CarSoundActivity.mSoundId));
		for (int position = 0; position < names.length; position++) {
			// Maps the sound at each shuffled position back to its index in SOUNDS; the voice,
			// picture and name at that position must come from the same index.
			int vehicle = Arrays.asList(Screens.SOUNDS).indexOf(CarSoundActivity.mSoundId[position]);
			assertEquals(Screens.VOICES[vehicle], CarSoundActivity.mVoiceSoundId[position]);
			assertEquals(images[vehicle], shuffled[position]);
			assertEquals(names[vehicle], select(activity, position));
		}
	}

	@Test
	public void selectingAPictureMakesItTheCurrentVehicleAndWrapsRound() {
		CarSoundActivity activity = Screens.open(2);
		// 8 * 50 + 2 = 402 lies far along the endless gallery, yet it still shows index 2 of the
		// work list, Excavator, with that voice index and engine clip.
		assertEquals("Excavator", select(activity, 8 * 50 + 2));
		assertEquals(2, CarSoundActivity.voicePosition);
		assertEquals((Integer) R.raw.vehicles_for_kids_excavator, CarSoundActivity.ringTone);
	}

	@Test
	public void tappingAPicturePlaysItsEngineAndTappingAgainStopsIt() {
		CarSoundActivity activity = Screens.open(4);
		// The first tap starts the MotoGP engine; the second tap on the same picture stops it.
		tapPicture(activity, 8 * 50 + 1);
		assertEquals(R.raw.vehicles_for_kids_motogp, Screens.playing());
		tapPicture(activity, 8 * 50 + 1);
		assertEquals(0, Screens.playing());
	}

	@Test
	public void tappingTheNameSpeaksIt() {
		CarSoundActivity activity = Screens.open(3);
		select(activity, 2);
		TextSwitcher names = activity.findViewById(R.id.textAnimal);
		names.performClick();
		assertEquals(R.raw.voice_vehicles_for_kids_lamborghini, Screens.playing());
	}

	@Test
	public void theNameAndThePictureTakeOverFromEachOther() {
		CarSoundActivity activity = Screens.open(7);
		select(activity, 4);
		TextSwitcher names = activity.findViewById(R.id.textAnimal);
		tapPicture(activity, 4);
		names.performClick();
		assertEquals(R.raw.voice_vehicles_for_kids_roket, Screens.playing());
		// Once the name's voice has taken over, tapping the picture plays its engine again rather
		// than stopping it.
		tapPicture(activity, 4);
		assertEquals(R.raw.vehicles_for_kids_roket, Screens.playing());
	}
}
