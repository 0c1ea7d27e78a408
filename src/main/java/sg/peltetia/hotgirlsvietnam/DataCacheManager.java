/*
 * Holds app-wide state in one lazily created instance: picture IDs, a second list of the same IDs,
 * offline file names, favourites JSON, screen size, the active server base and several flags.
 * Other classes reach it through getManager and swap whole lists in through the setters. The
 * getters hand back the live list objects, so a change made through one caller is seen by every
 * other caller.
 */
package sg.peltetia.hotgirlsvietnam;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataCacheManager {
	/**
	 * Created on the first call to getManager and kept for the life of the process.
	 */
	private static DataCacheManager theManager;
	private int totalCount;	
	boolean isLoadingMore = true;
	boolean isOnAnimation=false;
	boolean isOnline = true;
	
	/**
	 * Base URL for downloads; GirlXinh sets it to the first domain at startup and to the second
	 * when loading the name list from the first fails.
	 */
	String activeDomain;
	
	/**
	 * DataController.getPictureNames replaces both this and randoms with separate lists holding
	 * the same IDs in server order.
	 */
	List<String> listPictureNames = new ArrayList<String>();
	List<String> randoms = new ArrayList<String>();
	/**
	 * Filled with the file names found in the local pictures directory when both servers fail.
	 */
	List<String> offlines = new ArrayList<String>();
	
	List<String> compressedBitmaps = new ArrayList<String>();
	
	int screenWidth;
	int screenHeight;
	
	List<Bitmap> listSmallBitmaps = new ArrayList<Bitmap>();
	
	//Favorites data
	JSONObject jsonFavorites = new JSONObject();
	List<String> favorNames = new ArrayList<String>();
	
	private DataCacheManager(){
		
	}
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static DataCacheManager getManager(){
		if(theManager == null){
			theManager = new DataCacheManager();
		}
		return theManager;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public List<String> getListPictureNames() {
		return listPictureNames;
	}
	public void setListPictureNames(List<String> listPictureNames) {
		this.listPictureNames = listPictureNames;
	}
	public List<String> getCompressedBitmaps() {
		return compressedBitmaps;
	}
	public void setCompressedBitmaps(List<String> compressedBitmaps) {
		this.compressedBitmaps = compressedBitmaps;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	public List<Bitmap> getListSmallBitmaps() {
		return listSmallBitmaps;
	}
	public void setListSmallBitmaps(List<Bitmap> listSmallBitmaps) {
		this.listSmallBitmaps = listSmallBitmaps;
	}
	public boolean isLoadingMore() {
		return isLoadingMore;
	}
	public void setLoadingMore(boolean isLoadingMore) {
		this.isLoadingMore = isLoadingMore;
	}
	public boolean isOnAnimation() {
		return isOnAnimation;
	}
	public void setOnAnimation(boolean isOnAnimation) {
		this.isOnAnimation = isOnAnimation;
	}
	public JSONObject getJsonFavorites() {
		return jsonFavorites;
	}
	public void setJsonFavorites(JSONObject jsonFavorites) {
		this.jsonFavorites = jsonFavorites;
	}
	public List<String> getFavorNames() {
		return favorNames;
	}
	public void setFavorNames(List<String> favorNames) {
		this.favorNames = favorNames;
	}
	public List<String> getRandom() {
		return randoms;
	}
	/**
	 * Replaces the list object, so code still holding the old list keeps reading its old contents.
	 */
	public void setRandom(List<String> random) {
		this.randoms = random;
	}
	public boolean isOnline() {
		return isOnline;
	}
	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}
	public List<String> getOfflines() {
		return offlines;
	}
	public void setOfflines(List<String> offlines) {
		this.offlines = offlines;
	}
	public String getActiveDomain() {
		return activeDomain;
	}
	public void setActiveDomain(String activeDomain) {
		this.activeDomain = activeDomain;
	}
	
	
}
