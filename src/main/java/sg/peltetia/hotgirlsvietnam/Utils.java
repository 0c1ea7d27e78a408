/*
 * Static helpers for local storage and error dialogs. Picture and thumbnail paths resolve inside
 * two private app directories, created on first use and kept in static fields, and each name is
 * checked so that its canonical path stays inside its directory. The save methods compress a
 * Bitmap to JPEG at that path and delete the file on a write error. Favourites are kept as one
 * text file in the data directory. The dialog and progress helpers post their work through a
 * Handler, so a background thread can call them.
 */
package sg.peltetia.hotgirlsvietnam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Utils {
	/**
	 * The two server bases GirlXinh tries in order; download URLs append /girls/... to them, so
	 * neither ends in a slash.
	 */
	public static final String DOMAIN_NAME = "http://gallery.example";
	public static final String DOMAIN_NAME2 = "http://gallery1.example";
	public static final String PUB_ID = "YOUR_PUB_ID";

	/**
	 * Set on first use by getPicturePath or getOfflinePictures; after that the context passed in
	 * is not used to find the directory.
	 */
	private static File imageDir;
	private static File thumbnailDir;
	private static String TAG = "Utils";
	
	public static boolean isHomePressed = false;
	
	public static String getPicturePath(Context context, String pictureName) {
		if(imageDir == null)
		{
			imageDir = context.getDir("pictures",Context.MODE_PRIVATE);
		}

		return pathInside(imageDir, pictureName);
	}

	/**
	 * Rejects names that resolve outside dir, such as "../x", by comparing canonical paths. The
	 * separator suffix also rejects a sibling such as pictures2 that only shares the prefix. Both
	 * a bad name and a failed canonical lookup throw IllegalArgumentException.
	 */
	private static String pathInside(File dir, String pictureName) {
		try {
			String base = dir.getCanonicalPath();
			String target = new File(dir, pictureName).getCanonicalPath();
			if (!target.startsWith(base + File.separator)) {
				throw new IllegalArgumentException("Invalid picture name: " + pictureName);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid picture name: " + pictureName);
		}
		// The returned path joins the absolute, not canonical, directory path and the name as
		// given.
		return dir.getAbsolutePath() + "/" + pictureName;
	}
	
	/**
	 * Deletes the files directly inside the photos directory; a subdirectory that is not empty
	 * stays, since File.delete does not remove it.
	 */
	public static void deleteOldVersionPicture(Context context) {
		File oldDir = context.getDir("photos",Context.MODE_PRIVATE);
		String oldFolderPath = oldDir.getAbsolutePath();
		if(oldDir.list() != null && oldDir.list().length > 0){
			for(String str : oldDir.list()){
				new File(oldFolderPath + "/" + str).delete();
			}
		}
	}

	public static String getThumnailPath(Context context, String pictureName) {
		if(thumbnailDir == null)
		{
			// Renaming this directory would leave thumbnails already stored under it unfound.
			thumbnailDir = context.getDir("thumnails",Context.MODE_PRIVATE);
		}

		return pathInside(thumbnailDir, pictureName);
	}

	public static void saveThumbnail(Context context, Bitmap bm, String pictureName, boolean force) {		
		String path = getThumnailPath(context, pictureName);
		
		// With force false an existing file is kept; DataController always passes true, so every
		// download overwrites.
		if(!force && isSaved(context,path))
			return;
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Quality 99 for thumbnails, against 100 for full pictures below.
			bm.compress(Bitmap.CompressFormat.JPEG, 99, out);
			out.close();
		} catch (IOException e) {
			Log.d(TAG, "download image failed");			
			e.printStackTrace();
			// A failed write can leave a partial file, which is removed here.
			deleteImage(context,path);
		}
	}
	
	public static void saveImageWithName(Context context, Bitmap bm, String pictureName, boolean force) {		
		String path = getPicturePath(context, pictureName);
		
		if(!force && isSaved(context,path))
			return;
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.d(TAG, "download image failed");			
			e.printStackTrace();
			deleteImage(context,path);
		}
	}

	public static void deleteImage(Context context, String path) {
		if(!isSaved(context,path))
			return;
		new File(path).delete();
	}

	public static boolean isSaved(Context context, String path) {
		return new File(path).exists();
	}
	
	public static String saveFavorites(Context context, String data) {

		File favFile = context.getDir("data", Context.MODE_PRIVATE);
		// openFavorites reads this same path, so both file names must change together.
		String fpath = favFile.getAbsolutePath() + "/" + "fovor.file";
		try {
			FileOutputStream fos = new FileOutputStream(fpath);
			// Encodes with the platform default charset, which openFavorites also uses to decode.
			fos.write(data.getBytes());
			fos.close();
		} catch (Exception e) {
		}

		return null;
	}
	
	public static String openFavorites(Context context) {
		
		File favFile = context.getDir("data", Context.MODE_PRIVATE);
		String fpath = favFile.getAbsolutePath() + "/" + "fovor.file";
		try {
			FileInputStream fis = new FileInputStream(fpath);
			File file = new File(fpath);
			// Reads the whole file with one read call into a buffer sized to the file length.
			byte[] b = new byte[(int)file.length()];
			fis.read(b);
			fis.close();
			return new String(b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing or unreadable file gives an empty string, which GirlXinh.readFavorites
			// treats as no favourites.
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static List<String> getOfflinePictures(Context context,Resources res) {
		if(imageDir == null)
		{
			imageDir = context.getDir("pictures",Context.MODE_PRIVATE);
		}
		// Returns every entry name in the pictures directory, such as IDs saved by
		// downloadOnePicture; the list is fixed-size, so adding to it throws.
		return Arrays.asList(imageDir.list());
	}
	/**
	 * Shows an alert with the exception message on the handler's thread, so it can be called from
	 * a worker, as GirlXinh does; Cancel only closes the alert.
	 */
	public static void handleException(final Activity activity, Handler handler, final GirlXinhException e) {
		
		handler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Error!")
				.setMessage(e.getMessage())
				.setCancelable(true)
				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	/**
	 * Same alert, but Cancel also starts GirlXinh with FLAG_ACTIVITY_CLEAR_TOP, which closes
	 * activities above an existing GirlXinh in the task.
	 */
	public static void handleExceptionWhenCrash(final Activity activity, Handler handler, final GirlXinhException e) {
		
		handler.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Error!")
				.setMessage(e.getMessage())
				.setCancelable(true)
				.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						
						Intent i = new Intent(activity, GirlXinh.class);	        
				        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        activity.startActivity(i);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	private static final String HEX = "0123456789ABCDEF";

	/**
	 * The first call only sets the flag; a second call while it is still true exits the process
	 * with status 0.
	 */
	public static void checkHomePressed(){
		if(isHomePressed){
			 System.runFinalizersOnExit(true);
			 System.exit(0);
		}
		isHomePressed = true;
	}
	

	/**
	 * Hide the Progress Indicator
	 */
	public static void hideProgress(final ProgressDialog progress,Handler handler) {
		// The cancel runs on the handler's thread, so a worker can close a dialog that belongs to
		// the main thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				progress.cancel();
			}
		});
	}
	
}
