/*
 * Downloads one named file from a remote store into the private "imageDir" directory on a pool
 * thread and reports the outcome to a Handler as a Message whose what is the task's id and whose
 * obj is "Thread Completed <name>" or "Thread Failed <name>". The id doubles as the download type:
 * TYPE_HOME always fetches, while other ids skip the network when AppHelper already finds the
 * file. The activities match on those text prefixes, so changing them breaks their handleMessage.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask implements Runnable{


	/**
	 * The activity supplies the context for AppHelper and the application context used to find the
	 * target directory.
	 */
	public ImageDownloadTask( int id , String imageName , Handler handler ,  Activity activity ) {
		this.threadId = id;
		this.handler = handler;
		this.imageName = imageName;
		
		this.activity = activity;
		 helper = new AppHelper(activity);
	
	}
	private AppHelper helper ;
	private int threadId;
	private String imageName;
	private Handler handler;
	private String LOG_TAG = "AM_LongThread";
	private Activity activity ;

	/**
	 * The Message is delivered on the Handler's own thread, so a Handler built on the UI thread
	 * receives results there.
	 */
	public void postResult( int what , String result ) {
		handler.obtainMessage(what, result ).sendToTarget();
	}


	

	@Override
	public void run() {
		Log.i(LOG_TAG, "Starting Thread : " + threadId );
		
		// For a non-home id with the file already saved, completion is reported under the given
		// name without any download.
		if( threadId == AppHelper.TYPE_HOME || ! helper.isImageSaved(imageName) ){
			String savedName = downloadImage( imageName );
			if( savedName != null ){
				postResult(threadId ,"Thread Completed "+ savedName );
			}else{
				postResult(threadId ,"Thread Failed "+ imageName );
			}
		}else {
			postResult(threadId ,"Thread Completed "+ imageName );
		}
		
		Log.i(LOG_TAG, "Thread Completed " + threadId );
	}

	
	// Downloads the named file into the private "imageDir" directory.
	// Returns the name once the local file has been written in full, otherwise null.
	private String downloadImage( String imageName ) {

		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		File file = null;
		// The setting welvirex.download points the file store elsewhere, e.g. at a local host.
		String url = System.getProperty("welvirex.download", "https://drive.google.com/uc") + "?id=1"+imageName;
		HttpURLConnection connection = null;
		try {

			connection = (HttpURLConnection) new URL(url).openConnection();

			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			inputStream = connection.getInputStream();

			if (inputStream != null) {
				ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
				File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
				File target = new File(directory, imageName);
				// Canonical paths resolve ".." segments, so a name such as "../x" that leaves the
				// directory aborts before any file is opened.
				if (!isInsideDirectory(directory, target)) {
					throw new IOException("Image name outside of image directory: " + imageName);
				}
				fileOutputStream = new FileOutputStream(target);
				byte[] buffer = new byte[1024];
				int bufferLength = 0;
				while ((bufferLength = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, bufferLength);
				}
				// file is assigned only once every byte is copied, so a broken copy reports failure.
				file = target;
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (connection != null) {
				connection.disconnect();
			}

			// Close errors are only logged; the result was already fixed by whether file was set.
			try {

				if (inputStream != null) {
					inputStream.close();
				}

				if (fileOutputStream != null) {
					fileOutputStream.close();
				}

			} catch (IOException e) {
				Log.e(LOG_TAG, "Error in when close the inputstream." + e);
			}
		}


		if ( file != null ) return imageName;
		return null;


	}

	private static boolean isInsideDirectory( File directory , File file ) throws IOException {
		// The trailing separator keeps a sibling such as "imageDir2/x" from matching the
		// "imageDir" prefix.
		String base = directory.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
}
