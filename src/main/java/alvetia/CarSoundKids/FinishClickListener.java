/*
 * Dialog button listener that finishes the given activity when any button is clicked.
 */
package alvetia.CarSoundKids;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

	final CarSoundActivity activity;
	FinishClickListener(CarSoundActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();   
	}

}
