/*
 * Shows the cached list of picture names as a swipeable full-screen gallery that opens at the
 * zero-based "position" extra, with a fading "n of total" label, an ad banner and an options menu.
 * The names and the total are read from the shared DataCacheManager singleton. The inner adapter
 * draws a picture from its local path when Utils reports it saved; otherwise it shows a loading
 * image and starts a FullPictureAsynTask for that name. The menu adds or removes the current name
 * in the shared favorites JSON, saving it through Utils, or reloads the picture. Back reopens
 * ListPicture at the selected index and finishes this screen.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.Utils;
import sg.peltetia.hotgirlsvietnam.widget.FullPictureAsynTask;
import sg.peltetia.hotgirlsvietnam.widget.ReloadPictureAsynTask;
import sg.peltetia.hotgirlsvietnam.widget.SlowGallery;

public class FullScreenPicture extends Activity {
	SlowGallery gallery;
	FullImageAdapter imageAdapter;
	List<String> filenames;

	TextView tvPosition;

	/**
	 * Denominator of the position label, read once in onCreate from the cache's total count rather
	 * than from the list size.
	 */
	int total;

	WindowManager winMan;
	/**
	 * Display rotation captured in onCreate; onStop compares the current rotation against it.
	 */
	int currentOrientation;
	Bitmap notAvailBitmap;
	public static String TAG="FullScreenPicture";
	public static Handler handler= new Handler();
	/**
	 * Fades the position label out and hides it. Every place that shows the label first cancels
	 * any pending run and then reposts it 1500 ms later, so the label vanishes 1.5 s after its
	 * last change.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			tvPosition.startAnimation(AnimationUtils.loadAnimation(
					FullScreenPicture.this, R.anim.fade_out));
			tvPosition.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen);
		notAvailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading);

		// Must be read before initializeAdapter, which hands this same list reference to the
		// adapter.
		filenames = DataCacheManager.getManager().getListPictureNames();
		total = DataCacheManager.getManager().getTotalCount();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		winMan = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		currentOrientation = winMan.getDefaultDisplay().getOrientation();

		// The adapter must exist before setAdapter below, and tvPosition must be found before
		// initializeGallery, which writes to it.
		initializeAdapter();
		gallery = (SlowGallery) findViewById(R.id.full_gallery);
		gallery.setAdapter(imageAdapter);

		tvPosition = (TextView) findViewById(R.id.position_title);
		initializeGallery();
		
		initAdmob();

	}
	@Override
	protected void onResume() {
		// Only the activity field is reassigned here; the adapter keeps the list reference it was
		// built with.
		filenames=DataCacheManager.getManager().getListPictureNames();
		super.onResume();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Read before super.onStop so the check below uses the rotation at the moment the screen
		// stops.
		int orientation = winMan.getDefaultDisplay().getOrientation();
		super.onStop();
		// Close the screen when it is left, but not when it is only rotated
		if (orientation == currentOrientation) {
			finish();
		}
	}
	
	/**
	 * Loads a banner into the layout's ad view; the registered devices are served test ads.
	 */
	void initAdmob(){
		AdView adview = (AdView) findViewById(R.id.adView);
		AdRequest re = new AdRequest();		
		re.addTestDevice("91EC141D5FF8379B2CA0DC96FD94D8B2");
		re.addTestDevice("8EAA051CC343C54B8A5F1988CDDDD696");
		adview.loadAd(re);

	}

	private void initializeAdapter() {
		imageAdapter = new FullImageAdapter(FullScreenPicture.this, filenames);
	}

	private void initializeGallery() {

		gallery.setHorizontalFadingEdgeEnabled(false);
		// Example: an extra of 4 shows "5 of total" and selects the fifth picture; with no extra
		// the first picture is shown.
		int position = getIntent().getIntExtra("position", 0);
		tvPosition.setText(String.valueOf(position + 1) + " of " + total);
		tvPosition.postDelayed(runnable, 1500);
		gallery.setSelection(position, true);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A tap opens the options menu and also brings the label back for the tapped
				// index.
				openOptionsMenu();
				tvPosition.removeCallbacks(runnable);
				tvPosition.setVisibility(View.VISIBLE);
				tvPosition.setText(String.valueOf(position + 1) + " of " + total);
				tvPosition.postDelayed(runnable, 1500);
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				tvPosition.removeCallbacks(runnable);
				tvPosition.setVisibility(View.VISIBLE);
				tvPosition.setText(String.valueOf(position + 1) + " of " + total);
				tvPosition.postDelayed(runnable, 1500);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// With no selection there is no index to show, so the label is hidden at once,
				// without the fade.
				tvPosition.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_fullpicture, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Exactly one of save or delete is shown: delete when the selected name is already a key
		// in the favorites JSON, save otherwise.
		MenuItem saveItem = menu.findItem(R.id.save_favor);
		MenuItem unsaveItem = menu.findItem(R.id.delete_favor);
		JSONObject json = DataCacheManager.getManager().getJsonFavorites();

		if (json.has(filenames.get(gallery.getSelectedItemPosition()))) {
			unsaveItem.setVisible(true);
			saveItem.setVisible(false);
		} else {
			unsaveItem.setVisible(false);
			saveItem.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.back_menu:
			// Same steps as onBackPressed: pass the current index back to the list and close this
			// screen.
			Intent listpictureIntent = new Intent(this, ListPicture.class);
			listpictureIntent.putExtra("position", gallery.getSelectedItemPosition());
			startActivity(listpictureIntent);
			this.finish();
			break;
		case R.id.save_favor:
			Log.d(TAG,"save");
		
			JSONObject jsonFavorites = DataCacheManager.getManager().getJsonFavorites();
			try {
				// Favorites are JSON keys with a placeholder value, so saving the same name twice
				// still leaves one entry. The cache is updated before the serialized string is
				// written out.
				jsonFavorites.put(filenames.get(gallery.getSelectedItemPosition()), " ");
				DataCacheManager.getManager().setJsonFavorites(jsonFavorites);
				Utils.saveFavorites(getApplicationContext(), jsonFavorites.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case R.id.delete_favor:
			Log.d(TAG,"delete");
			JSONObject jsonFavor = DataCacheManager.getManager().getJsonFavorites();
			// Removing a name that is not a key is a no-op, so the cache and the file are simply
			// rewritten unchanged.
			jsonFavor.remove(filenames.get(gallery.getSelectedItemPosition()));
			DataCacheManager.getManager().setJsonFavorites(jsonFavor);
			Utils.saveFavorites(getApplicationContext(), jsonFavor.toString());
			break;

		case R.id.reload_picture:
		
			// The dialog is handed to the task together with the adapter and the selected name.
			ProgressDialog progressDialog = ProgressDialog.show(FullScreenPicture.this, null,
					"Refreshing...");
			ReloadPictureAsynTask reloadPictureAsynTask = new ReloadPictureAsynTask(
					this,getResources(), imageAdapter, progressDialog);
			reloadPictureAsynTask.execute(filenames.get(gallery.getSelectedItemPosition()));
			break;
		}
		return true;
	}

	/**
	 * Items and ids are plain positions; each view is an ImageView sized to the screen, wrapped in
	 * a black border layout.
	 */
	class FullImageAdapter extends BaseAdapter {

		Context context;
		List<String> filenames;

		Bitmap bitmap;
		/**
		 * Only one load task is tracked: showing another missing picture cancels the previous
		 * task, so only the latest request keeps running.
		 */
		FullPictureAsynTask loadPictureGen;

		 Toast toast;
		
		public FullImageAdapter(Context c, List<String> filenames) {
			context = c;
			this.filenames = filenames;
		}

		public int getCount() {
			return filenames.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = (ImageView) convertView;
			int imageWidth = DataCacheManager.getManager().getScreenWidth();
			int imageHeight = DataCacheManager.getManager().getScreenHeight();
			if (imageView == null) {
				imageView = new ImageView(context);

				imageView.setLayoutParams(new Gallery.LayoutParams(imageWidth,
						imageHeight));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setBackgroundColor(getResources().getColor(R.color.black));
				// In rotations 0 and 180 the cached width and height are used as they are; in 90
				// and 270 they are swapped, so a cached 480 by 800 becomes 800 by 480.
				if(winMan!=null){
					int orientation = winMan.getDefaultDisplay().getOrientation();
					if (orientation == Surface.ROTATION_0
							|| orientation == Surface.ROTATION_180) {
						imageView.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));
					} else
						imageView.setLayoutParams(new Gallery.LayoutParams(imageHeight, imageWidth));
				}
				
			}
			String photoPath = Utils.getPicturePath(context,
					filenames.get(position));
			if (Utils.isSaved(context, photoPath)) {
				
				// The field is cleared right after the bitmap is handed to the view, so the
				// adapter holds no reference to it.
				bitmap = BitmapFactory.decodeFile(photoPath);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setImageBitmap(bitmap);
				bitmap = null;
			} else {
				// CENTER shows the loading drawable at its own size instead of stretching it to
				// fill the screen.
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(R.drawable.full_loading);
				if(loadPictureGen!=null){
					loadPictureGen.cancel(true);
				}
				 loadPictureGen = new FullPictureAsynTask(
						context,getResources(),imageAdapter);
					loadPictureGen.execute(filenames.get(position));
			}

			RelativeLayout borderImg = new RelativeLayout(FullScreenPicture.this);
			// One pixel of padding on a black background gives each picture a thin black frame.
			borderImg.setPadding(1, 1, 1, 1);
			borderImg.setBackgroundColor(Color.BLACK);
			borderImg.addView(imageView);
			return borderImg;
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Older platforms have no onBackPressed callback
		if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR_MR1) {
			// Only on those older platforms is the back key routed by hand, and key auto-repeats
			// are ignored. The event still goes on to super.onKeyDown.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				onBackPressed();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reopens ListPicture with the gallery's current index so the list can return to that picture,
	 * then finishes this screen.
	 */
	public void onBackPressed() {
		Intent listpictureIntent = new Intent(this, ListPicture.class);
		listpictureIntent.putExtra("position", gallery.getSelectedItemPosition());
		startActivity(listpictureIntent);
		this.finish();
	}
}
