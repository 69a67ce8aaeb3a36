/*
 * Shows how the user ranked over the last 30 days for length, miles and calories. onCreate sets
 * the layout, finds the views and shows a blocking progress dialog, hooks the back icon and title
 * to finish, then calls refresh. refresh fills the three shared lists in the background through
 * getRankings. Once they are filled, it computes the average and the latest-day percentages on the
 * UI thread, redraws each Broken view and closes the dialog.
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

import com.zero.api.RankingApi;
import com.zero.pojo.Ranking;
import com.zero.util.MyTimeUtil;
import com.zero.util.StringUtil;
import com.zero.view.Broken;

import java.util.ArrayList;
import java.util.HashMap;

public class AtyRankStatistics extends Activity{
	private Context context;
	private ProgressDialog dialog;
	private TextView syncTimeTV;
	private TextView title;
	private TextView averageLengthTV;
	private TextView todayLengthTV;
	private TextView averageMilesTV;
	private TextView todayMilesTV;
	private TextView averageCalTV;
	private TextView todayCalTV;
	private ImageView backIB;
	private ArrayList<Ranking> lengths;
	private ArrayList<Ranking> mileses;
	private ArrayList<Ranking> cals;
	private Broken lengthBK;
	private Broken milesBK;
	private Broken calBK;
	
	
	public AtyRankStatistics() {
        // Kept so the progress dialog and RankingApi get this activity as their Context.
        context = this;
    }
	
    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setView looks up views, and setListener needs the views
        // that setView finds.
        setContentView(R.layout.activity_aty_rank_statistics);
    	setView();
        setListener();
        refresh();
    }

	private void setView(){
		// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute cancels
		// it after all three sections are drawn.
		dialog = new ProgressDialog(context); 
		dialog.setCancelable(false);
		dialog.show();
		backIB = (ImageView) findViewById(R.id.rank_statistics_back);
		title = (TextView) findViewById(R.id.rank_statistics_title);
		syncTimeTV = (TextView) findViewById(R.id.rank_statistics_sync_time);
		averageLengthTV = (TextView) findViewById(R.id.rank_statistics_length_average);
		todayLengthTV = (TextView) findViewById(R.id.rank_statistics_length_today);
		lengthBK = (Broken) findViewById(R.id.rank_statistics_length);
		averageMilesTV = (TextView) findViewById(R.id.rank_statistics_miles_average);
		todayMilesTV = (TextView) findViewById(R.id.rank_statistics_miles_today);
		milesBK = (Broken) findViewById(R.id.rank_statistics_miles);
		averageCalTV = (TextView) findViewById(R.id.rank_statistics_cal_average);
		todayCalTV = (TextView) findViewById(R.id.rank_statistics_cal_today);
		calBK = (Broken) findViewById(R.id.rank_statistics_cal);
	}

	// 设置控件监听
		private void setListener() {
			// Both the back icon and the title close the activity.
			backIB.setOnClickListener(new View.OnClickListener() {   
	            @Override
	            public void onClick(View v) {
	                finish();
	            }
	        });
			title.setOnClickListener(new View.OnClickListener() {   
	            @Override
	            public void onClick(View v) {
	                finish();
	            }
	        });
		}
		
	// 设置控件显示数据
	private void refresh() {
		new AsyncTask<Integer, Integer, Boolean>() {    
       	 	@Override
            protected Boolean doInBackground(Integer... params) {  
       	 		// Runs off the UI thread and fills lengths, mileses and cals before onPostExecute
       	 		// reads them; 30 is the number of days that end today.
       	 		getRankings(MyTimeUtil.getTodayS(),30);
       	 		return true;      
            }    
            @Override
            protected void onPostExecute(Boolean result) {  
				syncTimeTV.setText(
						"同步时间:"+MyTimeUtil.long2string(System.currentTimeMillis(), "MM-dd HH:mm:ss"));
				// p sums each day's rank divided by total people. For example, rank 3 of 10 gives
				// 0.3, and a mean ratio of 0.3 is shown as 100 - 30 = 70.0% of people.
				float p=0;
				for(int i=0;i<lengths.size();i++){
					p+=(float)lengths.get(i).getRank()/lengths.get(i).getTotalPerson();
				}
				averageLengthTV.setText(
						StringUtil.formatDouble(100-p/lengths.size()*100,1)+"%的人");
				// The last element is the most recent day, because getRankings adds days oldest
				// first.
				todayLengthTV.setText(
						StringUtil.formatDouble(100-(float)lengths.get(lengths.size()-1).getRank()
								/lengths.get(lengths.size()-1).getTotalPerson()*100,1)+"%的人");
				// reDraw gets the raw mean ratio (0 to 1 for valid ranks), not the percentage.
				lengthBK.reDraw(lengths,p/lengths.size());
				// The sum is reset so miles are averaged on their own.
				p=0;
				for(int i=0;i<mileses.size();i++){
					p+=(float)mileses.get(i).getRank()/mileses.get(i).getTotalPerson();
				}
				averageMilesTV.setText(
						StringUtil.formatDouble(100-p/mileses.size()*100,1)+"%的人");
				todayMilesTV.setText(
						StringUtil.formatDouble(100-(float)mileses.get(mileses.size()-1).getRank()
								/mileses.get(mileses.size()-1).getTotalPerson()*100,1)+"%的人");
				milesBK.reDraw(mileses,p/mileses.size());
				p=0;
				for(int i=0;i<cals.size();i++){
					p+=(float)cals.get(i).getRank()/cals.get(i).getTotalPerson();
				}
				averageCalTV.setText(
						StringUtil.formatDouble(100-p/cals.size()*100,1)+"%的人");
				todayCalTV.setText(
						StringUtil.formatDouble(100-(float)cals.get(cals.size()-1).getRank()
								/cals.get(cals.size()-1).getTotalPerson()*100,1)+"%的人");
				calBK.reDraw(cals,p/cals.size());
				dialog.cancel();
            }   
        }.execute(0);    
	}
	
	/**
	 * 获取并存储排名
	 * @param endday
	 * @param num
	 */
	public void getRankings(String endday,int num){
		RankingApi server = new RankingApi(context);
		lengths = new ArrayList<Ranking>();
		mileses = new ArrayList<Ranking>();
		cals = new ArrayList<Ranking>();
		for(int i=0;i<num;i++){
			// The offset runs from -num+1 up to 0. With num = 30, i = 0 gives 29 days before
			// endday and i = 29 gives endday itself.
			String day = MyTimeUtil.addDay(endday, -num+i+1);
			// Asks for a range of one day and gets a map keyed by item constants such as
			// Ranking.ITEM_LENGTH.
			HashMap<Integer, Ranking> ranks = 
					server.getRanking(day, day);
			// The length, miles and calorie items feed their own lists. A missing key still adds an
			// empty Ranking, so every list keeps exactly num entries aligned by day.
			if(ranks.get(Ranking.ITEM_LENGTH)==null){
				lengths.add(new Ranking());
			}else{
				lengths.add(ranks.get(Ranking.ITEM_LENGTH));
			}
			if(ranks.get(Ranking.ITEM_MILES)==null){
				mileses.add(new Ranking());
			}else{
				mileses.add(ranks.get(Ranking.ITEM_MILES));
			}
			if(ranks.get(Ranking.ITEM_CAL)==null){
				cals.add(new Ranking());
			}else{
				cals.add(ranks.get(Ranking.ITEM_CAL));
			}
		}
	}
}
