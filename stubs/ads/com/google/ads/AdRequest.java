// Stand-in for the ad SDK's request, which no registry serves: it only takes what the app sets.
package com.google.ads;

public class AdRequest {

	/**
	 * Keeps no device id here, unlike the SDK's request, which records it so that device gets test
	 * ads.
	 */
	public void addTestDevice(String deviceId) {
	}
}
