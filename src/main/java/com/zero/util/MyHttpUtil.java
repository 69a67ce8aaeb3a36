/*
 * Sends requests to the backend over HTTP and returns the response body as a string. doGet appends
 * a parameter string to HOST_URL, escaping Chinese characters through StringUtil.toUnicode, while
 * doPost writes a JSON body to a URL given by the caller. Both check connectivity through
 * NetHelper first. With no network, or on any error, they show a tip through MyTip and return
 * null, so callers only need a null check.
 */
package com.zero.util;

import android.content.Context;
import android.util.Log;

import com.zero.view.MyTip;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class MyHttpUtil {
	//连接请求网址，系统属性 parkrun.host_url 可指向别的服务器
	public static final String HOST_URL = System.getProperty("parkrun.host_url", "http://203.0.113.10:8080/fms/dataAction.do");
	
	
	/**
	 * 描述: HttpGet方式获取JSON请求的数据
	 * 输入参数: urlParameter 为附加在请求网址后的参数串
	 * 输出: String
	 * 备注: 方法中包含对于UNICODE的处理
	 */
	public static String doGet(Context context, String urlParameter) {
		String result = null;
		if (!NetHelper.IsHaveInternet(context)) {
			MyTip.Tip(context, "连接网络失败！请检查网络连接！");
		}else {
			// This unescaped form is only logged; the request itself uses the escaped URL built
			// inside the try block.
			String url = HOST_URL + urlParameter;
			Log.v("url", url);
			StringBuffer sb = new StringBuffer();
			try {
				//unicode转url
				url = HOST_URL + StringUtil.toUnicode(urlParameter);  
				//将字符串转化为url
				URL httpUrl = new URL(url);
				//将网络请求并返回数据
				URLConnection con = httpUrl.openConnection();
				//设置请求头
				con.setRequestProperty("accept", "*/*");
				con.setRequestProperty("connection", "Keep-Alive");
				con.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
				con.connect();
				//输入流获取  网络数据的输入流
				InputStream is = con.getInputStream();
				// Reads until read returns -1 at end of stream, decoding each chunk as UTF-8 and
				// appending it to sb.
				int len = 0;
				byte[] buf = new byte[512];
				//输入流数据读取  并编码  
				while ((len = is.read(buf)) != -1) {
					sb.append(new String(buf, 0, len, "utf-8"));
				}
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				MyTip.Tip(context, "连接网络失败！请检查网络连接！");
				return null;
			}
			Log.v("result", sb.toString());
			result = sb.toString();
		}
		// Null when there was no network; otherwise the whole response body, which may be empty.
		return result;
	}
	
	
	/**
	 * 描述: HttpPost方式获取JSON请求的数据
	 * 输入参数: urlString 为请求网址, json 为请求内容
	 * 输出: String
	 */
	public static String doPost(Context context, String urlString, JSONObject json) {
		String result = null;
		if (!NetHelper.IsHaveInternet(context)) {
			MyTip.Tip(context, "连接网络失败！请检查网络连接！");
		}else {
			StringBuffer sb = new StringBuffer();
			try {
				//将字符串转化为url
				URL httpUrl = new URL(urlString);
				//将网络请求并返回数据
				URLConnection con = httpUrl.openConnection();
				//设置url请求方法为post
				con.setDoOutput(true);
				con.setRequestProperty("charset", "UTF-8");
				con.setRequestProperty("content-type", "application/json");
				
				// The body must be written before getInputStream, which completes the request and
				// waits for the response.
				DataOutputStream os = new DataOutputStream(con.getOutputStream());
				//输出请求值
				os.write(json.toString().getBytes("UTF-8"));
				os.flush();
				
				//读取输入流获取  网络数据的输入数据并编码转换
				InputStream  is = con.getInputStream();
				
				int len = 0;
				byte[] buf = new byte[512];
				//输入流数据读取  并编码  
				while ((len = is.read(buf)) != -1) {
					sb.append(new String(buf, 0, len, "utf-8"));
				}

				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
				MyTip.Tip(context, "连接网络失败！请检查网络连接！");
				return null;
			}
			// Reached only after both streams succeeded, so result holds the full body, possibly
			// empty.
			result = sb.toString();
		}
		return result;
	}
	

}
