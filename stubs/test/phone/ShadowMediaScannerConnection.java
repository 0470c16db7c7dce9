// Stand-in for the phone's media scanner, whose Robolectric shadow never calls back: each file
// is entered in the media store, and its content URI handed to the listener.
package phone;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		for (String path : paths) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, path);
			Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(path), values);
			callback.onScanCompleted(path, uri);
		}
	}
}
