/*
 * Feeds the home grid one cell per TempleInfo, captioned with its image field and pictured
 * according to its desc field: "AVAILABLE" loads a bundled asset under "i/", anything else a file
 * of the same location name in the private "imageDir" directory where ImageDownloadTask saves
 * downloads. Cells are reused through convertView, and each bind sets both caption and picture
 * again.
 */
package welvirex.jyoti;

import welvirex.temples.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<TempleInfo> items ;

	public HomeGridAdapter(ArrayList<TempleInfo> items , Activity activity ) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size() ;
 	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return 0;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {

		final View retVal;		

		if(convertView == null){ 
			retVal = activity.getLayoutInflater().inflate(R.layout.item_view  , null);
		}
		else{   
			retVal = convertView ;
		}

		ImageView imageView = retVal.findViewById(R.id.mvi_img_id);
		TextView tv = retVal.findViewById(R.id.text);

		final TempleInfo item = items.get(position);
		String status = item.getDesc();

		String location = item.getLocation();
		String name = item.getImage();
		// The image field carries the display name here, as HomePage fills it from REMEDIE_NAME.
		tv.setText( name );
		// HomePage sets every desc to "UN", so its entries always take the file branch.
		if( status.equalsIgnoreCase("AVAILABLE") ) {
			loadAssetImage(imageView, location);
		} else {
			loadFileImage(imageView, location);
		}

		return retVal;
	}

	private void loadAssetImage(ImageView imageView , String location ) {
		AssetManager assets = activity.getAssets();
		try (InputStream in = assets.open("i/" + location)) {
			imageView.setImageDrawable( Drawable.createFromStream(in, null) );
		} catch (IOException e) {
			// Silently Ignore
		}
	}

	private void loadFileImage( ImageView imageView , String location ) {

		ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
		File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(directory, location);


		try (FileInputStream in = new FileInputStream( file )) {
			// decodeStream returns null for data it cannot decode, which clears the view's
			// picture.
			imageView.setImageBitmap( BitmapFactory.decodeStream( in ) );
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


}
