/*
 * Checks that a FinishClickListener on a dialog's positive button finishes the activity it was
 * given.
 */
package alvetia.CarSoundKids;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogHandlersTest {

	@Test
	public void theHandlerClosesTheActivityFromADialogButton() {
		CarSoundActivity activity = Screens.open(3);
		new AlertDialog.Builder(activity).setPositiveButton(R.string.Yes, new FinishClickListener(activity)).show()
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click is handled through the main looper, so it runs first.
		Screens.idle(0);
		assertTrue(activity.isFinishing());
	}
}
