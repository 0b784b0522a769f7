/*
 * Shows the rows of one home entry, whose "dLoc" extra names a JSON data file in the private
 * "imageDir" directory. Online, that file is first downloaded with TYPE_HOME and handleMessage
 * parses it; offline, whatever copy is saved is parsed directly. Parsing builds ItemInfo rows,
 * queues TYPE_LIST downloads for missing row pictures and shows the list. showStatus loads a saved
 * data file when one exists, and otherwise shows a message that hides after five seconds,
 * finishing the activity when asked.
 */
package welvirex.jyoti;

import welvirex.temples.R;
import welvirex.temples.RecyclerTouchListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppHelper;
import app.ads.ImageDownloadTask;

import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends Activity implements Handler.Callback {

	private RecyclerView recyclerView;
	private ItemAdapter adapter;
	private RecyclerTouchListener touchListener;
	String dataLocation ;
	private Activity activity ;
	private LinearLayout layoutRoot;
	private TextView statusText;
	/**
	 * Package-visible so HideLoadingTask can hide it.
	 */
	LinearLayout statusLayout ;
	AppHelper helper ;

	String title ;

	@Override
	public boolean handleMessage(Message msg) {

		if( msg.obj.toString().contains("Thread Completed")) {

			// Every completed message, row pictures included, passes through showStatus, which
			// reloads the saved data file, so each finished picture rebuilds the list.
			showStatus( getResources().getString(R.string.downloading ) , false );

			if( msg.what != AppHelper.TYPE_LIST ) {
				// The name after the prefix is the downloaded data file, the same as dataLocation,
				// so the list is built again from the fresh copy.
				loadItems( msg.obj.toString().replace("Thread Completed ", "") );
			}

		} else if ( msg.obj.toString().contains("Thread Failed")) {

			// A row picture that fails leaves its row without it; only the data file retries.
			if( msg.what != AppHelper.TYPE_LIST ) {
				showStatus( getResources().getString(R.string.plz_try_agn ), true );
			}

		} else {
			showStatus( getResources().getString(R.string.plz_try_agn ) , true );
		}
		return true ;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.j_list_activity);

		layoutRoot = findViewById(R.id.layout);
		activity = this ;

		dataLocation  = getIntent().getStringExtra("dLoc") ;
		String status = getIntent().getStringExtra("status") ;
		title = getIntent().getStringExtra("title") ;
		statusText = findViewById( R.id.status );
		statusLayout = findViewById( R.id.status_ll );
		helper = new AppHelper(this);

		if( ! AppHelper.shouldShowAds( getApplicationContext() ) ) {
			Banner banner = findViewById(R.id.list_activity_banner);
			banner.hideBanner();
		} else {
			Banner banner = findViewById(R.id.list_activity_banner);
			banner.showBanner();
		}

		// Called last, because loadData uses the status views and helper set above.
		loadData( dataLocation , status );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void loadData( String  fileName , String status ) {

		// isOnline ends in a blocking HTTP probe, run here on the UI thread.
		if( helper.isOnline() ) {
			statusText.setText( getString( R.string.plz_wait )  );
			ThreadPoolExecutor executor = helper.createExecutor();
			// TYPE_HOME forces a fresh download even when the data file is already saved.
			executor.execute( new ImageDownloadTask(AppHelper.TYPE_HOME ,  fileName, new Handler( this ) , this ) );
			executor.shutdown();
		} else {

			if(  statusLayout.getVisibility() == View.VISIBLE ) {
				statusLayout.setVisibility(View.GONE);
			}

			// A missing saved copy gives "" from readText, so the list shows empty.
			loadItems( fileName );
		}
	}

	/**
	 * msg appears only when no saved data file exists; exit true finishes the activity when the
	 * panel hides.
	 */
	private void showStatus( String msg , boolean exit ) {
		AppHelper appHelper  = new AppHelper(activity);
		boolean dataSaved = appHelper.isImageSaved( dataLocation );

		if(  dataSaved ) {

			loadItems( dataLocation );
			statusLayout.setVisibility(View.GONE);

		} else {

			if(  statusLayout.getVisibility() == View.GONE ) {
				statusLayout.setVisibility(View.VISIBLE);
			}
			statusText.setText(msg);

			Handler handler=new Handler( Looper.getMainLooper() );
			// Called from the UI thread, runOnUiThread runs DelayedTask at once, which posts
			// HideLoadingTask for five seconds later.
			runOnUiThread( new DelayedTask(this, handler, new HideLoadingTask( this , exit )) );

		}

	}


	private void loadItems( String fileName ) {
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(directory, fileName);

		String str = helper.readText(file);

		final ArrayList<ItemInfo> items = new ArrayList<>();
		// One pool serves the whole load and is shut down once every picture is queued.
		ThreadPoolExecutor executor = helper.createExecutor();
		try {

			final JSONArray jArray = new JSONArray(str);

			for (int iCtr = 0; iCtr < jArray.length(); iCtr++) {
				JSONObject json = jArray.getJSONObject(iCtr);
				final ItemInfo item = new ItemInfo();
				item.setName(json.getString("NAME"));
				item.setDesc(json.getString("DESCRIPTION"));
				final String imageLocation = json.getString("Image");
				item.setImage(imageLocation);

				// Rows whose image field is the literal "Image", ignoring case, get no download,
				// and saved pictures are not fetched again.
				if ( ! helper.isImageSaved(imageLocation) && ! imageLocation.equalsIgnoreCase("Image")) {
					try {
						// A failed submission is logged and the row is still added.
						executor.execute(new ImageDownloadTask(AppHelper.TYPE_LIST, imageLocation, new Handler( this), this));
					} catch ( Exception e )  {
						Log.e( "APP_DEV" , "Out Of Memory") ;
					}

				}
				items.add(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		executor.shutdown();

		// After a parse error the rows read before the bad entry are still shown.
		showList(items);
	}

	private void showList(final ArrayList<ItemInfo> items) {

		// A new adapter replaces the old one on each load, so the list reflects the latest parse
		// and visited set.
		adapter = new ItemAdapter( items, this , title);
		recyclerView = findViewById(R.id.recycleView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager( new LinearLayoutManager(getApplicationContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		// The list is shown again after each download, so the last load's listener is replaced.
		recyclerView.removeOnItemTouchListener(touchListener);
		touchListener = new RecyclerTouchListener(getApplicationContext(), recyclerView, new JyotiItemClickListener( this , items ) );
		recyclerView.addOnItemTouchListener(touchListener);

	}
}
