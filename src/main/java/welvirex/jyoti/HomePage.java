/*
 * Builds the home grid from a JSON file in the private "imageDir" directory, queues a fresh
 * download of every entry's picture, and redraws the grid as each download reports back through
 * handleMessage on the UI thread. A tap opens ListActivity with the entry's fields as extras. The
 * banner is shown or hidden by the stored ad flag.
 */
package welvirex.jyoti;

import welvirex.temples.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ads.AppHelper;
import app.ads.ImageDownloadTask;

import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends Activity implements Handler.Callback, AdapterView.OnItemClickListener {

	private HomeGridAdapter adapter;
	/**
	 * Shared with the adapter, so a grid position indexes straight into this list in onItemClick.
	 */
	private ArrayList<TempleInfo> items ;
	AppHelper helper ;

    @SuppressLint("ResourceType")
	private ArrayList<TempleInfo> loadDefaultItems() {
		return loadItemsFromFile(  AppHelper.homeFileName );
	}

	ArrayList<TempleInfo> pending = new ArrayList<TempleInfo>() ;

	/**
	 * The name is not used; any completed download redraws the whole grid so cells read their
	 * files again on rebind.
	 */
	private void refreshAdapter( String imageName ) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Failed downloads are dropped here, leaving that cell without a picture.
		String objectValue = msg.obj.toString();
		if ( objectValue.contains("Thread Completed") ) {
			objectValue = objectValue.replace("Thread Completed ", "");
			refreshAdapter(objectValue );
			Log.i( "APP_DEV",msg.obj.toString() );
		}

		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);

		// helper must exist before loadDefaultItems, which reads the file through it.
		helper = new AppHelper(this);
		GridView gridView = findViewById(R.id.gridview);
		// A missing file gives "" from readText, the JSON parse fails and the grid starts empty.
		items = loadDefaultItems();
		adapter = new HomeGridAdapter(items,this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(this);

		if( ! AppHelper.shouldShowAds( getApplicationContext() ) ) {
			Banner banner = findViewById(R.id.content_home_banner);
			banner.hideBanner();
		} else {
			Banner banner = findViewById(R.id.content_home_banner);
			banner.showBanner();
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Open the list page for the selected entry.
		Intent myIntent = new Intent(HomePage.this, ListActivity.class);

		// "dLoc" gets the STATUS value, which ListActivity uses as its data file name; "title"
		// gets the display name and "status" the desc, always "UN" from this loader.
		myIntent.putExtra( "dLoc", items.get( position ).getTitle() ) ;
		myIntent.putExtra( "title", items.get( position ).getImage() ) ;
		myIntent.putExtra( "status", items.get(position).getDesc() ) ;
		startActivity(myIntent);

		Log.d("APP_DEV", "position" + position);
	}

	private ArrayList<TempleInfo> loadItemsFromFile( String source ) {
		ArrayList<TempleInfo> items = new ArrayList<>();
		ContextWrapper cw = new ContextWrapper(getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(directory, source);

		String str = helper.readText(file);

		// One pool serves the whole load and is shut down once every picture is queued.
		ThreadPoolExecutor executor = helper.createExecutor();
		try {

			final JSONArray jArray = new JSONArray(str);
			// A missing key throws JSONException, ending the loop and keeping the entries parsed
			// so far.
			for( int iCtr=0; iCtr < jArray.length(); iCtr++) {
				JSONObject json = jArray.getJSONObject( iCtr );
				final TempleInfo item = new TempleInfo();
				item.setImage(json.getString("REMEDIE_NAME"));
				item.setTitle(json.getString("STATUS"));
				final String location = json.getString("IMAGE_NAME");

				item.setLocation(location);
				// TYPE_HOME makes every picture download again on each load.
				executor.execute(new ImageDownloadTask(AppHelper.TYPE_HOME, location, new Handler( this), this));
				item.setDesc("UN");
				items.add(item);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// shutdown lets the queued downloads run to the end but takes no new tasks, and returns
		// without waiting.
		executor.shutdown();
		return items;
	}

}
