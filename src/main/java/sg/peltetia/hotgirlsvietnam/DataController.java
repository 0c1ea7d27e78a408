/*
 * Fetches the picture index from the server and downloads single pictures and thumbnails into
 * local storage. getPictureNames parses the JSON index and stores the total count and the ID lists
 * in DataCacheManager. The two download methods build a URL from a base domain, a picture ID and a
 * size, decode the response into a Bitmap and pass it to Utils, which writes it as a file. On any
 * failure a download deletes any file already written for that ID.
 */
package sg.peltetia.hotgirlsvietnam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sg.peltetia.hotgirlsvietnam.network.Transporter;

public class DataController {
	static String TAG = "DataController";
	static Transporter transporter = new Transporter("http://gallery.example/");
	
	static {
		// Sends every record from the Apache HTTP client logger, at all levels, to standard
		// output.
		java.util.logging.Logger httpClientLogger = java.util.logging.Logger.getLogger("org.apache.http.impl.client");
		httpClientLogger.setLevel(Level.ALL);

		java.util.logging.Handler loggerHandler = new java.util.logging.Handler() {
			public void close() throws SecurityException {}
			@Override 
			public void flush() {}

			@Override 
			public void publish(LogRecord rec) {
			  System.out.println(rec.getMessage());
			}
		};       
		httpClientLogger.addHandler(loggerHandler);
	}
	
	/**
	 * Expects an object such as {"totalCount": 2, "girls": [{"id": "a"}, {"id": "b"}]}, which sets
	 * the total to 2 and both lists to [a, b]. A missing or mistyped key raises JSONException,
	 * rethrown as GirlXinhException with the same message; because totalCount is stored first, a
	 * missing girls array still updates the total but leaves the lists unchanged.
	 */
	public static void getPictureNames() throws GirlXinhException{
		HashMap<String,String> query = new HashMap<String,String>();
		String result = transporter.get("data1.json",query);
		JSONArray jsonPictureNames;
		try {
			JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
			DataCacheManager.getManager().setTotalCount(json.getInt("totalCount"));
			jsonPictureNames = json.getJSONArray("girls");
			// New lists are built and then swapped in whole, so the cache never holds a
			// half-filled list.
			List<String> listPictureNames = new ArrayList<String>();
			List<String> listRandomPictures = new ArrayList<String>();
			for(int i =0; i< jsonPictureNames.length(); i++){
				String id = jsonPictureNames.getJSONObject(i).getString("id");
				listPictureNames.add(id);
				listRandomPictures.add(id);
			}
			DataCacheManager.getManager().setListPictureNames(listPictureNames);
			DataCacheManager.getManager().setRandom(listRandomPictures);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new GirlXinhException(e.getMessage());
		}
		// Logs the raw response only after a successful parse.
		Log.d(TAG, result);
	}
	
	/**
	 * Requests domain/girls/<id>/<width>x<height>; id 7 at 480 by 800 gives .../girls/7/480x800.
	 * The decoded picture is saved in the pictures directory, replacing any earlier file.
	 */
	public static void downloadOnePicture(Context context,Resources resources,String pictureName,int width, int height, String domain){
		Bitmap bitmap = null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		options.inSampleSize=1;
		try{
			String urlString = domain + "/girls/" + pictureName + "/" + width + "x" + height ;
			InputStream is = null;
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.connect();
			is = new BufferedInputStream(conn.getInputStream());
		
			// decodeStream returns null for data it cannot decode; the save step then throws on
			// the null after opening the file, and the catch block removes that file.
			bitmap=BitmapFactory.decodeStream(is,null,options);
			is.close();
			Utils.saveImageWithName(context, bitmap, pictureName, true);
			// Frees the pixel memory as soon as the file is written.
			bitmap.recycle();
			
		} catch(Exception e){
			e.printStackTrace();
			// Removes any file created before the failure, so an incomplete picture is not kept.
			Utils.deleteImage(context, Utils.getPicturePath(context, pictureName));
		}		
	}
	
	public static void downloadThumbnail(Context context,Resources resources,String pictureName,int width, String domain){
		Bitmap bitmap = null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize=1;
		try{
			// Same pattern as a full picture but square with an f suffix: width 120 gives
			// .../girls/7/120x120f, saved into the thumbnails directory.
			String urlString = domain + "/girls/" + pictureName + "/" + width + "x" + width + "f";
			InputStream is = null;
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.connect();
			is = new BufferedInputStream(conn.getInputStream());
		
			bitmap=BitmapFactory.decodeStream(is,null,options);
			is.close();
			Utils.saveThumbnail(context, bitmap, pictureName, true);
			bitmap.recycle();
			
		} catch(Exception e){
			// Frees a bitmap that was decoded before the failure.
			if(bitmap != null)
				bitmap.recycle();
			e.printStackTrace();
			Utils.deleteImage(context, Utils.getThumnailPath(context, pictureName));
		}		
	}
}
