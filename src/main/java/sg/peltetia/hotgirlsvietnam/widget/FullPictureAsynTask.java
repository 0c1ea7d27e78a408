/*
 * Fetches the full-size picture for the first id only, then its thumbnail if that is missing as
 * well, and then refreshes the adapter. At least one id must be passed, because params[0] is read
 * without a check. Thumbnails here are narrower than in the list task: a sixth of a screen at
 * least 600 px wide, otherwise a fifth, so 720 gives 120 and 480 gives 96. If the full picture is
 * already saved, nothing is downloaded and the adapter is not refreshed.
 */
package sg.peltetia.hotgirlsvietnam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.DataController;
import sg.peltetia.hotgirlsvietnam.Utils;

public class FullPictureAsynTask extends AsyncTask<String, Void, Void> {

	Context context;
	Resources resources;
	BaseAdapter adapter;

	public FullPictureAsynTask(Context context, Resources resources,
			BaseAdapter adapter) {
		this.context = context;
		this.resources = resources;
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(String... params) {

		int screenWidth = DataCacheManager.getManager().getScreenWidth();
		int screenHeight = DataCacheManager.getManager().getScreenHeight();

		int imageWidth;
		if (screenWidth >= 600) {
			imageWidth = screenWidth / 6;
		} else {
			imageWidth = screenWidth / 5;
		}

		String domainName = DataCacheManager.getManager().getActiveDomain();

		if (!isCancelled()) {
			
			String photoPath = Utils.getPicturePath(context, params[0]);
			if (!Utils.isSaved(context, photoPath)) {
				DataController.downloadOnePicture(context, resources, params[0], screenWidth, screenHeight, domainName);
	
				String thumbnailPath = Utils.getThumnailPath(context, params[0]);
				if (!Utils.isSaved(context, thumbnailPath)) {
					DataController.downloadThumbnail(context, resources, params[0],
							imageWidth, domainName);
				}
				
				publishProgress();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		// Skips the refresh when the task was cancelled while downloading.
		if (!isCancelled())
			adapter.notifyDataSetChanged();
	}
}
