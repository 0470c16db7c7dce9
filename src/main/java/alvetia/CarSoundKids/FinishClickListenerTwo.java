package alvetia.CarSoundKids;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the activity.
 */
class FinishClickListenerTwo implements DialogInterface.OnClickListener {

	final CarSoundActivity activity;
	FinishClickListenerTwo(CarSoundActivity activity) {
		this.activity=activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();  
	}    
}
