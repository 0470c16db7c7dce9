package alvetia.CarSoundKids;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: one button per category, each opening CarSoundActivity on it.
 */
public class Main extends AppCompatActivity {

	static int galleryImageWidth;
	static int galleryImageHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	// Each button's tag holds its category constant from CarSoundActivity.
	public void onClickCategory(View v) {
		Intent intent = new Intent(this, CarSoundActivity.class);
		// Each tag must be a String of digits: the cast fails on any other type, and parseInt
		// throws on non-digits.
		intent.putExtra("category", Integer.parseInt((String) v.getTag()));
		startActivity(intent);
	}
}
