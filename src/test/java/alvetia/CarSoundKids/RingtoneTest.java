/*
 * Checks the add-contact menu item: the user picks a contact, the current vehicle's engine sound
 * is written to the public ringtones directory, and a question dialog asks whether to use it. Yes
 * stores the sound's media store entry as that contact's custom ringtone, No leaves the contact
 * unchanged, and a file that can't be written brings up the unableToWrite message. Each test runs
 * against a contacts provider registered under ContactsContract.AUTHORITY that holds one contact
 * named Anna.
 */
package alvetia.CarSoundKids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import phone.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

	private Uri contact;
	private ContentResolver resolver;

	@Before
	public void setUp() {
		// Registers the in-memory contacts provider from the phone package, so contact URIs
		// resolve inside the test.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME, "Anna");
		// Keeps the URI ending in Anna's new id, which both the picker answer and the later
		// queries use.
		contact = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
	}

	// Picks the contact for the current vehicle of the work category, as the phone's picker answers.
	private AlertDialog pick() {
		// Category 2 opens on its first vehicle, whose clip is vehicles_for_kids_tractor.
		CarSoundActivity activity = Screens.open(2);
		shadowOf(activity).clickMenuItem(R.id.addContact);
		// A dialog stays shown while the contact picker is open and is closed once its answer has
		// been handled.
		assertTrue(CarSoundActivity.dialog.isShowing());
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
		// Answers the recorded picker request as the phone's picker would, with RESULT_OK and the
		// chosen contact's URI.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
		Screens.idle(0);
		assertFalse(CarSoundActivity.dialog.isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String column(Uri uri, String column) {
		// Reads one column from the first row; with a URI that ends in an id, the provider limits
		// the query to that contact.
		try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		}
	}

	private static File ringtones() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
	}

	@Test
	public void yesSetsTheWrittenSoundAsTheContactsRingtone() throws Exception {
		AlertDialog question = pick();
		String message = ((TextView) question.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message.contains("vehicles_for_kids_tractor") && message.contains("Anna"));
		// The file is written before Yes is pressed, so its bytes can be compared with the raw
		// resource while the question is still open.
		File file = new File(ringtones(), "vehicles_for_kids_tractor.mp3");
		try (InputStream raw = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.vehicles_for_kids_tractor)) {
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		String ringtone = column(contact, ContactsContract.Contacts.CUSTOM_RINGTONE);
		// The custom ringtone holds a media store URI, and that entry's display name must be the
		// written file's name.
		assertEquals(file.getName(), column(Uri.parse(ringtone), MediaStore.MediaColumns.DISPLAY_NAME));
	}

	@Test
	public void noLeavesTheContactAsItWas() {
		pick().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(0);
		assertNull(column(contact, ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void aRingtoneThatCantBeWrittenShowsUnableToWriteAndSetsNothing() {
		// A directory created at the file's path means the sound can't be written there.
		new File(ringtones(), "vehicles_for_kids_tractor.mp3").mkdirs();
		pick().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		assertNull(column(contact, ContactsContract.Contacts.CUSTOM_RINGTONE));
		String unable = RuntimeEnvironment.getApplication().getString(R.string.unableToWrite);
		boolean shown = false;
		// Searches every shown dialog for one that is still showing with that message, rather than
		// relying on which dialog came last.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.findViewById(android.R.id.message);
			shown |= dialog.isShowing() && message != null && unable.contentEquals(message.getText());
		}
		assertTrue(shown);
	}
}
