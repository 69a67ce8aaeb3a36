/*
 * Feeds a list of walk records into an adapter view, reusing row views through a view holder that
 * writes a two-line summary of each walk.
 */
package com.zero.listadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zero.parkrun.R;
import com.zero.pojo.Walk;
import com.zero.util.MyTimeUtil;

import java.util.ArrayList;

public class WalkAdapter extends BaseAdapter{
	private ArrayList<Walk> walks;
	private Context context;
	
	public WalkAdapter(Context context,ArrayList<Walk> walks) {
		super();
		this.context=context;
		this.walks = walks;
	}

	@Override
	public int getCount() {
		return walks.size();
	}

	@Override
	public Object getItem(int position) {
		return walks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Inflation goes through the context cast to Activity, so the adapter must be built
			// with an activity context.
			convertView=((Activity)context).getLayoutInflater().inflate(R.layout.item_walk, null);
			holder=new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.item_walk_title);
			holder.subtitle=(TextView) convertView.findViewById(R.id.item_walk_subtitle);
			convertView.setTag(holder);
		}else
			holder=(ViewHolder) convertView.getTag();
		holder.setText(walks.get(position));
		return convertView;
	}
	
	class ViewHolder{
		public TextView title;
		public TextView subtitle;
		
		public void setText(Walk walk){
			String title,subtitle;
			// Start and end strings are parsed with the pattern yyyy-MM-dd HH:mm:ss and
			// reformatted to hours and minutes, so a time part of 08:30:00 shows as 08:30.
			title=MyTimeUtil.long2string(MyTimeUtil.string2long(walk.getStart_date(), "yyyy-MM-dd HH:mm:ss"), "HH:mm")+"至"+MyTimeUtil.long2string(MyTimeUtil.string2long(walk.getEnd_date(), "yyyy-MM-dd HH:mm:ss"), "HH:mm")+"运动了"+walk.getLength()+"分钟，速度约为"+walk.getVelocity()+"米/秒";
			subtitle="共走了"+walk.getMiles()+"米、消耗"+walk.getCal()+"千卡";
			this.title.setText(title);
			this.subtitle.setText(subtitle);
		}
	}

}
