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
	public void bothHandlersCloseTheActivityFromADialogButton() {
		CarSoundActivity first = Screens.open(3);
		CarSoundActivity second = Screens.open(3);
		for (DialogInterface.OnClickListener listener : new DialogInterface.OnClickListener[]{
				new FinishClickListener(first), new FinishClickListenerTwo(second)}) {
			new AlertDialog.Builder(first).setPositiveButton(R.string.Yes, listener).show()
					.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		Screens.idle(0);
		assertTrue(first.isFinishing() && second.isFinishing());
	}
}
