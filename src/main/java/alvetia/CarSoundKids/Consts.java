/*
 * Writes debug messages to the Android log under the tag CarSoundKids.
 */
package alvetia.CarSoundKids;

import android.util.Log;

class Consts {

	static void log(String message) {
		Log.d("CarSoundKids", message);
	}
}
