/*
 * Forces a fresh copy of one picture by deleting and re-downloading both the full-size image and
 * its thumbnail for the first id. The thumbnail width is a sixth of the screen on screens at least
 * 600 px wide, otherwise a fifth. When the work is done it refreshes the adapter and closes the
 * progress dialog it was given. At least one id must be passed.
 */
package sg.peltetia.hotgirlsvietnam.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.DataController;
import sg.peltetia.hotgirlsvietnam.Utils;

public class ReloadPictureAsynTask extends AsyncTask<String, Void, Void> {

	Context context;
	Resources resources;
	BaseAdapter adapter;
	ProgressDialog progressDialog;

	public ReloadPictureAsynTask(Context context, Resources resources,
			BaseAdapter adapter, ProgressDialog progressDialog) {
		this.context = context;
		this.resources = resources;
		this.adapter = adapter;
		this.progressDialog = progressDialog;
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

		// Unlike the other picture tasks, no saved-file check is made here, so both files are
		// always replaced.
		if (!isCancelled()) {

			Utils.deleteImage(context, Utils.getPicturePath(context, params[0]));

			DataController.downloadOnePicture(context, resources, params[0],
					screenWidth, screenHeight, domainName);

			Utils.deleteImage(context, Utils.getThumnailPath(context, params[0]));

			DataController.downloadThumbnail(context, resources, params[0],
					imageWidth, domainName);

			// The only call that leads to the dialog being closed, so if the task is cancelled
			// before this block the dialog stays open.
			publishProgress();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		Log.d("---", "onProgressUpdate");
		adapter.notifyDataSetChanged();
		// cancel dismisses the dialog and also triggers any cancel listener set on it.
		progressDialog.cancel();
	}

}
