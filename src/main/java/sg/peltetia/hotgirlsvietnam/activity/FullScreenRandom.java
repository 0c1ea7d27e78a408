/*
 * Full-screen gallery over the random list of picture names kept by DataCacheManager, with the
 * same fading "n of total" label, ad banner and favorites and reload menu as the picture screen.
 * onCreate reads the count and names, shows the label for the zero-based "position" extra, then
 * builds the adapter and the gallery and selects that index. The back menu item is relabelled
 * "Random"; like the back key, it opens ListRandoms with the selected index and a COME_FROM
 * marker, then finishes. The adapter creates a load task in its constructor, which onPause
 * cancels, and replaces that task whenever a picture not yet saved is shown.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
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

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sg.peltetia.hotgirlsvietnam.Constant;
import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.Utils;
import sg.peltetia.hotgirlsvietnam.widget.FullPictureAsynTask;
import sg.peltetia.hotgirlsvietnam.widget.ReloadPictureAsynTask;
import sg.peltetia.hotgirlsvietnam.widget.SlowGallery;

public class FullScreenRandom extends Activity {

	SlowGallery gallery;
	FullImageAdapter fullImageAdapter;

	/*
	 * filename of full picture
	 */

	List<String> randomNames;

	TextView tvPosition;

	/**
	 * Label denominator, taken from the cache's total count rather than from the size of the
	 * random list.
	 */
	int total;
	WindowManager winMan;
	/**
	 * Rotation at creation; onStop finishes the screen only if the rotation is still the same.
	 */
	int currentOrientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		total = DataCacheManager.getManager().getTotalCount();
		randomNames = DataCacheManager.getManager().getRandom();

		winMan = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		currentOrientation = winMan.getDefaultDisplay().getOrientation();

		tvPosition = (TextView) findViewById(R.id.position_title);
		// The "position" extra is zero-based and the label is one-based.
		tvPosition.setText(String.valueOf(getIntent().getIntExtra("position", 0) + 1) + " of " + total);
		// Starts the 1.5 s hide timer for the first label; later selections cancel and repost it.
		tvPosition.postDelayed(runnable, 1500);

         // Built with the application context and assigned to the field before setAdapter, so
         // getView can hand this same adapter to each load task.
         fullImageAdapter= new FullImageAdapter(getApplicationContext(), randomNames);

		gallery = (SlowGallery) findViewById(R.id.full_gallery);

		gallery.setAdapter(fullImageAdapter);

		gallery.setSelection(getIntent().getIntExtra("position", 0),
				true);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A tap opens the options menu and also brings the label back for the tapped
				// index.
				openOptionsMenu();
				tvPosition.removeCallbacks(runnable);
				tvPosition.setVisibility(View.VISIBLE);
				tvPosition
						.setText(String.valueOf(position + 1) + " of " + total);
				tvPosition.postDelayed(runnable, 1500);
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				tvPosition.removeCallbacks(runnable);
				tvPosition.setVisibility(View.VISIBLE);
				tvPosition
						.setText(String.valueOf(position + 1) + " of " + total);
				tvPosition.postDelayed(runnable, 1500);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// With no selection the label is hidden at once, without the fade.
				tvPosition.setVisibility(View.INVISIBLE);
			}
		});
		
		initAdmob();
	}

	@Override
	public void onBackPressed() {
		Intent mIntent = new Intent(this, ListRandoms.class);
		mIntent.putExtra("position", gallery.getSelectedItemPosition());
		// Tells ListRandoms which screen it was opened from.
		mIntent.putExtra(Constant.COME_FROM, Constant.LIST_PICTURES);
		startActivity(mIntent);
		finish();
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

	@Override
	protected void onResume() {
		super.onResume();
		// Only the activity field is refreshed; the adapter keeps the list it was constructed
		// with.
		randomNames = DataCacheManager.getManager().getRandom();
	}

	@Override
	protected void onPause() {
		// Stops any pending picture load when the screen leaves the foreground. loadPictureGen is
		// set in the adapter's constructor and only replaced by new tasks, so it is not null here.
		fullImageAdapter.loadPictureGen.cancel(true);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Close the screen when it is left, but not when it is only rotated
		if (winMan.getDefaultDisplay().getOrientation() == currentOrientation) {
			finish();
		}

	}

	/**
	 * Fades the label out and hides it; every caller cancels a pending run before reposting it.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			tvPosition.startAnimation(AnimationUtils.loadAnimation(
					FullScreenRandom.this, R.anim.fade_out));
			tvPosition.setVisibility(View.INVISIBLE);
		}
	};

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_fullpicture, menu);
		MenuItem backItem = menu.findItem(R.id.back_menu);
		// Reuses the full-picture menu but turns the back item into a "Random" entry with the
		// refresh icon.
		backItem.setIcon(R.drawable.refresh);
		backItem.setTitle("Random");
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem saveItem = menu.findItem(R.id.save_favor);
		MenuItem unsaveItem = menu.findItem(R.id.delete_favor);
		JSONObject jsonFavorites = DataCacheManager
				.getManager().getJsonFavorites();

		// Delete is shown when the selected random name is already a favorites key, save
		// otherwise.
		if (jsonFavorites.has(randomNames.get(gallery.getSelectedItemPosition()))) {
			unsaveItem.setVisible(true);
			saveItem.setVisible(false);
		} else {
			unsaveItem.setVisible(false);
			saveItem.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.back_menu:
			onBackPressed();
			break;
		case R.id.save_favor:
			JSONObject jsonFavorites = DataCacheManager.getManager().getJsonFavorites();
			try {
				// Name stored as a key with a placeholder value; a repeated save overwrites the
				// same key. The cache is updated before the string is persisted.
				jsonFavorites.put(randomNames.get(gallery.getSelectedItemPosition()), " ");
				DataCacheManager.getManager().setJsonFavorites(jsonFavorites);
				Utils.saveFavorites(getApplicationContext(), jsonFavorites.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case R.id.delete_favor:

			JSONObject jsonFavor = DataCacheManager.getManager().getJsonFavorites();

			// Removing a name that is not present leaves the JSON unchanged, and it is still
			// written back.
			jsonFavor.remove(randomNames.get(gallery.getSelectedItemPosition()));
			DataCacheManager.getManager().setJsonFavorites(jsonFavor);
			Utils.saveFavorites(getApplicationContext(), jsonFavor.toString());
			break;

		case R.id.reload_picture:
			// The dialog, the adapter and the selected name are all handed to the reload task.
			ProgressDialog progressDialog = ProgressDialog.show(
					FullScreenRandom.this, null, "Refreshing...");
			ReloadPictureAsynTask reloadPictureAsynTask = new ReloadPictureAsynTask(
					this,getResources(), fullImageAdapter, progressDialog);
			reloadPictureAsynTask.execute(randomNames.get(gallery.getSelectedItemPosition()));
		
			break;
		}
		return true;
	}

	class FullImageAdapter extends BaseAdapter {

		Context context;
		List<String> randomNames;
		/**
		 * Single tracked load task; each new missing picture cancels the previous one before
		 * starting its own.
		 */
		FullPictureAsynTask loadPictureGen;
		
		public FullImageAdapter(Context c, List<String> randomNames) {
			context = c;
			this.randomNames = randomNames;
			// This task is created here but not executed; cancelling it in onPause before any
			// picture has loaded does nothing.
			loadPictureGen = new FullPictureAsynTask(
					context,getResources(),this);
		}

		public int getCount() {
			return randomNames.size();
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
				imageView.setBackgroundColor(getResources().getColor(R.color.black));
				// Rotations 90 and 270 swap the cached dimensions, so a cached 480 by 800 becomes
				// 800 by 480; 0 and 180 keep them.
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
					randomNames.get(position));

			if (Utils.isSaved(context, photoPath)) {
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A saved picture is decoded from its path and fitted to the screen, keeping its
				// aspect ratio.
				imageView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
			} else {
				// The loading drawable is centered at its own size while the picture is missing.
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(R.drawable.full_loading);
				if(loadPictureGen!=null)
					loadPictureGen.cancel(true);
				 // Given the activity's adapter field, which is this same adapter once onCreate
				 // has assigned it.
				 loadPictureGen = new FullPictureAsynTask(
							context,getResources(), fullImageAdapter);
				 loadPictureGen.execute(randomNames.get(position));
			}
			RelativeLayout borderImg = new RelativeLayout(FullScreenRandom.this);
			// One pixel of padding on black draws a thin frame around each picture.
			borderImg.setPadding(1, 1, 1, 1);
			borderImg.setBackgroundColor(Color.BLACK);
			borderImg.addView(imageView);
			return borderImg;
		}

	}

}
