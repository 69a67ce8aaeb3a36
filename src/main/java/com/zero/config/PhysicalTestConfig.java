/*
 * Defines reference tables for fitness-test measures and turns a measured value into a chart
 * position and a colour. Each measure has boundary strings whose first and last entries are blank,
 * plus band weights and band labels. n inner boundaries give n+1 bands, so the weights and labels
 * line up with the bands between and beyond them. getProcess spreads the bands over 0 to 100 by
 * weight, and getColor picks a colour from the first four boundaries. Several measures keep
 * separate male and female boundaries or weights.
 */
package com.zero.config;

import com.zero.util.StringUtil;

public class PhysicalTestConfig {
	//身高
	public static String[] heightnums=new String[]{"","145","160","175","190",""};
	public static int[] heightweights=new int[]{1,1,1,1,1};
	public static String[] heightitems=new String[]{"矮","偏矮","正常","高","很高"};
	//體重
	public static String[] weightnums=new String[]{"","45","60","75","90",""};
	public static int[] weightweights=new int[]{1,1,1,1,1};
	public static String[] weightitems=new String[]{"骨感","苗条","正常","丰满","肥胖"};
	//體指
	public static String[] bminums=new String[]{"","18.5","24","28",""};
	public static int[] bmiweights=new int[]{5, 11, 8, 5};
	public static String[] bmiitems=new String[]{"偏瘦","标准","丰满","肥胖"};
	//收縮压
	public static String[] sbpnums=new String[]{"","90","140","160",""};
	public static int[] sbpweights=new int[]{2, 5, 2, 2};
	public static String[] sbpitems=new String[]{"偏低","正常","偏高","高血压"};
	//舒張压
	public static String[] dbpnums=new String[]{"","80","90","95",""};
	public static int[] dbpweights=new int[]{2, 2, 3, 2};
	public static String[] dbpitems=new String[]{"偏低","正常","偏高","高血压"};
	//脉搏
	public static String[] pulsenums=new String[]{"","60","70","90","100",""};
	public static int[] pulseweights=new int[]{1,1,1,1,1};
	public static String[] pulseitems=new String[]{"过缓","略慢","正常","略快","过速"};
	//肺活量
	public static String[] manpulmnums=new String[]{"","2800","3400","4000","4600",""};
	public static String[] womanpulmnums=new String[]{"","2000","2400","2800","3200",""};
	public static int[] pulmweights=new int[]{1, 1, 1, 1, 1};
	public static String[] pulmitems=new String[]{"差","弱","一般","好","优秀"};
	//体脂率
	public static String[] manbfrnums=new String[]{"","10","18","30",""};
	public static String[] womanbfrnums=new String[]{"","10","18","28","41",""};
	public static int[] manbfrweights=new int[]{8, 8, 12, 8};
	public static int[] womanbfrweights=new int[]{8, 8, 10, 13, 8};
	public static String[] manbfritems=new String[]{"过瘦","标准","壮实","肥胖"};
	public static String[] womanbfritems=new String[]{"骨感","标准","丰满","微胖","肥胖"};
	//骨密度
	public static String[] bonenums=new String[]{"","120","160",""};
	public static int[] boneweights=new int[]{2, 4, 4};
	public static String[] boneitems=new String[]{"严重疏松","骨质减少","正常"};
	//腰圍
	private static String[] waistnums=new String[]{"","","","",""};
	public static int[] waistweights=new int[]{1, 2, 2, 1};
	public static String[] waistitems=new String[]{"偏瘦","标准","微胖","肥胖"};
	//握力
	public static String[] mangripnums=new String[]{"","35","42","48","55",""};
	public static String[] womangripnums=new String[]{"","21","26","30","35",""};
	public static int[] mangripweights=new int[]{7, 7, 6, 7, 7};
	public static int[] womangripweights={5, 5, 4, 5, 5};
	public static String[] gripitems=new String[]{"差","弱","一般","好","优秀"};
	//背力
	public static String[] manbacknums=new String[]{"","83","98","109","125",""};
	public static String[] womanbacknums=new String[]{"","55","65","73","83",""};
	public static int[] manbackweights=new int[]{15,15,11,16,16};
	public static int[] womanbackweights=new int[]{10,10,8,10,10};
	public static String[] backitems=new String[]{"差","弱","一般","好","优秀"};
	//躯干力
	public static String[] trunknums=new String[]{"","3","17","20",""};
	public static int[] trunkweights=new int[]{8, 14, 3, 3};
	public static String[] trunkitems=new String[]{"不及格","及格","良好","优秀"};
	//身体站立
	public static String[] standnums=new String[]{"","4","10","24","62",""};
	public static int[] standweights=new int[]{4, 6, 14, 38, 10};
	public static String[] standitems=new String[]{"差","弱","一般","好","优秀"};
	//反应力
	public static String[] reactnums=new String[]{"","0.5","0.6","0.8","1.1",""};
	public static int[] reactweights=new int[]{2, 1, 2, 3, 6};
	/**
	 * Labels run from best to worst, the reverse of the other tables, so the lowest band is
	 * labelled best.
	 */
	public static String[] reactitems=new String[]{"优秀","好","一般","弱","差"};
	//平衡力
	public static String[] manmonums=new String[]{"","2.8","3.1","3.8","4",""};
	public static String[] womanmonums=new String[]{"","1.7","2.0","2.5","2.8",""};
	public static int[] manmoweights=new int[]{3, 3, 7, 2, 3};
	public static int[] womanmoweights=new int[]{3, 3, 5, 3, 3};
	public static String[] moitems=new String[]{"差","弱","一般","好","优秀"};
	/**按身高获取腰圍数据
	 */
	public static String[] getWaistnums(float height) {
		// Boundaries are 0.4, 0.5 and 0.6 of the height, so a height of 170 gives about 68, 85 and
		// 102. The shared static array is overwritten and returned, so every call replaces the
		// previous values. Index 4 stays blank, which leaves three boundaries for the four bands.
		waistnums[1] = StringUtil.formatDouble(height * 0.4, 1);
		waistnums[2] = StringUtil.formatDouble(height * 0.5, 1);
		waistnums[3] = StringUtil.formatDouble(height * 0.6, 1);
		return waistnums;
	}
	
	/**获取一个项目的走势图高度
	 * @param titlenums 各项数据的参考值，数据本项目需要进行扩展。
	 * @param weights 各项的权重
	 * @param num 当前项目的数据值
	 * @return 该项的数据值应该在走势图上的位置
	 */
	public static double getProcess(String[] titlenums, int[] weights,
			int num) {
		return getProcess(titlenums, weights, (double) num);

	}

	/**获取一个项目的走势图高度，数据值的走势是基本正常的，故可以按照最小的一小格的数据差作为上下推向。
	 * @param titlenums 各项数据的参考值，数据本项目需要进行扩展。
	 * @param weights 各项的权重
	 * @param num 当前项目的数据值
	 * @return 该项的数据值应该在走势图上的位置
	 */
	public static double getProcess(String[] titlenums, int[] weights,
			double num) {
		float perheight;
		float min;
		float max;
		double result = 100;
		//获取权重
		int allweights = 0;
		// Total weight of all bands, including the two open-ended outer bands.
		for (int i = 0; i < weights.length; i++) {
			allweights += weights[i];
		}
		// The inner bands span from titlenums[1] to the last real boundary, and perheight is the
		// value range per unit of weight across them. With the BMI tables the total is 29, the
		// inner weight is 29-5-5=19, and perheight is (28-18.5)/19=0.5.
		perheight = (Float.parseFloat(titlenums[titlenums.length - 2]) - Float
				.parseFloat(titlenums[1])) / (allweights - weights[0] - weights[weights.length - 1]);
		// The outer bands extend the scale by their weight times perheight. For BMI this gives min
		// 18.5-5*0.5=16 and max 28+5*0.5=30.5.
		min=Float.parseFloat(titlenums[1])-weights[0]*perheight;
		max=Float.parseFloat(titlenums[titlenums.length - 2])+weights[weights.length - 1] * perheight;
		
		// Values beyond the extended scale are clamped to 0 or 100. BMI 22 maps to
		// 100*(22-16)/14.5, about 41.4.
		if(num>max)
			result = 100d;
		else if(num<min)
			result = 0d;
		else 
			result = 100*((num-min)/(max-min));
		return result;
	}
	
	/**根据走势图颜色规则的数据值，获取相应的数据值对应的颜色
	 * @param titlenums 各项数据的参考值
	 * @param num 当前项目的数据值
	 * @return 颜色值
	 */
	public static int getColor(String[] titlenums,double num){
		// Starts at opaque red, which remains when num exceeds titlenums[4] or when a lookup
		// fails.
		int result=0xffff0000;
		try{
			// An empty boundary or a too-short array throws inside the try and is swallowed,
			// keeping the colour already set. For BMI 30 the parse of the blank titlenums[4]
			// fails, so the result stays red.
			if(num<=Float.parseFloat(titlenums[1]))
				result=0xff333333;
			else if(num<=Float.parseFloat(titlenums[2]))
				result=0xff006633;
			else if(num<=Float.parseFloat(titlenums[3]))
				result=0xffffa231;
			else if(num<=Float.parseFloat(titlenums[4]))
				result=0xfffa5e47;
		}catch(Exception e){
		}
		return result;
	}
}
