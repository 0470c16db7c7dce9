package alvetia.CarSoundKids;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The endless gallery of vehicle pictures in the category screen.
 */
public class CarsGallery extends Gallery {

	/**
	 * The two-argument constructor lets layout XML inflate this view.
	 */
	public CarsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
