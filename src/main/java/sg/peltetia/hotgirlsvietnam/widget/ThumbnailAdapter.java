/*
 * Adapter over a list of picture names for a GridView. getView builds or reuses a square ImageView
 * and fills it from the thumbnail file that Utils.getThumnailPath gives for the name, or shows the
 * loading drawable while Utils.isSaved reports no file. The list reference is kept as given, so
 * changes to it show on the next redraw. Item ids are simply positions.
 */
package sg.peltetia.hotgirlsvietnam.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import sg.peltetia.hotgirlsvietnam.R;
import sg.peltetia.hotgirlsvietnam.Utils;

/**
 * Grid cells of the picture, random and offline lists: each shows the saved thumbnail of its
 * picture name, or the loading placeholder until the thumbnail is saved.
 */
public class ThumbnailAdapter extends BaseAdapter {

	Context context;
	List<String> pictureNames;

	public ThumbnailAdapter(Context context, List<String> pictureNames) {
		this.context = context;
		this.pictureNames = pictureNames;
	}

	public int getCount() {
		return pictureNames.size();
	}

	public Object getItem(int position) {
		return pictureNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this adapter returns is an ImageView, so a recycled
		// convertView is one too.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Square cells as wide as the grid's columns
			int size = ((GridView) parent).getColumnWidth();
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String thumbnailPath = Utils.getThumnailPath(context, pictureNames.get(position));
		if (Utils.isSaved(context, thumbnailPath)) {
			// Decoded from disk on every bind; no bitmap is kept between calls.
			imageView.setImageBitmap(BitmapFactory.decodeFile(thumbnailPath));
		} else {
			imageView.setImageResource(R.drawable.loading);
		}
		return imageView;
	}
}
