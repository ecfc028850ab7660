/*
 * Shows and hides one Mobclix banner over an activity's content, using static state that the open
 * and close calls share. OpenBannerView stores the activity and the requested frame, then works on
 * the UI thread. On the first call it builds a full-screen RelativeLayout holding the banner; on
 * later calls it resumes and re-shows that same banner. CloseBannerView pauses and hides the
 * banner on the UI thread, so the views are built once and reused.
 */
package com.valdelio.mobclix;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class Mobclix {
	
	public static boolean debugIsOn = false;
	/**
	 * Set by every open that passes a non-null activity and never cleared here; close needs it to
	 * reach the UI thread.
	 */
	public static Activity activity = null;
	
	/**
	 * Null until the first open's UI-thread run builds it; afterwards it is kept and reused by
	 * every open and close.
	 */
	public static MobclixAdView adview_banner = null;
	public static RelativeLayout layout = null;
	// x, y, width, height of the banner; negative values mean "use default"
	public static int[] frame = null;
	
	public static void EnableDebug(boolean enabled){
		debugIsOn = enabled;
	}
	
	public static void OpenBannerView(Activity current_activity){
		// Passing -1 for every field selects the defaults: a 320 by 50 banner pinned to the bottom
		// right.
		OpenBannerView(current_activity, -1, -1, -1, -1);
	}
	
	public static void OpenBannerView(Activity current_activity, int frame_x, int frame_y, int frame_width, int frame_height){

		if(current_activity == null)
			return;
		
		activity = current_activity;
		
		// The array is allocated once and overwritten on each open, but only the run that first
		// builds the banner reads it.
		if(frame == null){
	    	frame = new int[4];
	    	frame[0] = frame[1] = frame[2] = frame[3] = -1;
	    }
	    
	    frame[0] = frame_x;
	    frame[1] = frame_y;
	    frame[2] = frame_width;
	    frame[3] = frame_height;
	    
		activity.runOnUiThread(new Runnable() {
	        public void run() {
	        	
	        	if(debugIsOn == true)
	        		Log.i("Mobclix", "Opening Mobclix Banner");
	        	
	        	try{
	        		if (adview_banner == null){
		    			
		    			if(debugIsOn == true)
		    				Log.i("Mobclix", "Mobclix Did Run Create");
		    			
		    			MobclixAdViewListener a_listener = new MobclixAdViewListener() {
		    				
		    				@Override
		    				public void onSuccessfulLoad(MobclixAdView v){
		    					
		    					if(debugIsOn == true)
		    	        			Log.i("Mobclix", "Successful Load Mobclix");
		    				}
		    	
		    				public void onFailedLoad(MobclixAdView v, int errorCode){
		    					
		    					if(debugIsOn == true)
		    	        			Log.i("Mobclix", "Failed Load Mobclix : " + errorCode);
		    				}
		    			};
		    			
		    			layout = new RelativeLayout(activity);
		    			
		    			adview_banner = new MobclixMMABannerXLAdView(activity);
		    			
		    			adview_banner.addMobclixAdViewListener(a_listener);
		    			
		    			// A zero or negative width or height falls back to 320 by 50, so
		    			// OpenBannerView(a) yields a 320x50 banner.
		    			if(frame[2] <= 0)
		    	        	frame[2] = 320;
		    	        
		    	        if(frame[3] <= 0)
		    	        	frame[3] = 50;
		    			
		    			RelativeLayout.LayoutParams inner_rl_params = new RelativeLayout.LayoutParams(frame[2], frame[3]);
		    			
		    			// Without a position, pin the banner to the bottom right corner
		    			if(frame[0] < 0 || frame[1] < 0){
			    			inner_rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			    			inner_rl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    			}else{
		    				// A non-negative x and y place the banner's top-left corner by
		    				// margins; for example, (10, 20) sets leftMargin 10 and topMargin 20.
		    				inner_rl_params.leftMargin = frame[0];
		    				inner_rl_params.topMargin = frame[1];
		    			}
		    	        
		    			layout.addView(adview_banner, inner_rl_params);
		    			
		    			layout.requestLayout();
		    			layout.bringToFront();
		    			
		    			RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		    			
		    			// The wrapper fills its parent, so the banner's rules and margins are
		    			// measured against the whole content area, on top of the existing content.
		    			activity.addContentView(layout, rl_params);
		    			
		    			// Requests the first ad; the outcome reaches the listener above, which
		    			// only logs it.
		    			adview_banner.getAd();
		    			
		    			//Define refresh time
		    			adview_banner.setRefreshTime(30000L);
		    			
		    			adview_banner.bringToFront();
		    			
		    		}else{
		    			
		    			// Later opens reuse the existing views, so frame values passed now do not
		    			// change the banner's size or position.
		    			layout.bringToFront();
		    			
		    			adview_banner.resume();
		        		adview_banner.setVisibility(MobclixAdView.VISIBLE);
		        		adview_banner.bringToFront(); 
		    		}
	        	}catch(Exception e){
	        		// Any failure during build or resume is swallowed and is logged only when
	        		// debug is on.
	        		if(debugIsOn == true)
	        			Log.i("Mobclix", e.getLocalizedMessage());
	        	}
	        	
	        }
	    });
	}
	
	public static void CloseBannerView(){   
	    
		if(debugIsOn == true)
			Log.i("Mobclix", "Closing Mobclix Banner");
		
	    // Before the first open there is no activity, and closing does nothing. The banner is
	    // looked up on the UI thread, after an open queued before this close has created it.
	    if(activity != null) {
	    	
	    	activity.runOnUiThread(new Runnable() {
	    		public void run() {
	    			if(adview_banner == null)
	    				return;
	    			
	    			if(debugIsOn == true)
	                	Log.i("Mobclix", "Mobclix Did Run Close");
	    			
	    			try{
		                // Pausing and hiding keeps the banner attached to the layout, so the next
		                // open can resume it instead of rebuilding it.
		                adview_banner.pause();
			            adview_banner.setVisibility(MobclixAdView.GONE);
	    			}catch(Exception e){
	    				if(debugIsOn == true)
	    					Log.i("Mobclix", e.getLocalizedMessage());
	    			}
	    		}
	    	});
	    }
	}   
	
}
