/*
 * The main picture grid. onCreate sets the layout before showGrid, because showGrid looks up
 * grid_view in it. It then hands DataCacheManager's picture names to showGrid, with
 * FullScreenPicture as the screen a tap opens. The menu's random_folder item starts ListRandoms
 * without the COME_FROM extra, so that grid reshuffles.
 */
package sg.peltetia.hotgirlsvietnam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import sg.peltetia.hotgirlsvietnam.DataCacheManager;
import sg.peltetia.hotgirlsvietnam.R;

/**
 * Thumbnail grid over the picture names held by DataCacheManager; a tap opens FullScreenPicture,
 * and the menu opens the random grid.
 */
public class ListPicture extends ThumbnailGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_picture);
		showGrid(R.id.grid_view, DataCacheManager.getManager().getListPictureNames(), FullScreenPicture.class);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.random_folder:
			startActivity(new Intent(this, ListRandoms.class));
			break;
		}
		// Returns true for every item, so any menu event is reported handled.
		return true;
	}
}
