/*
 * Shows the user's most recent physical test. It fetches the record off the UI thread through
 * PhysicalTestApi, then fills fifteen labels with values and units and drives a matching Vernier
 * gauge for each one. onCreate binds the views, makes the back image and the title close the
 * screen, and starts the load behind a progress dialog. The fetched record sits in the test field,
 * which the background task writes and initView later reads on the UI thread. For each metric,
 * PhysicalTestConfig supplies threshold, weight and label tables, and the user's gender and the
 * test's height choose some of those tables.
 */
package com.zero.parkrun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.api.PhysicalTestApi;
import com.zero.config.MyConfig;
import com.zero.config.PhysicalTestConfig;
import com.zero.pojo.PhysicalTest;
import com.zero.util.StringUtil;
import com.zero.view.Vernier;

public class AtyTestDetail extends Activity {

	/**
	 * Passed unchanged as the last argument to every Vernier.init call in initView, so all fifteen
	 * gauges get the same setting.
	 */
	private static final int vernierWeight = 4;

	/**
	 * Captured at construction so the anonymous listener and AsyncTask classes can hand the
	 * activity to the dialog, the API and the gauges.
	 */
	private Context context = this;
	/**
	 * Written by doInBackground and read by initView, which only runs after a non-null result. It
	 * stays null if the fetch returns nothing.
	 */
	public PhysicalTest test;

	/**
	 * Created in setView with cancel disabled, so the user cannot dismiss it while init's task is
	 * running; onPostExecute closes it.
	 */
	private ProgressDialog dialog;

	private ImageView backIB;
	private TextView titleTV;

	private TextView weightTV;
	private TextView bmiTV;
	private TextView sbpTV;
	private TextView dbpTV;
	private TextView pulseTV;
	private TextView pulmTV;
	private TextView bfrTV;
	private TextView boneTV;
	private TextView waistTV;
	private TextView gripTV;
	private TextView backTV;
	private TextView trunkTV;
	private TextView standTV;
	private TextView reactTV;
	private TextView moTV;

	private Vernier weightVR;
	private Vernier bmiVR;
	private Vernier sbpVR;
	private Vernier dbpVR;
	private Vernier pulseVR;
	private Vernier pulmVR;
	private Vernier bfrVR;
	private Vernier boneVR;
	private Vernier waistVR;
	private Vernier gripVR;
	private Vernier backVR;
	private Vernier trunkVR;
	private Vernier standVR;
	private Vernier reactVR;
	private Vernier moVR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_test_detail);
		setView();
		setListener();
		init();
	}

	/**
	 * Binds every label and gauge from activity_aty_test_detail. Each TextView is paired with a
	 * Vernier whose id adds the _vernier suffix.
	 */
	private void setView() {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);

		backIB = (ImageView) findViewById(R.id.test_detail_back_back);
		titleTV = (TextView) findViewById(R.id.test_detail_title);

		weightTV = (TextView) findViewById(R.id.test_detail_weight);
		bmiTV = (TextView) findViewById(R.id.test_detail_bmi);
		sbpTV = (TextView) findViewById(R.id.test_detail_sbp);
		dbpTV = (TextView) findViewById(R.id.test_detail_dbp);
		pulseTV = (TextView) findViewById(R.id.test_detail_pulse);
		pulmTV = (TextView) findViewById(R.id.test_detail_pulm);
		bfrTV = (TextView) findViewById(R.id.test_detail_bfr);
		boneTV = (TextView) findViewById(R.id.test_detail_bone);
		waistTV = (TextView) findViewById(R.id.test_detail_waist);
		gripTV = (TextView) findViewById(R.id.test_detail_grip);
		backTV = (TextView) findViewById(R.id.test_detail_back);
		trunkTV = (TextView) findViewById(R.id.test_detail_trunk);
		standTV = (TextView) findViewById(R.id.test_detail_stand);
		reactTV = (TextView) findViewById(R.id.test_detail_react);
		moTV = (TextView) findViewById(R.id.test_detail_mo);

		weightVR = (Vernier) findViewById(R.id.test_detail_weight_vernier);
		bmiVR = (Vernier) findViewById(R.id.test_detail_bmi_vernier);
		sbpVR = (Vernier) findViewById(R.id.test_detail_sbp_vernier);
		dbpVR = (Vernier) findViewById(R.id.test_detail_dbp_vernier);
		pulseVR = (Vernier) findViewById(R.id.test_detail_pulse_vernier);
		pulmVR = (Vernier) findViewById(R.id.test_detail_pulm_vernier);
		bfrVR = (Vernier) findViewById(R.id.test_detail_bfr_vernier);
		boneVR = (Vernier) findViewById(R.id.test_detail_bone_vernier);
		waistVR = (Vernier) findViewById(R.id.test_detail_waist_vernier);
		gripVR = (Vernier) findViewById(R.id.test_detail_grip_vernier);
		backVR = (Vernier) findViewById(R.id.test_detail_back_vernier);
		trunkVR = (Vernier) findViewById(R.id.test_detail_trunk_vernier);
		standVR = (Vernier) findViewById(R.id.test_detail_stand_vernier);
		reactVR = (Vernier) findViewById(R.id.test_detail_react_vernier);
		moVR = (Vernier) findViewById(R.id.test_detail_mo_vernier);
	}

	/**
	 * The back image and the title both call finish, so tapping either one closes the screen.
	 */
	private void setListener() {
		backIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The dialog is shown first and stays up until onPostExecute runs. The work is split by
	 * AsyncTask, so the API call runs on a worker thread and the view updates run on the UI
	 * thread.
	 */
	private void init() {
		dialog.show();
		new AsyncTask<Integer, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Integer... params) {
				// A fresh PhysicalTestApi is built on each load from the activity context.
				// getRecentTest is a blocking call here, which is why it sits in doInBackground.
				PhysicalTestApi physicalTestServer = new PhysicalTestApi(context);
				test = physicalTestServer.getRecentTest();
				// Null means no test came back. The false result tells onPostExecute to skip
				// initView, because initView dereferences test on every line.
				if (test != null)
					return true;
				else
					return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// When no test was found, the labels and gauges keep whatever the layout sets by
				// default.
				if (result) {
					initView();
				}
				// Runs on both paths, so the dialog never stays up after a failed fetch.
				dialog.cancel();
			}

		}.execute(0);
	}

	/**
	 * Fills all fifteen metrics in two passes. The first pass sets the text with units. The second
	 * pass, for each metric, sets up its gauge with the nums, weights and items tables, works out
	 * one color from the nums table and the value, and uses that color for the label text and the
	 * gauge fill.
	 */
	protected void initView() {
		// Weight, SBP, DBP, pulse and pulm are joined to their units as-is. The other metrics go
		// through StringUtil.formatDouble with 1 as the second argument.
		weightTV.setText(test.getWeigth() + "kg");
		bmiTV.setText(StringUtil.formatDouble(test.getBMI(), 1));
		sbpTV.setText(test.getSBP() + "");
		dbpTV.setText(test.getDBP() + "");
		pulseTV.setText(test.getPulse() + "/min");
		pulmTV.setText(test.getPulm() + "mL");
		bfrTV.setText(StringUtil.formatDouble(test.getBFR(), 1) + "%");
		boneTV.setText(StringUtil.formatDouble(test.getBone(), 1) + "mg/cm³");
		waistTV.setText(StringUtil.formatDouble(test.getWaist(), 1) + "cm");
		gripTV.setText(StringUtil.formatDouble(test.getGrip(), 1) + "N");
		backTV.setText(StringUtil.formatDouble(test.getBack_strength(), 1)+ "N");
		trunkTV.setText(StringUtil.formatDouble(test.getTrunk_bending(), 1) + "cm");
		standTV.setText(StringUtil.formatDouble(test.getStand_time(), 1) + "s");
		reactTV.setText(StringUtil.formatDouble(test.getReact_time(), 1) + "s");
		moTV.setText(StringUtil.formatDouble(test.getMO(), 1) + "L/min");

		
		// Each metric follows the same steps: init the gauge with its tables, get the color from
		// the nums table and the value, tint the label, then call setProcess with the position
		// from getProcess. The nums table given to getProcess is always the same one given to
		// init.
		weightVR.init(context, PhysicalTestConfig.weightnums,
				PhysicalTestConfig.weightweights, PhysicalTestConfig.weightitems,
				vernierWeight);
		// color is reused for every metric. It is assigned just before its label and gauge use it,
		// so each pair shows a matching color.
		int color = PhysicalTestConfig.getColor(PhysicalTestConfig.weightnums, test.getWeigth());
		weightTV.setTextColor(color);
		weightVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.weightnums,
				PhysicalTestConfig.weightweights, test.getWeigth()),
				color);

		bmiVR.init(context, PhysicalTestConfig.bminums,
				PhysicalTestConfig.bmiweights, PhysicalTestConfig.bmiitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.bminums, test.getBMI());
		bmiTV.setTextColor(color);
		bmiVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.bminums,
				PhysicalTestConfig.bmiweights, test.getBMI()),
				color);

		sbpVR.init(context, PhysicalTestConfig.sbpnums,
				PhysicalTestConfig.sbpweights, PhysicalTestConfig.sbpitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.sbpnums,
				test.getSBP());
		sbpTV.setTextColor(color);
		sbpVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.sbpnums,
				PhysicalTestConfig.sbpweights, test.getSBP()),
				color);

		dbpVR.init(context, PhysicalTestConfig.dbpnums,
				PhysicalTestConfig.dbpweights, PhysicalTestConfig.dbpitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.dbpnums, test.getDBP());
		dbpTV.setTextColor(color);
		dbpVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.dbpnums,
				PhysicalTestConfig.dbpweights, test.getDBP()),
				color);

		pulseVR.init(context, PhysicalTestConfig.pulsenums,
				PhysicalTestConfig.pulseweights, PhysicalTestConfig.pulseitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.pulsenums, test.getPulse());
		pulseTV.setTextColor(color);
		pulseVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.pulsenums,
				PhysicalTestConfig.pulseweights, test.getPulse()),
				color);

		// Gender 2 takes the woman tables. Any other value, including an unset one, takes the man
		// tables. Only pulm, BFR, grip, back strength and MO differ by gender.
		if (MyConfig.person.getGender() == 2) {
			// For pulm, only the nums thresholds depend on gender. pulmweights and pulmitems are
			// the same in both branches.
			pulmVR.init(context, PhysicalTestConfig.womanpulmnums,
					PhysicalTestConfig.pulmweights, PhysicalTestConfig.pulmitems,
					vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.womanpulmnums,
					test.getPulm());
			pulmTV.setTextColor(color);
			pulmVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.womanpulmnums,
					PhysicalTestConfig.pulmweights, test.getPulm()),
					color);

			// BFR is the one metric here whose weights and items tables both depend on gender,
			// along with its nums.
			bfrVR.init(context, PhysicalTestConfig.womanbfrnums,
					PhysicalTestConfig.womanbfrweights,
					PhysicalTestConfig.womanbfritems, vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.womanbfrnums,
					test.getBFR());
			bfrTV.setTextColor(color);
			bfrVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.womanbfrnums,
					PhysicalTestConfig.womanbfrweights, test.getBFR()),
					color);

			// For grip, the nums and weights tables depend on gender, but the items table does
			// not. Back strength and MO follow the same pattern.
			gripVR.init(context, PhysicalTestConfig.womangripnums,
					PhysicalTestConfig.womangripweights,
					PhysicalTestConfig.gripitems, vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.womangripnums,
					test.getGrip());
			gripTV.setTextColor(color);
			gripVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.womangripnums,
					PhysicalTestConfig.womangripweights, test.getGrip()),
					color);

			backVR.init(context, PhysicalTestConfig.womanbacknums,
					PhysicalTestConfig.womanbackweights,
					PhysicalTestConfig.backitems, vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.womanbacknums,
					test.getBack_strength());
			backTV.setTextColor(color);
			backVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.womanbacknums,
					PhysicalTestConfig.womanbackweights,
					test.getBack_strength()), color);

			moVR.init(context, PhysicalTestConfig.womanmonums,
					PhysicalTestConfig.womanmoweights, PhysicalTestConfig.moitems,
					vernierWeight);
			color = PhysicalTestConfig.getColor(PhysicalTestConfig.womanmonums,
					test.getMO());
			moTV.setTextColor(color);
			moVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.womanmonums,
					PhysicalTestConfig.womanmoweights, test.getMO()), color);
		} else {
			// This is the mirror of the gender-2 branch. Each man table takes the place of the
			// matching woman table, and the shared tables stay the same.
			pulmVR.init(context, PhysicalTestConfig.manpulmnums,
					PhysicalTestConfig.pulmweights, PhysicalTestConfig.pulmitems,
					vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.manpulmnums,
					test.getPulm());
			pulmTV.setTextColor(color);
			pulmVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.manpulmnums,
					PhysicalTestConfig.pulmweights, test.getPulm()),
					color);

			bfrVR.init(context, PhysicalTestConfig.manbfrnums,
					PhysicalTestConfig.manbfrweights,
					PhysicalTestConfig.manbfritems, vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.manbfrnums,
					test.getBFR());
			bfrTV.setTextColor(color);
			bfrVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.manbfrnums,
					PhysicalTestConfig.manbfrweights, test.getBFR()),
					color);

			gripVR.init(context, PhysicalTestConfig.mangripnums,
					PhysicalTestConfig.mangripweights, PhysicalTestConfig.gripitems,
					vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.mangripnums,
					test.getGrip());
			gripTV.setTextColor(color);
			gripVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.mangripnums,
					PhysicalTestConfig.mangripweights, test.getGrip()),
					color);

			backVR.init(context, PhysicalTestConfig.manbacknums,
					PhysicalTestConfig.manbackweights, PhysicalTestConfig.backitems,
					vernierWeight);
			 color = PhysicalTestConfig.getColor(PhysicalTestConfig.manbacknums,
					test.getBack_strength());
			backTV.setTextColor(color);
			backVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.manbacknums,
					PhysicalTestConfig.manbackweights,
					test.getBack_strength()), color);

			moVR.init(context, PhysicalTestConfig.manmonums,
					PhysicalTestConfig.manmoweights, PhysicalTestConfig.moitems,
					vernierWeight);
			color = PhysicalTestConfig.getColor(PhysicalTestConfig.manmonums,
					test.getMO());
			moTV.setTextColor(color);
			moVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.manmonums,
					PhysicalTestConfig.manmoweights, test.getMO()), color);
		}

		// Bone, waist, trunk, stand and react use the same tables for everyone, so they run after
		// the gender branch.
		boneVR.init(context, PhysicalTestConfig.bonenums,
				PhysicalTestConfig.boneweights, PhysicalTestConfig.boneitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.bonenums, test.getBone());
		boneTV.setTextColor(color);
		boneVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.bonenums,
				PhysicalTestConfig.boneweights, test.getBone()),
				color);

		// The waist thresholds come from the test's height instead of a fixed table. getWaistnums
		// is called again for getColor and getProcess, so the same height must give the same
		// thresholds each time.
		waistVR.init(context, PhysicalTestConfig
				.getWaistnums(test.getHeight()),
				PhysicalTestConfig.waistweights,
				PhysicalTestConfig.waistitems, vernierWeight);
		 color = PhysicalTestConfig.getColor(
				PhysicalTestConfig.getWaistnums(test.getHeight()), test.getWaist());
		waistTV.setTextColor(color);
		waistVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig
				.getWaistnums(test.getHeight()),
				PhysicalTestConfig.waistweights, test.getWaist()), color);

		// Trunk bending uses fixed trunknums, trunkweights and trunkitems tables, in the same
		// init, color and setProcess order as the other metrics.
		trunkVR.init(context, PhysicalTestConfig.trunknums,
				PhysicalTestConfig.trunkweights,
				PhysicalTestConfig.trunkitems, vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.trunknums,
				test.getTrunk_bending());
		trunkTV.setTextColor(color);
		trunkVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.trunknums,
				PhysicalTestConfig.trunkweights, test.getTrunk_bending()),
				color);

		// Stand time is set from the value already shown in standTV, with the same color on the
		// label and the gauge.
		standVR.init(context, PhysicalTestConfig.standnums,
				PhysicalTestConfig.standweights, PhysicalTestConfig.standitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.standnums,
				test.getStand_time());
		standTV.setTextColor(color);
		standVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.standnums,
				PhysicalTestConfig.standweights, test.getStand_time()),
				color);

		// React time is the last gauge filled. Nothing after it depends on color.
		reactVR.init(context, PhysicalTestConfig.reactnums,
				PhysicalTestConfig.reactweights, PhysicalTestConfig.reactitems,
				vernierWeight);
		 color = PhysicalTestConfig.getColor(PhysicalTestConfig.reactnums,
				test.getReact_time());
		reactTV.setTextColor(color);
		reactVR.setProcess(PhysicalTestConfig.getProcess(PhysicalTestConfig.reactnums,
				PhysicalTestConfig.reactweights, test.getReact_time()),
				color);


	}

}
