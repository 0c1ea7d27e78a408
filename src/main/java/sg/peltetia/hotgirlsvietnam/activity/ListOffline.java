/*
 * Shows a grid of thumbnails for the picture names DataCacheManager lists as saved, through
 * ThumbnailAdapter. Unlike the other grids it starts no download task, so a cell whose thumbnail
 * file is missing keeps the loading placeholder.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.widget.ThumbnailAdapter;

/**
 * Thumbnail grid over the pictures saved earlier, shown when no server answers; nothing is
 * downloaded.
 */
public class ListOffline extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_offline);

		GridView gridView = (GridView) findViewById(R.id.offline_grid_view);
		gridView.setAdapter(new ThumbnailAdapter(this, DataCacheManager.getManager().getOfflines()));
	}
}
