/*
 * Startup activity. It empties the photos folder, records the screen size and the first server
 * domain, and loads saved favourites. A background thread then fetches the picture index. On
 * success it opens the picture list at position 0. If that fails it switches the active domain and
 * retries once, and if the retry also fails it shows an error and opens the offline list built
 * from stored files. In every branch the activity finishes itself after starting the next one.
 */
package sg.peltetia.hotgirlsvietnam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import sg.peltetia.hotgirlsvietnam.activity.ListOffline;
import sg.peltetia.hotgirlsvietnam.activity.ListPicture;

public class GirlXinh extends Activity implements View.OnClickListener {
	private static String TAG = "GirlXinh";

	final Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		Utils.deleteOldVersionPicture(this);
		
		// Screen size is stored once here for other screens to read from the shared cache.
		Display display = getWindowManager().getDefaultDisplay(); 
		DataCacheManager.getManager().setScreenWidth(display.getWidth());
		DataCacheManager.getManager().setScreenHeight(display.getHeight());
		DataCacheManager.getManager().setActiveDomain(Utils.DOMAIN_NAME);
		readFavorites();
		initializeData();
	}

	private void readFavorites() {
		String strFavors = Utils.openFavorites(this.getApplicationContext());
		// A missing or empty file keeps the cache's default empty JSON object; text that fails to
		// parse resets it to an empty one.
		if(strFavors != null && !strFavors.equals("")){
			try {
				DataCacheManager.getManager().setJsonFavorites(new JSONObject(strFavors));
			} catch (JSONException e) {
				e.printStackTrace();
				DataCacheManager.getManager().setJsonFavorites(new JSONObject());
			}
		}
	}

	private void initializeData() {
		
		// Network calls run off the main thread; the error dialog is posted through handler, which
		// was created with the activity on the main thread.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Looper.myLooper();
				Looper.prepare();
				boolean isFail = false;
				try {
					DataController.getPictureNames();
					Intent intent = new Intent(GirlXinh.this,ListPicture.class);
					intent.putExtra("position", 0);
					startActivity(intent);
					GirlXinh.this.finish();
				} catch (GirlXinhException e1) {
					e1.printStackTrace();
					isFail = true;
				}
				if(isFail){
					try {
						//We cannot get the image name list from link 1, try to load from link2
						DataCacheManager.getManager().setActiveDomain(Utils.DOMAIN_NAME2);
						DataController.getPictureNames();
						Intent intent = new Intent(GirlXinh.this,ListPicture.class);
						intent.putExtra("position", 0);
						startActivity(intent);
						GirlXinh.this.finish();
					} catch (GirlXinhException e1) {
						e1.printStackTrace();
						Utils.handleException(GirlXinh.this,handler, new GirlXinhException("Cannot connect to the server"));
						// Lists whatever full-size pictures are already stored locally for the
						// offline screen to show.
						DataCacheManager.getManager().setOfflines(Utils.getOfflinePictures(getApplicationContext(), getResources()));
						Intent intent = new Intent(GirlXinh.this,ListOffline.class);
						startActivity(intent);
						GirlXinh.this.finish();
					}
				}
			}
		});
		thread.start();
		
	}

	@Override
	public void onClick(View view) {

	}

}
