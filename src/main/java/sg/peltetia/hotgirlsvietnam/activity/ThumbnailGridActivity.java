/*
 * Shared base of the picture and random grids. A subclass sets its content view and calls showGrid
 * from onCreate, which stores the names and adapter that onStart needs; without that call
 * pictureNames is null when onStart runs. Each time the screen becomes visible, onStart starts a
 * DownloadPictureAsyncTask over all names and hands it the adapter, and onStop cancels it. A tap
 * passes the cell's index in the "position" extra and finishes the grid, and the full screen's
 * back reopens the grid with that same extra.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import sg.peltetia.hotgirlsvietnam.widget.DownloadPictureAsyncTask;
import sg.peltetia.hotgirlsvietnam.widget.ThumbnailAdapter;

/**
 * Thumbnail grid of ListPicture and ListRandoms. Missing thumbnails and pictures are downloaded
 * while the grid is shown; a tap opens that picture full screen and closes the grid.
 */
public abstract class ThumbnailGridActivity extends Activity {
	GridView gridView;
	ThumbnailAdapter thumbnailAdapter;
	DownloadPictureAsyncTask downloadTask;
	List<String> pictureNames;

	/**
	 * Shows the names in the content view's grid, scrolled to the "position" extra; a tap starts
	 * fullScreen with "position" set to the tapped cell.
	 */
	void showGrid(int gridId, List<String> names, final Class<? extends Activity> fullScreen) {
		pictureNames = names;
		thumbnailAdapter = new ThumbnailAdapter(this, names);
		gridView = (GridView) findViewById(gridId);
		gridView.setAdapter(thumbnailAdapter);
		// Falls back to position 0 when the extra is absent, as on the first open from the
		// launcher or the menu.
		gridView.setSelection(getIntent().getIntExtra("position", 0));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ThumbnailGridActivity.this, fullScreen);
				intent.putExtra("position", position);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		downloadTask = new DownloadPictureAsyncTask(this, getResources(), thumbnailAdapter);
		downloadTask.execute(pictureNames.toArray(new String[0]));
	}

	@Override
	protected void onStop() {
		// The task checks isCancelled between ids, so leaving the screen stops the downloads.
		downloadTask.cancel(true);
		super.onStop();
	}
}
