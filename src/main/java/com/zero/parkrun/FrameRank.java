/*
 * Shows the user's miles ranking for today or yesterday on a card that opens AtyRankDetail when
 * tapped. onCreateView inflates the layout, binds the views and starts init. init picks the report
 * date from MyConfig.REPORT_TIME and fetches the ranking in the background, then onPostExecute
 * sets the title and either the rank with a percentage or a no-workout message. textLayout and
 * play come from FrameWithPlay: onResume plays once textLayout is bound, and onPause hides it.
 */
package com.zero.parkrun;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.api.RankingApi;
import com.zero.config.MyConfig;
import com.zero.pojo.Ranking;
import com.zero.util.MyTimeUtil;

public class FrameRank extends FrameWithPlay{
	private Context context ;
	private View view ;
	private LinearLayout layout ;
	private TextView indexTV ;
	private TextView indexDanweiTV ;
	private TextView persentTV ;
	private TextView indexTitleTV ;
	/**
	 * Written by the worker thread and read in onPostExecute only when it is non-null.
	 */
	private Ranking ranking ;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frame_rank, container,false); 
		context = getActivity();
		setView();
		setListener();
		init();
		return view ;
	}
	@Override
	public void onResume() {
		super.onResume();
		if(textLayout!=null){
			play();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		textLayout.setVisibility(View.INVISIBLE);
	}
	private void setView(){
		layout = (LinearLayout) view.findViewById(R.id.ranking_layout); 
		textLayout = (LinearLayout) view.findViewById(R.id.ranking_layout_text); 
		textLayout.setVisibility(View.INVISIBLE);
		indexTitleTV = (TextView) view.findViewById(R.id.ranking_index_title);
		indexTV = (TextView) view.findViewById(R.id.ranking_index);
		indexDanweiTV = (TextView) view.findViewById(R.id.ranking_index_danwei);
		// Kept hidden unless a rank is shown.
		indexDanweiTV.setVisibility(View.GONE);
		persentTV = (TextView) view.findViewById(R.id.ranking_index_persent);
	}
	private void setListener(){
		layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(context,AtyRankDetail.class);
				startActivity(intent);
			}
		});
	}
	private void init(){
		new AsyncTask<Integer, Integer, Boolean>(){

			@Override
			protected Boolean doInBackground(Integer... params) {
				RankingApi rankingServer = new RankingApi(context);
				String start = new String();
				// today's ranking is only available after 20:00
				if(MyTimeUtil.isAfter(MyConfig.REPORT_TIME)){
					start = MyTimeUtil.getTodayS("yyyy-MM-dd");
				}else{
					start = MyTimeUtil.getTodayS(-1,"yyyy-MM-dd");
				}
				// Takes the miles ranking from the returned map. A missing one counts as "no
				// workout".
				ranking = rankingServer.getRanking(start,start).get(Ranking.ITEM_MILES);
				return ranking!=null?true:false ;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// The title repeats the REPORT_TIME check made in doInBackground.
				if(MyTimeUtil.isAfter(MyConfig.REPORT_TIME)){
					indexTitleTV.setText("今日排名");
				}else{
					indexTitleTV.setText("昨天排名");
				}
				if(result){
					indexTV.setText(String.valueOf(ranking.getRank()));
					// Share of users ranked below: rank 10 of 40 gives 10*100/40 = 25, shown as
					// 75.
					persentTV.setText("超过了"+(100-ranking.getRank()*100/ranking.getTotalPerson())+"%的用户");
					indexDanweiTV.setVisibility(View.VISIBLE);
				}else{
					if(MyTimeUtil.isAfter(MyConfig.REPORT_TIME)){
						persentTV.setText("今天未健身");
					}else{
						persentTV.setText("昨天未健身  当日排名20点更新");
					}
					indexDanweiTV.setVisibility(View.GONE);
				}
			}
			
		}.execute(0);
	}
	
	
}
