/*
 * Screen listing a fixed, hard-coded set of other apps in a RecyclerView, where tapping a row
 * opens that row's URL through an ACTION_VIEW intent. onCreate builds the list once and hands the
 * same ArrayList to both the adapter and the click listener, so a tapped position picks the entry
 * shown in that row. The ad banner is shown or hidden depending on AppHelper.shouldShowAds.
 * AppItem holds each row's title, description, drawable name and URL.
 */
package welvirex.temples;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import app.ads.AppHelper;

public class OtherApps extends Activity{

	private RecyclerView recyclerView;
	private OtherAppsAdapter adapter;
	
	/**
	 * Builds twelve entries in display order. Each imageName must match a drawable resource name,
	 * because the adapter resolves it by name with getIdentifier when a row is bound.
	 */
	private ArrayList<AppItem> buildAppList() {
		
		ArrayList<AppItem> appItems = new ArrayList<>();
		
		// Each entry is filled field by field; a setter that is left out leaves its field null.
		AppItem item1 = new AppItem();
		item1.setTitle("Device Details");
		item1.setDescription("Details of Device, Build, CPU, Battery & Memory of your Phone or Tablet.");
		item1.setImageName("device_details");
		// The URL is parsed into the ACTION_VIEW intent when the row is tapped, so it needs a full
		// scheme and host.
		item1.setUrl("https://play.google.com/store/apps/details?id=devicedetails.am.com.devicedetails");
		appItems.add(item1);
		
		AppItem item2 = new AppItem();
		item2.setTitle("Sainik Schools");
		item2.setDescription("A descriptive app for all the SAINIK SCHOOLS in India.");
		item2.setImageName("sainik_schools");
		item2.setUrl("https://play.google.com/store/apps/details?id=com.welvirex.sainikschools");
		appItems.add(item2);
		
		AppItem item3 = new AppItem();
		item3.setTitle("The Great Indians");
		item3.setDescription("Important Information, Achievements, Awards, Biography of Great Indians.");
		item3.setImageName("the_great_indians");
		item3.setUrl("https://play.google.com/store/apps/details?id=com.amd.thegreatindians");
		appItems.add(item3);
		
		AppItem item4 = new AppItem();
		item4.setTitle("Guide for Game Of Thrones");
		item4.setDescription("Guide for Game Of Thrones is a complete reading Guide, to your favorite show Game Of Thrones.");
		item4.setImageName("guide_for_got");
		item4.setUrl("https://play.google.com/store/apps/details?id=com.amdeveloer.gotguide");
		appItems.add(item4);
		
		AppItem item5 = new AppItem();
		item5.setTitle("Neck Designs");
		item5.setDescription("Latest Trendy and Cool Neck and Collar Design for Ladies and Girls.");
		item5.setImageName("neck_designs");
		item5.setUrl("https://play.google.com/store/apps/details?id=welvirex.designs");
		appItems.add(item5);
		
		AppItem item6 = new AppItem();
		item6.setTitle("Easy Weight Loss Tips and Tricks");
		item6.setDescription("Weight Loss Tips and techniques to loose weight easily. Using this any one loose weight very easily.");
		item6.setImageName("weightloss");
		item6.setUrl("https://play.google.com/store/apps/details?id=welvirex.weightloss");
		appItems.add(item6);
		
		AppItem item7 = new AppItem();
		item7.setTitle("Latest Beautiful Mehndi Designs");
		item7.setDescription("All the latest, cool, trendy Mehndi Designs at single place.");
		item7.setImageName("mehndidesigns");
		item7.setUrl("https://play.google.com/store/apps/details?id=welvirex.designs.menhdi");
		appItems.add(item7);
		
		AppItem item8 = new AppItem();
		item8.setTitle("Love messages for Her");
		item8.setDescription("Spice up your Love Life or Relationship with Beautiful Romantic Love Quotes.");
		item8.setImageName("love_messages");
		item8.setUrl("https://play.google.com/store/apps/details?id=welvirex.lovemessages");
		appItems.add(item8);
		
		AppItem item9 = new AppItem();
		// These non-Latin strings sit directly in the source, so the file must be read as UTF-8
		// when built for them to display correctly.
		item9.setTitle("हिन्दू संस्कार");
		item9.setDescription("हिन्दू धर्म के सोलह संस्कार - क्या आप जानते हैं अपने धर्म के षोडश संस्कारों को ?");
		item9.setImageName("hindu_sanskar");
		item9.setUrl("https://play.google.com/store/apps/details?id=welvirex.hindurituals");
		appItems.add(item9);
		
		AppItem item10 = new AppItem();
		item10.setTitle("वैदिक साहित्य");
		item10.setDescription("वैदिक साहित्य भारतीय संस्कृति के प्राचीनतम स्वरूप पर प्रकाश डालने वाला तथा विश्व का प्राचीनतम् साहित्य है। ");
		item10.setImageName("vedic_literature");
		item10.setUrl("https://play.google.com/store/apps/details?id=welvirex.vedicliterature");
		appItems.add(item10);
		
		AppItem item11 = new AppItem();
		item11.setTitle("Motivational Stories");
		item11.setDescription("Read motivational stories and inspire citation from the whole world.");
		item11.setImageName("motivational_stories");
		item11.setUrl("https://play.google.com/store/apps/details?id=welvirex.motivationalstories");
		appItems.add(item11);
		
		AppItem item12 = new AppItem();
		item12.setTitle("Nail Polish");
		item12.setDescription("Beautiful Nail Polish images for giving you best idea for your nail design.");
		item12.setImageName("nail_polish");
		item12.setUrl("https://play.google.com/store/apps/details?id=welvirex.nailpolish");
		appItems.add(item12);
		
		// The caller keeps this one list as the source for both the adapter and the click
		// listener.
		return appItems;
	}
	
	/**
	 * When ads are enabled, the ad SDK's back-press hook runs first; in both cases
	 * super.onBackPressed then performs the normal back action.
	 */
	@Override
	public void onBackPressed() {
	  if (AppHelper.shouldShowAds(getApplicationContext())) {
	    StartAppAd.onBackPressed(this);
	  }
	  super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; once content is set, the platform
		// throws on this call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_apps);
		
		recyclerView = findViewById(R.id.main_view);
		ArrayList<AppItem> list = buildAppList();
		// The list passed here is the same instance given to the click listener below, which keeps
		// positions in step.
		adapter = new OtherAppsAdapter(list, OtherApps.this);
		
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		// RecyclerTouchListener detects taps and routes them to OtherAppsItemClickListener, which
		// opens the URL of the tapped entry.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView,new OtherAppsItemClickListener(OtherApps.this,list)));
		
		// The view with id addView must be a Banner in the other_apps layout, or these casts fail
		// at runtime.
		if (AppHelper.shouldShowAds(getApplicationContext())) {
			((Banner) this.findViewById(R.id.addView)).showBanner();
		} else {
			((Banner) this.findViewById(R.id.addView)).hideBanner();
		}
		
	}
	
	/**
	 * Non-static inner class, so each instance needs an OtherApps, which buildAppList supplies
	 * implicitly. Its fields stay null until their setters run.
	 */
	class AppItem{
		
		private String title, description, imageName, url;
		
		public String getDescription() {
			return description;
		}
		
		public String getUrl() {
			return url;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getImageName() {
			return imageName;
		}
		
		public void setDescription(String description) {
			this.description = description;
		}
		
		public void setUrl(String url) {
			this.url = url;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public void setImageName(String imageName) {
			this.imageName = imageName;
		}
	}
	
}
