/*
 * Builds a scale bar with labelled segments and a movable pointer, all inside a layout inflated
 * from my_vernier. The constructors only set up the LinearLayout, so init must be called before
 * setProcess. init fills the number and segment labels, turns the caller's weights into
 * percentages for segment and number widths, hides unused slots, and places the pointer at 0.
 * setProcess then moves the pointer by splitting 100 layout weight between the spacers on either
 * side of it.
 */
package com.zero.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.parkrun.R;

public class Vernier extends LinearLayout{
	
	private TextView num1,num2,num3,num4,left,right,num5,num6;
	
	private TextView point;
	private TextView item1,item2,item3,item4,item5;
	
	private View view;
	
	public Vernier(Context context) {
		super(context);
	}
	public Vernier(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	/**
	 * Same as the five-argument init with weight 0, so the control spans its parent's width.
	 */
	public void init(Context context, String[] nums,int[] weights,String[] items) {
		init(context, nums, weights, items,0);
	}
	
	/**
	 * @param context	//所在Activity
	 * @param nums	//刻度
	 * @param weights	//各标注权重
	 * @param items	//标注
	 * @param weight	//控件自身权重，0 表示占满宽度
	 */
	@SuppressLint("InflateParams")
	public void init(Context context, String[] nums,int[] weights,String[] items,int weight) {
		// nums needs one more entry than there are items, and items and weights must both have
		// length 3, 4 or 5; any other pair ends in a NumberFormatException from the final else.
		itemValues = new float[weights.length];
		view = ((Activity)context).getLayoutInflater().inflate(R.layout.my_vernier, null);
		num1 = (TextView) view.findViewById(R.id.vernier_num_1);
		num2 = (TextView) view.findViewById(R.id.vernier_num_2);
		num3 = (TextView) view.findViewById(R.id.vernier_num_3);
		num4 = (TextView) view.findViewById(R.id.vernier_num_4);
		num5 = (TextView) view.findViewById(R.id.vernier_num_5);
		num6 = (TextView) view.findViewById(R.id.vernier_num_6);
		num1.setText(nums[0]);
		num2.setText(nums[1]);
		num3.setText(nums[2]);
		num4.setText(nums[3]);

		item1 = (TextView) view.findViewById(R.id.vernier_item_1);
		item2 = (TextView) view.findViewById(R.id.vernier_item_2);
		item3 = (TextView) view.findViewById(R.id.vernier_item_3);
		item4 = (TextView) view.findViewById(R.id.vernier_item_4);
		item5 = (TextView) view.findViewById(R.id.vernier_item_5);
		item1.setText(items[0]);
		item2.setText(items[1]);
		item3.setText(items[2]);
		
		// 获取权重总和，各项权重占总数的比例
		int totalweight = 0;
		for (int i = 0; i < weights.length; i++) {totalweight+=weights[i];}
		// Scales the weights to sum to 100: weights 1, 2, 1 give a total of 4, per 25 and weights
		// 25, 50, 25.
		float per = 100f / totalweight;
		for (int i = 0; i < itemValues.length; i++) {itemValues[i] = weights[i]*per;}
		
		// 设置权重
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item1.getLayoutParams();
		params.weight = weights[0]*per;
		item1.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) item2.getLayoutParams();
		params1.weight = weights[1]*per;
		item2.setLayoutParams(params1);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) item3.getLayoutParams();
		params2.weight = weights[2]*per;
		item3.setLayoutParams(params2);
		// Only three, four and five item layouts are handled; slots beyond the count are GONE so
		// they take no width.
		if(items.length==3&&weights.length==3){
			num5.setVisibility(View.GONE);
			num6.setVisibility(View.GONE);
			item4.setVisibility(View.GONE);
			item5.setVisibility(View.GONE);
		}else if(items.length==4&&weights.length==4){
			num6.setVisibility(View.GONE);
			item5.setVisibility(View.GONE);
			num5.setText(nums[4]);
			item4.setText(items[3]);
			
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) item4.getLayoutParams();
			LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) num5.getLayoutParams();
			params3.weight = weights[3]*per;
			// num5 takes item 4's weight, following the rule below that each number after the
			// first takes the weight of the item before it.
			params4.weight = weights[3]*per;
			item4.setLayoutParams(params3);
			num5.setLayoutParams(params4);
		}else if(items.length==5&&weights.length==5){
			num5.setText(nums[4]);
			num6.setText(nums[5]);
			item4.setText(items[3]);
			item5.setText(items[4]);
			
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) item4.getLayoutParams();
			LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) item5.getLayoutParams();
			LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) num5.getLayoutParams();
			LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) num6.getLayoutParams();
			params3.weight = weights[3]*per;
			params4.weight = weights[4]*per;
			params5.weight = weights[3]*per;
			params6.weight = weights[4]*per;
			item4.setLayoutParams(params3);
			item5.setLayoutParams(params4);
			num5.setLayoutParams(params5);
			num6.setLayoutParams(params6);
		}else{
			Integer.parseInt("Params Error");
		}
		// num2, num3 and num4 take the weights of items 1 to 3, so each number after num1 spans
		// the same width as the item it follows.
		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) num2.getLayoutParams();
		params5.weight = weights[0]*per;
		num2.setLayoutParams(params5);
		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) num3.getLayoutParams();
		params6.weight = weights[1]*per;
		num3.setLayoutParams(params6);
		LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) num4.getLayoutParams();
		params7.weight = weights[2]*per;
		num4.setLayoutParams(params7);
		
		// 初始至开始状态
		left = (TextView) view.findViewById(R.id.vernier_point_left);
		right = (TextView) view.findViewById(R.id.vernier_point_right);
		point = (TextView) view.findViewById(R.id.vernier_point);
		// left, right and point must be looked up before this call, since setProcess changes their
		// params.
		setProcess(0, 0xff0ea9bf);
		
		// A nonzero weight sets width 0 with that weight, so a LinearLayout parent shares out its
		// width by weight.
		if(weight == 0){
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));					
		}else{
		setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,weight));					
		}
		addView(view);
		// The inflated layout fills this control in both directions.
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	private float[] itemValues;
	/**
	 * process is a percentage: 30 gives the left spacer weight 30 and the right one 70, putting
	 * the pointer 30% along.
	 */
	public void setProcess(double process,int color) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)left.getLayoutParams();
		params.weight = (float) (0.0 + process);
		left.setLayoutParams(params);
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)right.getLayoutParams();
		params1.weight = (float) (100.0 - process);
		right.setLayoutParams(params1);
		point.setTextColor(color);
	}
	
}
