/*
 * Fetches the missing thumbnails for a list of picture ids in the background and refreshes the
 * adapter after each one. The image width comes from the cached screen width: a third on screens
 * at least 600 px wide, otherwise a quarter, so 720 gives 240 and 480 gives 120. The full-size
 * picture is checked and downloaded only for ids whose thumbnail was missing.
 */
package sg.peltetia.hotgirlsvietnam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.DataController;
import sg.peltetia.hotgirlsvietnam.Utils;

public class DownloadPictureAsyncTask extends AsyncTask<String, Void, Void> {

	Context context;
	Resources resources;
	BaseAdapter adapter;

	public DownloadPictureAsyncTask(Context context, Resources resources,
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
			imageWidth = screenWidth / 3;
		} else {
			imageWidth = screenWidth / 4;
		}

		String domainName = DataCacheManager.getManager().getActiveDomain();

		for (String id : params) {
			// Cancellation is checked once before each id, so a download already under way for an
			// id still finishes.
			if (isCancelled()) {
				break;
			}

			String thumbnailPath = Utils.getThumnailPath(context, id);

			if (!Utils.isSaved(context, thumbnailPath)) {
				DataController.downloadThumbnail(context, resources, id,
						imageWidth, domainName);

				String photoPath = Utils.getPicturePath(context, id);
				if (!Utils.isSaved(context, photoPath)) {
					DataController.downloadOnePicture(context, resources, id, screenWidth, screenHeight, domainName);
				}

				// Runs only when something was fetched, so already-cached ids cause no redraw;
				// onProgressUpdate then refreshes the adapter on the UI thread.
				publishProgress();
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		adapter.notifyDataSetChanged();
	}
}
