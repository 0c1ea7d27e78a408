// Stand-in for the ad SDK's banner view, which no registry serves: a plain view that layouts can
// inflate. It shows no ad and reaches nothing outside.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		// Reads no ad attributes from the layout, unlike the SDK's view, which takes its ad unit
		// and size from them.
		super(context, attrs);
	}

	/**
	 * Takes the request and loads nothing.
	 */
	public void loadAd(AdRequest request) {
	}
}
