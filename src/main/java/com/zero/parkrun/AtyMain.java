/*
 * Main screen that joins a three-page ViewPager (rank, walk, test), a list of today's walks, a map
 * entry and buttons to other screens. onCreate starts the location service, binds views, attaches
 * listeners and builds the pager, in that order, since setListener and init use views found by
 * setView. The page index, the radio button ids main_point_0 to main_point_2 and the statistics
 * screen a click opens all follow one order. onPageSelected keeps the radio buttons and title in
 * line with the page. The walk list reloads in onStart, and the service is stopped in onDestroy.
 */
package com.zero.parkrun;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zero.api.WalkApi;
import com.zero.config.AtyManager;
import com.zero.config.MyConfig;
import com.zero.listadapter.WalkAdapter;
import com.zero.location.MyLocation;
import com.zero.pojo.Walk;

import java.util.ArrayList;

public class AtyMain extends FragmentActivity {

	private Context context = this;

	private TextView runnumTV;
	private Intent serviceIntent;
	private TextView titleTV;
	private LinearLayout personLL;
	private FrameLayout topPreviewLL;
	private LinearLayout topLL;
	private ImageView statisticsIB;
	private RadioGroup pointSelectRG;
	private LinearLayout mapLL;
	private ListView actlistsLV;

	/**
	 * Index 0 is rank, 1 walk and 2 test, in the order init adds them; the pager adapter shares
	 * this list.
	 */
	private ArrayList<FrameWithPlay> fragments;

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_main);
		// Registers this activity with AtyManager under its class name.
		AtyManager.start(AtyMain.class.getName(), this);

		// The service is addressed by its action string, within this app's package.
		serviceIntent = new Intent("com.zero.service.LocationService").setPackage(getPackageName());
		// The same intent is kept in serviceIntent so onDestroy stops this service.
		startService(serviceIntent);

		setView();
		setListener();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		refresh();
	}

	private void setView() {
		topLL = (LinearLayout) AtyMain.this
				.findViewById(R.id.main_top_layout);
		
		statisticsIB = (ImageView) AtyMain.this
				.findViewById(R.id.main_statistics);
		
		
		titleTV  = (TextView) AtyMain.this
				.findViewById(R.id.main_tilte);
		
		personLL = (LinearLayout) AtyMain.this
				.findViewById(R.id.main_person_layout);
		topPreviewLL = (FrameLayout) AtyMain.this
				.findViewById(R.id.main_top_preview_layout);
		mViewPager = (ViewPager) AtyMain.this
				.findViewById(R.id.main_preview_layout);
		// The preview is screen width wide and 0.8 of that high; a 1080 px screen gives 1080 by
		// 864.
		topPreviewLL.setLayoutParams(new LinearLayout.LayoutParams(
				(int) MyConfig.screen_with, (int) (MyConfig.screen_with * 0.8)));
		
		pointSelectRG = (RadioGroup) AtyMain.this
				.findViewById(R.id.main_point_select_layout);

		mapLL = (LinearLayout) findViewById(R.id.main_map_layout);
		mapLL.setVisibility(View.GONE);
		runnumTV = (TextView) AtyMain.this.findViewById(R.id.main_map_title);
		actlistsLV = (ListView) AtyMain.this
				.findViewById(R.id.main_act_list);

		// Whether the map layout shows depends only on MyLocation.isInPark, checked once when the
		// view is built.
		if (MyLocation.isInPark()) {
			mapLL.setVisibility(View.VISIBLE);
		} else {
			mapLL.setVisibility(View.GONE);
		}
	}
	
	

	private void setListener() {

		statisticsIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The checked radio button picks the statistics screen: main_point_0 opens rank,
				// main_point_1 walk and main_point_2 test.
				int id = pointSelectRG.getCheckedRadioButtonId();
				switch(id){
				case R.id.main_point_0:
					intent.setClass(context, AtyRankStatistics.class);
					break;
				case R.id.main_point_1:
					intent.setClass(context, AtyWalkStatistics.class);
					break;
				case R.id.main_point_2:
					intent.setClass(context, AtyTestStatistics.class);
					break;
				default:
					break;
				}
				startActivity(intent);
			}
			
		});
		
		personLL.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyPersonCenter.class);
				startActivity(intent);
			}
			
		});

		mapLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyMap.class);
				startActivity(intent);
			}

		});

		actlistsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row opens the same detail screen; the position and id are not put in the
				// intent.
				Intent intent = new Intent(context, AtyWalkDetail.class);
				startActivity(intent);
			}

		});
	}
	
	/**
	 * Must run after setView, because it sets the adapter on mViewPager and uses titleTV and
	 * statisticsIB in the page listener.
	 */
	private void init() {
		fragments = new ArrayList<FrameWithPlay>();
		FrameRank frameRank = new FrameRank();
		FrameWalk frameWalk = new FrameWalk();
		FrameTest frameTest = new FrameTest();
		fragments.add(frameRank);
		fragments.add(frameWalk);
		fragments.add(frameTest);
		SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(
				getSupportFragmentManager(), fragments);
		
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the radio buttons and title in step with the page. statisticsIB is shown on
				// pages 1 and 2, and page 0 keeps that state, since every page has its statistics.
				switch(position){
				case 0:
					((RadioButton)findViewById(R.id.main_point_0)).setChecked(true);
					titleTV.setText("排名详情");
					break;
				case 1:
					((RadioButton)findViewById(R.id.main_point_1)).setChecked(true);
					titleTV.setText("今日活动");
					statisticsIB.setVisibility(View.VISIBLE);
					break;
				case 2:
					((RadioButton)findViewById(R.id.main_point_2)).setChecked(true);
					titleTV.setText("BMI");
					statisticsIB.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			
		});
		// Set after the listener is attached, so the move from page 0 to page 1 reaches
		// onPageSelected and sets the title and radio button.
		mViewPager.setCurrentItem(1);
	}

	/**
	 * Runs from onStart, so the list reloads each time the screen becomes visible, including on
	 * return from the screens it opens.
	 */
	private void refresh() {
		// 填充列表
		new AsyncTask<Integer, Integer, ArrayList<Walk>>() {

			@Override
			protected ArrayList<Walk> doInBackground(Integer... params) {
				// The network call runs off the UI thread; onPostExecute then builds a new adapter
				// with the result on the UI thread.
				WalkApi walkServier = new WalkApi(context);
				ArrayList<Walk> walks = walkServier.getTodayWalk();
				return walks;
			}

			@Override
			protected void onPostExecute(ArrayList<Walk> result) {
				WalkAdapter adapter = new WalkAdapter(context, result);
				actlistsLV.setAdapter(adapter);
			}

		}.execute(0);
	}

	@Override
	protected void onDestroy() {
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
		super.onDestroy();
	}

	/**
	 * Serves the fragments built in init by position; FragmentPagerAdapter asks getItem only for
	 * positions with no fragment already attached, and the count is the list size.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<FrameWithPlay> fragments;

		public SectionsPagerAdapter(FragmentManager fm,
				ArrayList<FrameWithPlay> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

}
