// Stand-in for the phone's media scanner, whose Robolectric shadow never calls back: each file
// is entered in the media store (Robolectric's), and its content URI handed to the listener; a
// path that holds no file gets no entry and a null URI, as on a phone.
package phone;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {

	@Implementation
	protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
			MediaScannerConnection.OnScanCompletedListener callback) {
		for (String path : paths) {
			File file = new File(path);
			if (!file.isFile()) {
				// A null callback throws here; the platform's scanFile accepts null.
				callback.onScanCompleted(path, null);
				continue;
			}
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			values.put(MediaStore.MediaColumns.RELATIVE_PATH,
					Environment.getExternalStorageDirectory().toURI().relativize(file.getParentFile().toURI()).getPath());
			Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			callback.onScanCompleted(path, uri);
		}
	}
}
