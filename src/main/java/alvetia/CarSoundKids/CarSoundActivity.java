/*
 * Shows an endless gallery of vehicle pictures for one category, plays the engine sound or the
 * spoken name of the selected vehicle, runs a timed slideshow, and can copy a sound into the
 * public ringtones folder and set it as a contact's custom ringtone. onCreate reads the category
 * extra and picks parallel arrays of sound ids, voice ids and names (section), and ImAdapter picks
 * the image array the same way, so one index must mean the same vehicle in all four. Gallery
 * selection writes voicePosition, ringTone and NameRingTone, which the play methods and the
 * ringtone flow read later. The static mAudio holds the one MediaPlayer in use and is released on
 * selection change, stop, pause and destroy.
 */
package alvetia.CarSoundKids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class CarSoundActivity extends AppCompatActivity implements ViewSwitcher.ViewFactory, Runnable {

	public boolean getImageFromResource=true;
	/**
	 * Batch of contact updates applied when the user confirms; it starts empty in onActivityResult
	 * and is replaced by the media-scan callback, which runs on another thread, hence volatile.
	 */
	protected volatile ArrayList<ContentProviderOperation> ops;
	/**
	 * Swap targets for the shuffle, filled only for TUTTI_RANDOM; shuffleArray and
	 * shuffleArrayString both read it, so sounds, voices, names and images get the same
	 * permutation and stay aligned.
	 */
	private static int[] index;

	/**
	 * Key of the int extra that selects which category of vehicles is shown.
	 */
	private static final String CATEGORIA = "category";
	/**
	 * Request code of the contact picker, checked in onActivityResult.
	 */
	private static final int GET_CODE = 0;
	private static final String RICERCA = "ricerca";

	/**
	 * Category codes matched against the extra in onCreate and in the ImAdapter constructor.
	 */
	private static final int WORK = 2;
	private static final int BIKE = 4;
	private static final int SKY = 5;
	private static final int WATER = 6;
	private static final int BIGGER = 7;
	private static final int TUTTI_RANDOM = 1;
	private static final int TUTTI = 0;
	private static final int GROUND = 3;


	/**
	 * Values stored in PLAYING_NOW to tell which kind of clip was started last.
	 */
	private static final int PLAYING_SOUND =1;
	private static final int PLAYING_VOICE = 2;
	private static final int WHANT_TO_STOP = 0; 


	static String url = "base";
	static String search = "base";


	/**
	 * Kind of clip last started; the play methods use it to decide whether a tap switches clips or
	 * only stops playback.
	 */
	private static int PLAYING_NOW;
	/**
	 * Raw sound ids of the current category, indexed by the wrapped gallery position.
	 */
	static Integer[] mSoundId;
	/**
	 * Spoken-name clips, parallel to mSoundId and indexed by voicePosition.
	 */
	static Integer[] mVoiceSoundId;

	//DetailsContact stuff

	static Integer ringTone=0;
	/**
	 * Resource entry name of the selected sound, used as the ringtone file name and inside the
	 * confirmation question.
	 */
	private static String NameRingTone;
	/**
	 * String form of the media-store URI returned when the written ringtone file is scanned.
	 */
	private static String uriScanned ="1";
	/**
	 * Contact picked in the contacts app; rawContactId is the numeric id taken from its last path
	 * segment.
	 */
	static Uri uriContact;
	static long rawContactId;
	/**
	 * Wrapped gallery position, kept in 0..section.length-1 by onItemSelected.
	 */
	static int voicePosition=0;
	/**
	 * Ringtone file written last; onActivityResult passes its path to the media scanner.
	 */
	static File file;
	private static TextSwitcher mSwitcher;

	//Sounds
	static Integer[] mSoundWork = new Integer[]{
		R.raw.vehicles_for_kids_tractor,
		R.raw.vehicles_for_kids_landini,
		R.raw.vehicles_for_kids_excavator,
		R.raw.vehicles_for_kids_forage_harvester,
		R.raw.vehicles_for_kids_milk_truck,
		R.raw.vehicles_for_kids_concrete_mixer,
		R.raw.vehicles_for_kids_fire_truck,
		R.raw.vehicles_for_kids_snowcat
	};

	/**
	 * Each entry must stay at the same index as its engine sound in mSoundWork, its name in the
	 * work string array and its picture in ImAdapter.
	 */
	static Integer[] mVoiceSoundWork = new Integer[]{
		R.raw.voice_vehicles_for_kids_tractor,
		R.raw.voice_vehicles_for_kids_landini,
		R.raw.voice_vehicles_for_kids_excavator,
		R.raw.voice_vehicles_for_kids_forage_harvester,
		R.raw.voice_vehicles_for_kids_milk_truck,
		R.raw.voice_vehicles_for_kids_concrete_mixer,
		R.raw.voice_vehicles_for_kids_fire_truck,
		R.raw.voice_vehicles_for_kids_snowcat
	};

	/**
	 * Sixteen ground vehicles; the voice, name and image arrays for this category must keep the
	 * same length and order.
	 */
	static Integer[] mSoundGround = new Integer[]{
		R.raw.vehicles_for_kids_ferrari,
		R.raw.vehicles_for_kids_porsche,
		R.raw.vehicles_for_kids_lamborgini,
		R.raw.vehicles_for_kids_maserati,
		R.raw.vehicles_for_kids_viper,
		R.raw.vehicles_for_kids_f1,
		R.raw.vehicles_for_kids_lightning,
		R.raw.vehicles_for_kids_kitt,
		R.raw.vehicles_for_kids_geneal_lee,
		R.raw.vehicles_for_kids_policecar,
		R.raw.vehicles_for_kids_steam_train,
		R.raw.vehicles_for_kids_new_train,
		R.raw.vehicles_for_kids_tram,
		R.raw.vehicles_for_kids_truck,
		R.raw.vehicles_for_kids_monster_truck,
		R.raw.vehicles_for_kids_dragster,


	};

	static Integer[] mVoiceSoundGround = new Integer[]{
		R.raw.voice_vehicles_for_kids_ferrari,
		R.raw.voice_vehicles_for_kids_porsche,
		R.raw.voice_vehicles_for_kids_lamborghini,
		R.raw.voice_vehicles_for_kids_maserati,
		R.raw.voice_vehicles_for_kids_viper,
		R.raw.voice_vehicles_for_kids_formula1,
		R.raw.voice_vehicles_for_kids_ligthning,
		R.raw.voice_vehicles_for_kids_kitt,
		R.raw.voice_vehicles_for_kids_general_lee,
		R.raw.voice_vehicles_for_kids_police_car,
		R.raw.voice_vehicles_for_kids_steam_train,
		R.raw.voice_vehicles_for_kids_new_train,
		R.raw.voice_vehicles_for_kids_tram,
		R.raw.voice_vehicles_for_kids_truck,
		R.raw.voice_vehicles_for_kids_monster_truck,
		R.raw.voice_vehicles_for_kids_dragster

	};

	static Integer[] mSoundBike = new Integer[]{
		R.raw.vehicles_for_kids_custom,
		R.raw.vehicles_for_kids_motogp,
		R.raw.vehicles_for_kids_scooter,
		R.raw.vehicles_for_kids_minimoto,
		R.raw.vehicles_for_kids_bicycle,
		R.raw.vehicles_for_kids_vespa,
		R.raw.vehicles_for_kids_motocross,
		R.raw.vehicles_for_kids_quad

	};

	static Integer[] mVoiceSoundBike = new Integer[]{
		R.raw.voice_vehicles_for_kids_custom,
		R.raw.voice_vehicles_for_kids_motogp,
		R.raw.voice_vehicles_for_kids_scooter,
		R.raw.voice_vehicles_for_kids_minimoto,
		R.raw.voice_vehicles_for_kids_bicycle,
		R.raw.voice_vehicles_for_kids_vespa,
		R.raw.voice_vehicles_for_kids_motocross,
		R.raw.voice_vehicles_for_kids_quad

	};
	static Integer[] mSoundSky = new Integer[]{
		R.raw.vehicles_for_kids_helicopter,
		R.raw.vehicles_for_kids_space_shuttle,
		R.raw.vehicles_for_kids_aircraft_airline,
		R.raw.vehicles_for_kids_airforce_aircraft,
		R.raw.vehicles_for_kids_hang_gliding,
		R.raw.vehicles_for_kids_aerobatic_aircraft

	};

	static Integer[] mVoiceSoundSky = new Integer[]{
		R.raw.voice_vehicles_for_kids_helicopter,
		R.raw.voice_vehicles_for_kids_space_shuttle,
		R.raw.voice_vehicles_for_kids_aircraft_airline,
		R.raw.voice_vehicles_for_kids_airforce_aircraft,
		R.raw.voice_vehicles_for_kids_hang_gliding,
		R.raw.voice_vehicles_for_kids_aerobatic_aircraft

	};
	static Integer[] mSoundWater = new Integer[]{
		R.raw.vehicles_for_kids_hovercraft,
		R.raw.vehicles_for_kids_motorboat,
		R.raw.vehicles_for_kids_ship,
		R.raw.vehicles_for_kids_submarine,
		R.raw.vehicles_for_kids_seaplane,
		R.raw.vehicles_for_kids_watercraft

	};

	static Integer[] mVoiceSoundWater = new Integer[]{
		R.raw.voice_vehicles_for_kids_hovercraft,
		R.raw.voice_vehicles_for_kids_motorboat,
		R.raw.voice_vehicles_for_kids_ship,
		R.raw.voice_vehicles_for_kids_submarine,
		R.raw.voice_vehicles_for_kids_seaplane,
		R.raw.voice_vehicles_for_kids_watercraft

	};

	static Integer[] mSoundBigger = new Integer[]{
		R.raw.vehicles_for_kids_caterpillar,
		R.raw.vehicles_for_kids_bulldozer,
		R.raw.vehicles_for_kids_big_excavator,
		R.raw.vehicles_for_kids_crisue_ship,
		R.raw.vehicles_for_kids_roket

	};

	static Integer[] mVoiceSoundBigger = new Integer[]{
		R.raw.voice_vehicles_for_kids_caterpillar,
		R.raw.voice_vehicles_for_kids_bulldozer,
		R.raw.voice_vehicles_for_kids_big_excavator,
		R.raw.voice_vehicles_for_kids_crisue_ship,
		R.raw.voice_vehicles_for_kids_roket

	};
	/**
	 * The single player shared by every play path; null whenever nothing is loaded.
	 */
	static MediaPlayer mAudio;
	private static Random rnd;
	/**
	 * Display names of the current vehicles; its length also sets the wrap in onItemSelected and
	 * the slideshow's stop threshold.
	 */
	private String[] section;

	private CarsGallery carsGallery;
	private static AdView adView;
	private TextView textInsideSwitcher;
	private TextView textInsideSwitcher2;

	/**
	 * Progress dialog shown while the contact picker is open, dismissed on the result or in
	 * onResume.
	 */
	static ProgressDialog dialog;
	private static ImageButton stopPresentation;
	private View.OnClickListener clickListenermSwitcher;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Checked by each slideshow step before it posts the next one and by hidePresentation before
	 * it hides the stop button.
	 */
	public static boolean presentationIsRunning;
	/**
	 * Target size of gallery bitmaps, copied from Main or computed by getResolution.
	 */
	private int galleryImageWidth;
	private int galleryImageHeight;
	/**
	 * Position the slideshow moves to next; rotateApi11 reads it when the first half-turn ends.
	 */
	int galleryPosition=0;
	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs on the UI
	 * thread.
	 */
	final Handler handler = new Handler();
	private Runnable hidePresentation;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_only_play, menu);
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// invalidateOptionsMenu after each state change makes this run again, so the icon shows
		// pause while the slideshow runs.
		MenuItem presentationvar = menu.findItem(R.id.presentation);
		if (presentationIsRunning){
			presentationvar.setIcon(R.drawable.pause_presentation);
		}else{
			presentationvar.setIcon(R.drawable.presentation);
		}
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		//What to do depending on the menu item you clicked
		if (itemId == android.R.id.home) {
			stopPresentation();
			Intent intent = new Intent(this, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else if (itemId == R.id.presentation) {
			if (presentationIsRunning){
				stopPresentation();
			}else{

				try {
					startPresentationCategory();
				} catch (Exception e) {
					// Any failure while starting the slideshow is only logged; the menu stays as
					// it was.
					Consts.log("Excetion?????????????????????????!!!!!!!!!!!!???????????");
				}
			}
			return true;
		} else if (itemId == R.id.addContact) {
			stopPresentation();
			Intent cont = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			// The progress dialog stays up until onActivityResult or onResume dismisses it.
			startActivityForResult(cont, GET_CODE);
			dialog.show();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Taps are disabled while the slideshow runs and restored by stopPresentation. A background
	 * thread runs SlideshowRun once; it posts steps to the handler, so they run on the UI thread:
	 * voice at 10 ms, engine sound at 2 s, rotate to the next vehicle at 12 s, and itself again at
	 * 16 s. The three Thread objects are posted as Runnables and never started, so their run
	 * bodies execute on the handler's thread.
	 */
	private void startPresentationCategory() throws InterruptedException {
		//Here starts the thred
		carsGallery.setOnItemClickListener(null);
		mSwitcher.setOnClickListener(null);
		showPresentation();
		presentationIsRunning = true;
		// Matches the initial selection set in onCreate; with 8 vehicles the start is 400, which
		// wraps to index 0.
		galleryPosition=mSoundId.length*50;
		invalidateOptionsMenu();
		Runnable StarVoice = new Runnable() {
			public void run(){
				OnClickVoice();
			}
		};
		Runnable PlayNewSound = new Runnable() {
			public void run(){
				onClickPlaySound(voicePosition);
			}
		};
		Runnable VoiceAndImage = new Runnable() {
			public void run() {
				myslideshow();
				// myslideshow may have cleared the flag, so the stop button is hidden on the UI
				// thread right away.
				runOnUiThread(hidePresentation);

			}
		};
		final Thread threadvoice = new Thread(StarVoice);
		final Thread threadMusic = new Thread(PlayNewSound);
		final Thread threadVoiceAndImage = new Thread(VoiceAndImage);
		
		Runnable SlideshowRun =	new Runnable() {
			public void run()
			{
				// Each posting checks the flag separately so a stop between steps prevents the
				// remaining ones.
				if (presentationIsRunning){
					handler.postDelayed(threadvoice, 10);
				}
				if (presentationIsRunning) {
					handler.postDelayed(threadMusic, 2000);
				}
				if (presentationIsRunning) {
					handler.postDelayed(threadVoiceAndImage, 12000);
				}
				if (presentationIsRunning){
					handler.postDelayed(this,16000);
				}else{
					// Once the flag is false the loop ends here and the listeners and screen flag
					// are restored.
					stopPresentation();
				}
				
			}
		};
		
		Thread SlideshowThread = new Thread(SlideshowRun); 
		
		SlideshowThread.start();
	}

	private void showPresentation(){
		// Pulsing stop button appears over the gallery and the screen stays on for the whole
		// slideshow.
		stopPresentation.setBackgroundColor(Color.TRANSPARENT);
		stopPresentation.setVisibility(View.VISIBLE);

		stopPresentation.setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					stopPresentation();
				}
			});
		Animation pulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
		stopPresentation.startAnimation(pulse);
		
		Window window = getWindow(); 
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Can run more than once: it restores the tap listeners, cancels all posted steps and releases
	 * the player only if one exists. Called from the menu, the stop button, the slideshow loop,
	 * onPause and onDestroy.
	 */
	public void stopPresentation (){
		Window window = getWindow(); 
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		stopPresentation.clearAnimation();
		stopPresentation.setVisibility(View.INVISIBLE);

		carsGallery.setOnItemClickListener(itemClickListener);
		mSwitcher.setOnClickListener(clickListenermSwitcher);
		// Removes every pending callback, including the slideshow's own 16 s repost, which ends
		// the loop.
		handler.removeCallbacksAndMessages(null);
		presentationIsRunning = false;
		if (mAudio != null) {
			mAudio.release();
			mAudio = null;
		} 
		runOnUiThread(hidePresentation);
		invalidateOptionsMenu();
		Consts.log("Here stop ");
	}

	/**
	 * Each call advances the selection by one: the current selection plus one is stored before the
	 * half-turn ends, and the animation selects it then. With 8 vehicles starting at 400 the limit
	 * is 416, so 16 advances (two laps) happen before the flag is cleared.
	 */
	void myslideshow(){
		if ((galleryPosition>=section.length*52)) {
			galleryPosition=carsGallery.getSelectedItemPosition();
			presentationIsRunning = false;
		} else {
			rotateApi11();
			galleryPosition = carsGallery.getSelectedItemPosition() + 1;
		}
	}


	/**
	 * Jumps to galleryPosition with no animation.
	 */
	private void rotateoldapi(){
		carsGallery.setSelection(galleryPosition);
	}
	/**
	 * Turns the gallery edge-on (0 to 90 degrees about Y), changes the selection while it cannot
	 * be seen, then finishes the turn from 270 to 360; about 3 s in all.
	 */
	private void rotateApi11(){
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		DecelerateInterpolator interpolator_2 = new DecelerateInterpolator();

		ObjectAnimator animator = ObjectAnimator.ofFloat(carsGallery, "rotationY", 0, 90);
		animator.setDuration(1500);
		animator.setInterpolator(interpolator);

		final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(carsGallery, "rotationY", 270,360);
		invisToVis.setDuration(1500);
		invisToVis.setInterpolator(interpolator_2);
		animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					carsGallery.setSelection(galleryPosition);
					invisToVis.start();
				}
			});
		animator.start();



	}

	/**
	 * Copies a raw sound resource to <public Ringtones>/<name>.mp3 and stores the file in the
	 * static field for the later media scan.
	 */
	public class writeData {
		void createExternalStoragePublicRingtones(Integer ring ,String name) {

			File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);

			file= new File(path, name+".mp3");

			try {

				// The Ringtones folder may not exist yet; mkdirs creates it.
				path.mkdirs();

				Log.v("LOG", "afert mkdir== "+file);

				//Write file

				try (InputStream ins = getResources().openRawResource(ring);
					OutputStream fos =  new FileOutputStream(file)) {

					// The whole resource is read with a single read into a buffer sized by
					// available(), then written out in one call.
					byte[] buffer=new byte[ins.available()];

					ins.read(buffer); 

					fos.write(buffer);
				}

			} catch (IOException e) {
				// On a write failure a non-cancelable alert with a single Ok button is shown.
				AlertDialog.Builder builder = new AlertDialog.Builder(CarSoundActivity.this);
				builder.setMessage(R.string.unableToWrite)
					.setCancelable(false)
					.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
				AlertDialog alert = builder.create();
				alert.show();   
			}
		}
	}

	/**
	 * After a contact is picked: write the ringtone file, start an asynchronous media scan that
	 * builds the update batch, look up the contact's name and ask for confirmation; Yes applies
	 * whatever ops holds at that moment, so the custom ringtone is set only once the scan callback
	 * has run.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data)
	{ 
		switch (reqCode) {
			case (GET_CODE) :
				// On any other result the case falls through to default and the progress dialog
				// stays until onResume.
				if (resultCode == RESULT_OK) {
					dialog.dismiss();

					uriContact = data.getData();

					// parseId takes the last path segment of the contact URI as a number.
					rawContactId = ContentUris.parseId(uriContact); 


					//Write the file in RingTone
					writeData WriteDataClass= new writeData();
           
					WriteDataClass.createExternalStoragePublicRingtones(ringTone,NameRingTone);
					//Scan the ringtones to add new uri
					ops= new ArrayList<ContentProviderOperation>();
					MediaScannerConnection.scanFile(CarSoundActivity.this
													, new String[]{file.toString()},null,new MediaScannerConnection.OnScanCompletedListener() 
													{

														@Override
														public void onScanCompleted(String path, Uri uri) {
															// A null URI means the scan produced no media entry,
															// so ops stays the empty list.
															if (uri == null) return;
															uriScanned=uri.toString();

															//Create a new batch for the new Contact Information
															ArrayList<ContentProviderOperation> batch= new ArrayList<ContentProviderOperation>();
															// Sets CUSTOM_RINGTONE on the picked contact,
															// matched by its _ID, to the scanned media URI.
															batch.add(ContentProviderOperation.newUpdate(uriContact)
																	.withSelection(ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(rawContactId)})
																	.withValue(ContactsContract.Contacts.CUSTOM_RINGTONE , uriScanned )
																	.build());
															ops= batch;
			
														}
													});


					Context context = getApplicationContext();


					String[] projection = new String[] {ContactsContract.Contacts.DISPLAY_NAME};
					Cursor cur = context.getContentResolver().query(uriContact, projection, null, null, null);
					// With no matching row no question is shown; the cursor is closed either way.
					if (cur.moveToFirst()) {
						String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String sentence = getString(R.string.changeRingtone1)+NameRingTone+getString(R.string.changeRingtone2)+" "+name+ " ?";
						AlertDialog.Builder builder = new AlertDialog.Builder(CarSoundActivity.this);
						builder.setMessage(sentence)
							.setCancelable(true)
							.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									//execute changes
									try {
										// Batch failures are only printed; the dialog closes
										// regardless.
										getContentResolver().applyBatch(ContactsContract.AUTHORITY,ops);
									} catch (RemoteException e) {
										e.printStackTrace();
									} catch (OperationApplicationException e) {
										e.printStackTrace();
									}




									dialog.cancel();
								}
							})
							.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

						AlertDialog alert = builder.create();

						alert.show();


					}
					cur.close();


					break;
				}

			default :
				break;

		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Consts.log("MainGalleryImage is : "+Main.galleryImageWidth);
		// Reuses the size computed by Main when it is positive; otherwise it is derived here from
		// the screen.
		if (Main.galleryImageWidth>0){
			galleryImageWidth = Main.galleryImageWidth;
			galleryImageHeight = Main.galleryImageHeight;
		}else{
			getResolution();
		}
		rnd = new Random();
		// section is first built from every category so index gets the combined length that
		// TUTTI_RANDOM shuffles.
		section = getResources().getStringArray(R.array.work);
		section = concatString(section, getResources().getStringArray(R.array.ground));
		section = concatString(section, getResources().getStringArray(R.array.bike));
		section = concatString(section, getResources().getStringArray(R.array.sky));
		section = concatString(section, getResources().getStringArray(R.array.water));
		section = concatString(section, getResources().getStringArray(R.array.bigger));
		index = new int[section.length];
		int category ;
		setContentView(R.layout.image);
		buildActionBar();
		stopPresentation = findViewById(R.id.stopPresentationImageButton);
		stopPresentation.setVisibility(View.INVISIBLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.ProgressContact));
		dialog.setCancelable(false);
		Intent intent=getIntent();
		Bundle extras = intent.getExtras();
		// getInt yields 0 (TUTTI) when the key is absent.
		category = extras.getInt(CATEGORIA);
		adView= findViewById(R.id.adView);
		final SharedPreferences mPreferences = getSharedPreferences("Main", Context.MODE_PRIVATE);
		// "Buyed" in the Main preferences records a purchase.
		boolean buyed=mPreferences.getBoolean("Buyed",false);
		if (!buyed){
			AdRequest adRequest = new AdRequest.Builder()
				.build();
		}
		// Hides the stop button and lets the screen sleep, but only if the slideshow flag is
		// already false.
		hidePresentation = new Runnable() {
			public void run() {
				if (!presentationIsRunning) {
					Window window = getWindow();
					window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					stopPresentation.setVisibility(View.INVISIBLE);
				}
			}
		};

		// Each branch picks sounds, voices and names for the category in the same order; concat
		// builds new arrays, so shuffling never reorders the per-category arrays.
		switch (category){

			case TUTTI:
				mSoundId = mSoundWork;
				mSoundId=concat(mSoundId, mSoundGround);
				mSoundId=concat(mSoundId, mSoundBike);
				mSoundId=concat(mSoundId, mSoundSky);
				mSoundId=concat(mSoundId, mSoundWater);
				mSoundId=concat(mSoundId, mSoundBigger);

				mVoiceSoundId = mVoiceSoundWork;
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundGround);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundBike);
				mVoiceSoundId= concat(mVoiceSoundId, mVoiceSoundSky);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundWater);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundBigger);
				section = getResources().getStringArray(R.array.work);
				section = concatString(section, getResources().getStringArray(R.array.ground));
				section = concatString(section, getResources().getStringArray(R.array.bike));
				section = concatString(section, getResources().getStringArray(R.array.sky));
				section = concatString(section, getResources().getStringArray(R.array.water));
				section = concatString(section, getResources().getStringArray(R.array.bigger));
				break;

			case WORK:
				mSoundId = mSoundWork;
				mVoiceSoundId = mVoiceSoundWork;
				section = getResources().getStringArray(R.array.work);
				break;

			case BIKE:
				mSoundId = mSoundBike;
				mVoiceSoundId = mVoiceSoundBike;
				section = getResources().getStringArray(R.array.bike);
				break;
			case  SKY :
				mSoundId = mSoundSky;
				mVoiceSoundId = mVoiceSoundSky;
				section = getResources().getStringArray(R.array.sky);
				break;
			case  WATER :
				mSoundId = mSoundWater;
				mVoiceSoundId = mVoiceSoundWater;
				section = getResources().getStringArray(R.array.water);
				break;
			case BIGGER :
				mSoundId = mSoundBigger;
				mVoiceSoundId = mVoiceSoundBigger;
				section = getResources().getStringArray(R.array.bigger);
				break;
			case TUTTI_RANDOM:
				mSoundId = mSoundWork;
				mSoundId=concat(mSoundId, mSoundGround);
				mSoundId=concat(mSoundId, mSoundBike);
				mSoundId=concat(mSoundId, mSoundSky);
				mSoundId=concat(mSoundId, mSoundWater);
				mSoundId=concat(mSoundId, mSoundBigger);


				mVoiceSoundId = mVoiceSoundWork;
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundGround);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundBike);
				mVoiceSoundId= concat(mVoiceSoundId, mVoiceSoundSky);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundWater);
				mVoiceSoundId = concat(mVoiceSoundId, mVoiceSoundBigger);


				section = getResources().getStringArray(R.array.work);
				section = concatString(section, getResources().getStringArray(R.array.ground));
				section = concatString(section, getResources().getStringArray(R.array.bike));
				section = concatString(section, getResources().getStringArray(R.array.sky));
				section = concatString(section, getResources().getStringArray(R.array.water));
				section = concatString(section, getResources().getStringArray(R.array.bigger));
				//to shuffle all the sort of shounds
				for (int i = index.length - 1; i >= 0; i--) {
					index[i] = rnd.nextInt(i + 1);
				}
				// The same index drives all three shuffles and the image shuffle in ImAdapter,
				// which is built later in this method.
				shuffleArray(mSoundId);
				shuffleArray(mVoiceSoundId);
				shuffleArrayString(section);
				break;
			case GROUND:
				mSoundId = mSoundGround;
				mVoiceSoundId = mVoiceSoundGround;
				section = getResources().getStringArray(R.array.ground);
				break;
			default:
				// The default branch uses ground sounds with bike names and leaves mVoiceSoundId
				// as it was.
				mSoundId = mSoundGround;
				section = getResources().getStringArray(R.array.bike);
				break;
		}
		mSwitcher = findViewById(R.id.textAnimal);
		mSwitcher.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this,
													android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,
													 android.R.anim.fade_out);

		// set the animation type to TextSwitcher

		mSwitcher.setInAnimation(in);
		mSwitcher.setOutAnimation(out);
		// Posts this activity's run method after 10 s.
		mSwitcher.postDelayed(this, 10000);
		// setFactory has already created the switcher's two TextViews through makeView; both get
		// the same color and size.
		textInsideSwitcher=(TextView)mSwitcher.getChildAt(0);
		textInsideSwitcher2 =(TextView)mSwitcher.getChildAt(1);
		textInsideSwitcher2.setTextColor(Color.WHITE);
		textInsideSwitcher.setTextColor(Color.WHITE);
		float currentSize=textInsideSwitcher.getTextSize();
		double multSize= 0.8;
		//scale the text on large screens
		if (getResources().getConfiguration().smallestScreenWidthDp>=600){
			multSize =1.4;

		}else{
			multSize = 0.8;
		}
		int newSize=(int)(currentSize*multSize);
		textInsideSwitcher.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize);
		textInsideSwitcher2.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize);

		Consts.log("new size is :"+newSize);

		adView= findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
			.build();
		adView.loadAd(adRequest);

		carsGallery = findViewById(R.id.gallery1);
		carsGallery.setAdapter(new ImAdapter(this,category));
		carsGallery.setHorizontalFadingEdgeEnabled(true);
		carsGallery.setSpacing(2);
		// Starts deep inside the virtual list so the user can scroll either way; 8 vehicles give
		// 400, which wraps to the first one.
		carsGallery.setSelection(mSoundId.length*50);
		carsGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Positions past the array wrap by modulo; e.g. 403 with 8 names maps to 3.
					if (position>= section.length){
						position=position%section.length;
					}
					mSwitcher.setText(section[position]);
					voicePosition=position;
					search=section[position];

					ringTone=mSoundId[position];
					// ringTone and NameRingTone are what the contact ringtone flow writes out.
					NameRingTone = getResources().getResourceEntryName(ringTone);
					// Selection change releases the current clip so a sound never keeps playing
					// for the wrong vehicle.
					if (mAudio != null) {
						mAudio.release();
						mAudio = null;
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		clickListenermSwitcher = new View.OnClickListener() {
			public void onClick(View v) {
				OnClickVoice();
			}
		};
		
		mSwitcher.setOnClickListener(clickListenermSwitcher);


		// Wraps by the sound count before playing; the listener is removed during the slideshow
		// and restored by stopPresentation.
		itemClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				int itemPosition=position;
				if (position>=mSoundId.length){
					itemPosition=position%mSoundId.length;
				}
				onClickPlaySound(itemPosition);
			}
		};
		carsGallery.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Decodes only the bounds of one picture and scales it to the screen height while keeping its
	 * aspect ratio. Example: a 1000x800 image on a 1600 px tall screen gives div 0.5 and a
	 * 2000x1600 target.
	 */
	private void getResolution() {
		Display display=this.getWindowManager().getDefaultDisplay();
		Point size=new Point();
		display.getSize(size);
		int device_with=size.x;
		int device_eight=size.y;
		Consts.log("Device With = "+device_with+" , Device eight = "+device_eight);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.ferrari_458, options);

		int image_with=options.outWidth;
		int image_eight=options.outHeight;
		float div=((float)image_eight/(float)device_eight);
		galleryImageWidth=(int)(image_with/(div));
		galleryImageHeight=(int)(image_eight/(div));

	}

	/**
	 * A tap while the voice plays switches to the engine sound at this position. A tap while the engine sound
	 * plays just stops it, so a second tap toggles it off. When nothing is playing, the clip at
	 * this position starts.
	 */
	protected void onClickPlaySound(int  position){

		if (mAudio != null) {
			if (mAudio.isPlaying()) {
				mAudio.stop();
				mAudio.release();
				mAudio = null;
				if (PLAYING_NOW ==PLAYING_VOICE) {
					PLAYING_NOW = PLAYING_SOUND;
					mAudio = MediaPlayer.create(this, mSoundId[position]);
					mAudio.start();
				}
			} else {
				// A loaded but stopped or finished player is replaced by a fresh one for this
				// position.
				PLAYING_NOW = PLAYING_SOUND;
				mAudio.release();
				mAudio = null;
				mAudio = MediaPlayer.create(this, mSoundId[position]);
				mAudio.start();


			}
		} else {
			PLAYING_NOW = PLAYING_SOUND;
			mAudio = MediaPlayer.create(this, mSoundId[position]);
			mAudio.start();
		}
	}

	/**
	 * Mirrors onClickPlaySound for the spoken name at voicePosition: a tap while the engine sound
	 * plays switches to the voice, a tap while the voice plays only stops it, otherwise the voice
	 * starts. The name is animated on every call.
	 */
	protected void OnClickVoice(){
		VoiceClickOldApi();
		if (mAudio != null) {
			if (mAudio.isPlaying()) {
				mAudio.stop();
				mAudio.release();
				mAudio = null;
				if (PLAYING_NOW==PLAYING_SOUND) {
					PLAYING_NOW = PLAYING_VOICE;
					mAudio = MediaPlayer.create(this, mVoiceSoundId[voicePosition]);
					mAudio.start();
				}
			} else {
				PLAYING_NOW = PLAYING_VOICE;
				mAudio.release();
				mAudio = null;
				mAudio = MediaPlayer.create(this, mVoiceSoundId[voicePosition]);
				mAudio.start();
			}
		} else {
			PLAYING_NOW = PLAYING_VOICE;
			mAudio = MediaPlayer.create(this, mVoiceSoundId[voicePosition]);
			mAudio.start();

		}
	}
	private void buildActionBar() {

		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();


		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground stops playback and any slideshow, and cancels every posted
		// callback.
		if (mAudio != null) {
			mAudio.release();
			mAudio = null;
		}
		handler.removeCallbacksAndMessages(null);
		stopPresentation();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases any remaining player and restores the screen flag and listeners.
		if (mAudio != null) {
			mAudio.release();
			mAudio = null;
		}
		stopPresentation();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the progress dialog left open when the picker returns without a result.
		if (dialog.isShowing()){
		   dialog.dismiss();
		}
	}

	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		t.setTextSize(50);
		return t;
	}

	/**
	 * Returns a new array holding a then b; neither input is modified.
	 */
	public static Integer[] concat(Integer[] a, Integer[] b) {
		int aLen = a.length;
		int bLen = b.length;
		Integer[] c= Arrays.copyOf(a, aLen+bLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}

	public static String[] concatString(String[] a, String[] b) {
		int aLen = a.length;
		int bLen = b.length;
		String[] c= Arrays.copyOf(a, aLen+bLen);
		System.arraycopy(b, 0, c, aLen, bLen);
		return c;
	}
	/**
	 * Applies the swaps stored in index from the top down; the array must be no longer than index,
	 * and arrays of equal length end up in the same order.
	 */
	static void shuffleArray(Integer[] ar) {
		for (int i = ar.length - 1; i >= 0; i--) {
			int k = index[i];
			int a = ar[k];
			ar[k]=ar[i];
			ar[i]=a;
		}
	}

	/**
	 * Same swaps as shuffleArray, applied to the names.
	 */
	static void shuffleArrayString(String[] ar) {
		for (int i = ar.length - 1; i >= 0; i--) {
			int k = index[i];
			String a = ar[k];
			ar[k]=ar[i];
			ar[i]=a;
		} 
	}

	private void ImageClick(){
		// Plays the shake animation on the gallery.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		carsGallery.startAnimation(shake);
	}

	private void VoiceClickOldApi(){
		// slide the name out downwards, then back in from above while fading in
		ObjectAnimator moveOut = ObjectAnimator.ofFloat(mSwitcher, "translationY", 0, 500);
		moveOut.setDuration(700);
		ObjectAnimator moveIn = ObjectAnimator.ofFloat(mSwitcher, "translationY", -500, 0);
		moveIn.setDuration(700);
		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mSwitcher, "alpha", 0, 1);
		fadeIn.setDuration(300);
		AnimatorSet set = new AnimatorSet();
		// Move-in and fade-in start together once the 700 ms move-out ends, 1.4 s in all.
		set.play(moveIn).with(fadeIn).after(moveOut);
		set.start();
	}

	/**
	 * Maps wrapped gallery positions to the pictures of the chosen category and reports
	 * Integer.MAX_VALUE items so the gallery scrolls without end.
	 */
	public class ImAdapter extends BaseAdapter {

		private Context mContext;
		int mGalleryItemBackground;
		private Integer[] mImageId;

		// Store the resources id of my images

		private Integer[] mImageWork = new Integer[]{
			R.drawable.tractor,
			R.drawable.landini,
			R.drawable.excavator,
			R.drawable.claas_jaguar,
			R.drawable.milk_truck,
			R.drawable.truck_mixer,
			R.drawable.fire_truck,
			R.drawable.snowcat
		}; 


		private Integer[] mImageGround = new Integer[]{
			R.drawable.ferrari_458,
			R.drawable.porsche_911,
			R.drawable.lamborghini,
			R.drawable.maserati,
			R.drawable.viper,
			R.drawable.formula1,

			R.drawable.mcqueen,
			R.drawable.kitt,
			R.drawable.general_lee,
			R.drawable.police_car,
			R.drawable.train,
			R.drawable.newtrain,
			R.drawable.tram,
			R.drawable.truck,
			R.drawable.monster_truck,
			R.drawable.dragster 
		};

		private Integer[] mImageBike = new Integer[]{
			R.drawable.harley_davidson_1200,
			R.drawable.motogp,
			R.drawable.scooter,
			R.drawable.minimoto,
			R.drawable.bicycle,
			R.drawable.vespa,
			R.drawable.motocross,
			R.drawable.quad
		};

		private Integer[] mImageSky = new Integer[]{
			R.drawable.helicopter,
			R.drawable.space_shuttle,
			R.drawable.aircraft_airliner_flight,
			R.drawable.airforce_airplane,
			R.drawable.hang_gliding,
			R.drawable.aerobatic_aircraft
		};
		private Integer[] mImageWater = new Integer[]{
			R.drawable.hovercraft,
			R.drawable.motor_boat_grand_banks50,
			R.drawable.wind_boat_picton_castle,
			R.drawable.submarine,
			R.drawable.idrovolante,
			R.drawable.watercraft
		}; 

		private Integer[] mImageBigger = new Integer[]{
			R.drawable.caterpillar,
			R.drawable.big_bulldozer,
			R.drawable.r9800,
			R.drawable.costacrocera,
			R.drawable.nasa_rocket,
		}; 

		public ImAdapter(Context c,int category) {
			mContext = c;

			// Obtain and release the gallery styled attrs.
			TypedArray a = c
				.obtainStyledAttributes(R.styleable.gallery);

			// Card background used behind every picture; the styled attributes are read only to be
			// recycled.
			mGalleryItemBackground = R.drawable.card_layer;

			a.recycle();
			mImageId = null;
			switch (category){
				case WORK:
					mImageId = mImageWork;
					break;
				case BIKE :
					mImageId = mImageBike;
					break;
				case SKY:
					mImageId = mImageSky;
					break;
				case WATER:
					mImageId=mImageWater;
					break;
				case GROUND:
					mImageId = mImageGround;
					break;
				case BIGGER:
					mImageId = mImageBigger;
					break;
				case TUTTI:
					mImageId = mImageWork;
					mImageId = concat(mImageId, mImageGround);
					mImageId = concat(mImageId, mImageBike);
					mImageId = concat(mImageId, mImageSky);
					mImageId = concat(mImageId, mImageWater);
					mImageId = concat(mImageId, mImageBigger);
					break;
				case TUTTI_RANDOM:
					mImageId = mImageWork;
					mImageId = concat(mImageId, mImageGround);
					mImageId = concat(mImageId, mImageBike);
					mImageId = concat(mImageId, mImageSky);
					mImageId = concat(mImageId, mImageWater);
					mImageId = concat(mImageId, mImageBigger);
					// Uses the index filled in onCreate, so this adapter must be built after that
					// shuffle to keep pictures aligned with sounds and names.
					shuffleArray(mImageId);
					break;
				default:
					mImageId = mImageGround;
					break;
			}
		}

		private int inSampleSizeValue=2;
		/**
		 * Once any decode runs out of memory, later views start at a coarser sample size.
		 */
		private boolean atLastOneOOM=false;

		// ---returns the number of images---
		public int getCount() {
			// A huge count makes the gallery appear endless; every position is reduced modulo the
			// image count.
			return Integer.MAX_VALUE;
		}


		// ---returns the ID of an item---
		public Object getItem(int position) {
			// Returns the wrapped position as the item itself.
			if (position>=mImageId.length){
				position=position%mImageId.length;
			}
			return position;
		}

		public long getItemId(int position) {
			if (position>=mImageId.length){
				position=position%mImageId.length;
			}
			return position;
		}

		// ---returns an ImageView view---
		public View getView(int position, View convertView,
							ViewGroup parent) {
			// Builds a new ImageView for each call and retries decoding on OutOfMemoryError with
			// larger sample sizes: the first attempt uses 1 unless a failure happened before, then
			// each failure adds 2 to loop and the sample becomes 2+loop (4, 6, 8). A success sets
			// loop to 10 to leave; after four failures the view keeps a null bitmap.
			ImageView i = new ImageView(mContext);
			if (position>=mImageId.length){
				position=position%mImageId.length;
			}
			int loop=0;
			System.gc();
			while (loop<7) {
				Bitmap bmp = null;
				try {

					System.gc();
					Display display=getWindowManager().getDefaultDisplay();
					Point size=new Point();
					display.getSize(size);
					int srcWidth=size.x;
					int srcHeight=size.y;

					int width =carsGallery.getWidth();
					int height =carsGallery.getHeight();
					int adViewVar =0;
					if (adView!= null) {
						adViewVar = adView.getHeight();
					}
					Consts.log("adViewHeight:"+adViewVar);
					
					final BitmapFactory.Options options = new BitmapFactory.Options();
					if (atLastOneOOM) {
						options.inSampleSize = 2 + loop;
					} else if (loop==0) {
						options.inSampleSize = 1;
					} else {
						options.inSampleSize = loop;
					}
					Consts.log("loop (decode scale)= : " + loop);
					
					options.inDither = false;
					options.inPurgeable = true;
					options.inInputShareable = true;
					options.inTempStorage = new byte[32 * 1024];
					bmp = BitmapFactory.decodeResource(getResources(), mImageId[position],options);
					// Both sides shrink by the ad height plus 10 px; e.g. a 720x1280 target with a
					// 100 px ad becomes 610x1170.
					bmp=Bitmap.createScaledBitmap(bmp, galleryImageWidth-adViewVar-10, galleryImageHeight-adViewVar-10, true);

					Consts.log("on finish insample is="+options.inSampleSize+"size are width :"+bmp.getWidth()+"height :"+bmp.getHeight());
					loop=10;


				}
				catch (OutOfMemoryError e) {
					atLastOneOOM=true;
					loop=loop+2;
				}


				// Applied on every pass, so after a failed decode the view shows no bitmap until a
				// later pass succeeds.
				i.setImageBitmap(bmp);
				i.setScaleType(ImageView.ScaleType.FIT_XY);
				i.setBackgroundResource(mGalleryItemBackground);

				i.setAdjustViewBounds(true);

				i.setPadding(5, 5, 5, 5);
				i.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			}
			return i;

		}

	}
	/**
	 * Target of the 10 s postDelayed in onCreate; it has no body.
	 */
	@Override
	public void run() {

	}

}
