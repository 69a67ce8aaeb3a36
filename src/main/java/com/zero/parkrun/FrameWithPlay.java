/*
 * Base fragment that lets subclasses reveal a text layout with an entrance animation. Subclasses
 * assign textLayout. play() waits briefly on a background thread, then on the UI thread makes the
 * layout visible and slides it in from the left while fading it in.
 */
package com.zero.parkrun;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class FrameWithPlay extends Fragment{
	
	protected LinearLayout textLayout;
	
	public void play(){
		new AsyncTask<Integer, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Integer... params) {
				try {
					// Waits 200 ms before animating; any exception from the sleep is ignored, so
					// the animation still runs.
					Thread.sleep(200);
				} catch (Exception e) {
					
				}
				// onPostExecute ignores the result, so null is enough.
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// If no subclass has assigned textLayout, the step only logs.
				if(textLayout!=null){
					textLayout.setVisibility(View.VISIBLE);
					// Moves from 50 px left to its place while alpha goes from 0.2 to 1, both over
					// 500 ms; AnimationSet(false) lets each animation keep its own interpolator.
					TranslateAnimation mTranslateAnimation = new TranslateAnimation(-50f, 0f, 0f, 0f); 
					mTranslateAnimation.setDuration(500); 
					Animation mAlphaAnimation=new AlphaAnimation(0.2f, 1.0f);
					mAlphaAnimation.setDuration(500);
					AnimationSet mAnimationSet = new AnimationSet(false); 
					mAnimationSet.addAnimation(mTranslateAnimation);
					mAnimationSet.addAnimation(mAlphaAnimation);
					textLayout.startAnimation(mAnimationSet); 
					Log.i("FrameWithPlay", "播放动画");
				}else{
					Log.i("FrameWithPlay", "不播放动画");
				}
				
			}
			
		}.execute(0);
	}
	
}
