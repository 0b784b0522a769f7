/*
 * Gathers helpers shared by the activities and download tasks: an ad flag and a visited-item set
 * kept in the "PREFS" shared preferences, a fixed-size thread pool for downloads, an existence
 * check in the private "imageDir" directory, an online check that ends in an HTTP probe, and a
 * UTF-8 text reader. Instance methods use the context passed to the constructor, while the two ad
 * methods are static and take their own context. shouldShowAds reads the flag that disableAds
 * clears, and addVisited rewrites the set that getVisited returns.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppHelper {

	public AppHelper(Context context) {
		this.context = context ;
	}

	/**
	 * Key of the visited-item string set in "PREFS"; getVisited and addVisited both depend on it.
	 */
	private String visitedKey = "visited" ;
	public static String homeFileName = "igu5pZBTzV0qSOy8cm8iGmVrXnH25joB" ;
	/**
	 * TYPE_HOME and TYPE_LIST are passed to ImageDownloadTask as its id and come back as the
	 * Message what field, so handlers can tell a data-file download from a row picture.
	 */
	public static int TYPE_HOME = 1 ;
	public static int TYPE_LIST = 0 ;
	private Context context ;
	
	/**
	 * Defaults to true, so ads show until disableAds has stored false.
	 */
	public static boolean shouldShowAds( Context context ) {
		final SharedPreferences prefs = context.getSharedPreferences("PREFS",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("show_adds", true);
	}

	public ThreadPoolExecutor createExecutor() {

		int numCores = Runtime.getRuntime().availableProcessors();
		// Sets the Time Unit to seconds  
		final int KEEP_ALIVE_TIME = 60;  
		final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;  

		// Core and maximum sizes are equal, so the pool stays at twice the core count, e.g. 8
		// threads on a 4-core device, and extra tasks wait in the unbounded queue.
		int corePoolSize =  numCores * 2 ;
		int maximumPoolSize = numCores * 2;
		
		// Creates a thread pool manager  
		return new ThreadPoolExecutor(
				corePoolSize,    // Initial pool size  
			    maximumPoolSize,   // Max pool size  
			    KEEP_ALIVE_TIME,  
			    KEEP_ALIVE_TIME_UNIT,  
			    new LinkedBlockingQueue<Runnable>()
		);	
	}
	

	/**
	 * Only existence is checked, so any file with that name in "imageDir" counts as saved,
	 * whatever its size.
	 */
	public boolean isImageSaved ( String  imageName ){

		ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(directory, imageName );
		return file.exists();
	}


	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// A network that is only connecting passes this test, but checkInternetAccess then
		// requires isConnected, so it still yields false.
		if( (networkInfo != null) && (networkInfo.isConnectedOrConnecting()) ) {
			// Network is present; allow the reachability check on this thread
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    // The permissive policy is set on the calling thread and stays in effect after this
		    // method returns.
		    StrictMode.setThreadPolicy(policy);
		    return checkInternetAccess();
		}
		return false;
	}
	
	// Probes an endpoint that answers 204 with an empty body when the internet is reachable.
	private boolean checkInternetAccess() {
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    	if( networkInfo != null && networkInfo.isConnected() ) {
    		try {
    			// The setting welvirex.probe points the probe elsewhere, e.g. at a local host.
    			URL url = new URL(System.getProperty("welvirex.probe", "http://clients3.google.com/generate_204"));
    			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
    			urlc.setRequestProperty("User-Agent", "Android");
    			urlc.setRequestProperty("Connection", "close");
    			// A connect attempt that takes longer than 1.5 seconds throws an IOException,
    			// which is logged and gives false.
    			urlc.setConnectTimeout(1500);
    			urlc.connect();
    			
    			// Only a 204 with a zero-length body means reachable; any other status, or a
    			// response with content, gives false.
    			if(urlc.getResponseCode() == 204 && urlc.getContentLength() == 0) {
    				urlc.disconnect();
    				return true ;
    			} else {
    				urlc.disconnect();
    				return false ;
    			}
    		} catch (IOException e) {
    			Log.i("warning", "Error checking internet connection", e);
    		}
    	}
    	
		return false ;
    }
	/**
	 * The stored set is never changed in place: a fresh HashSet with the item plus the old entries
	 * is written, and adding a name already present leaves the contents the same.
	 */
	public void addVisited( String item ) {
		final Set<String> visitedSet = getVisited();
		final Set<String> newSet  =  new HashSet<String>();
		newSet.add(item) ;
		if( visitedSet != null ) {
			newSet.addAll( visitedSet );
		}

		final SharedPreferences prefs = context.getSharedPreferences(
				"PREFS", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(visitedKey, newSet);
		editor.apply();
	}

	public Set<String> getVisited() {
		final SharedPreferences prefs = context.getSharedPreferences(
				"PREFS", Context.MODE_PRIVATE);
		// Returns null, not an empty set, until the first addVisited, so callers must check for
		// null.
		return prefs.getStringSet(visitedKey, null);
	}

	public static void disableAds( Context context ) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"PREFS", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("show_adds", false);
		editor.apply();
	}

	/**
	 * Each line gets a trailing newline, so a file holding "a\nb" comes back as "a\nb\n"; a
	 * missing file also lands in the catch and gives "", which the JSON parsing callers then
	 * reject.
	 */
	public String readText(File file) {
		String str = "";
		try (FileInputStream inputStream = new FileInputStream(file);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader bReader = new BufferedReader(inputStreamReader)) {
			StringBuilder builder = new StringBuilder();

			String line;
			while ((line = bReader.readLine()) != null) {
				builder.append(line);
				builder.append("\n");
			}
			str = builder.toString();
		} catch (IOException e) {
			// Unreadable file yields an empty string
		}
		return str;
	}

}
