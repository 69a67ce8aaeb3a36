/*
 * Small string helpers: formatting numbers for display, escaping Chinese characters for request
 * URLs, checking text for quote and backslash characters, and zero-padding integers.
 */
package com.zero.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/**
	 * 描述:对double数据进行格式化,每一个INT对应一位小数
	 * 输入参数: double code,int scale
	 * 输出: String 
	 */
	public static String formatDouble(double code,int scale){
	    String result;  
	    // Worked examples: 2.5 with scale 1 gives temp 25 and "2.5"; 3.0 with scale 2 gives 300,
	    // an exact multiple of unit, and "3". Extra digits are cut off, not rounded, so 1.239 with
	    // scale 2 gives "1.23".
	    int unit = (int)Math.pow(10, scale);
	    // cut from the decimal digits as printed, so 0.29 keeps its 29 (0.29 * 100 is 28.999...)
	    int temp = new BigDecimal(String.valueOf(code)).movePointRight(scale).intValue();
	    if(temp % unit == 0)
	    	result = String.valueOf(temp/unit);
	    else
	        result = String.valueOf((float)temp/unit);
	    return result;
	}
	
	/**
	 * 描述:对String数据进行Unicode化,中文转译为unicode码
	 * 输入参数: String str
	 * 输出: String 
	 */
	public static String toUnicode(String str) {
		StringBuilder b = new StringBuilder(32); 
		for (char c : str.toCharArray()) {
		    if (isChineseChar(c))
		    	b.append(String.format("\\u%H", (int) c));
		    else
		    	b.append(c); 
		}
		return b.toString();
	}
	
	/**
	 * 描述:判断char是否为中文字符
	 * 输入参数: char c
	 * 输出: boolean 
	 */
	public static boolean isChineseChar(char c){ 
	    // Matches one character in the range U+4E00 to U+9FA5; the pattern is compiled again on
	    // every call.
	    String reg = "[\u4e00-\u9fa5]"; 
	    Pattern p = Pattern.compile(reg); 
	    Matcher m = p.matcher(String.valueOf(c));
	    return m.find();
	}

	/**
	 * 描述:检测字符串是否不含特殊字符:(")(')(\)
	 * 输入参数: String str
	 * 输出: boolean 
	 */
	public static boolean charTest(String str){
		boolean result = false;
		// True only when none of backslash, double quote or single quote appears, so an empty
		// string also passes.
		if(str.indexOf("\\")<0&&str.indexOf("\"")<0&&str.indexOf("'")<0)
			result = true;
		return result;
	}
	
	/**
	 * 描述:Int 输入参数INT 要转换的值，nums需要转换成为的位数，不足补零
	 * 输入参数: Int num,Int nums
	 * 输出: String 
	 */
	public static String IntergerFormat(int i , int nums){
		String result = new String();
		int nu = nums ;
		for(int j = 1; j <=nums ; j++){
			// Finds the digit count nu as the first j with i below 10 to the power j. For i=42 and
			// nums=5, nu is 2 and the result is "00042". If i has more than nums digits, nu stays
			// nums and no zeros are added.
			if(i % Math.pow(10, j) == i){
				nu = j;
				break;
			}
		}
		for(int k = 1; k<= nums - nu; k++ ){
			result = result + "0";
		}
		result = result + i;
		return result;
	}
	

}
