/*
 * Holds a shared activity and static helpers: an OS-level check, UI-thread toasts, a switch
 * between HTTPS and HTTP OAuth endpoint URLs, and an AsyncTask whose result is opened as a browser
 * URL. SetActivity must be called first, because the toast and the task's completion both run on
 * that activity's UI thread.
 */
package com.valdelio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class AppTools {
	private static final String APP = "OAUTH";
	static Activity activity = null;
	private static boolean isAuthorized = false;
	private static int GINGERBREAD_API_LEVEL = Build.VERSION_CODES.GINGERBREAD;
	static String RetrieveRequestTokenTaskResult = null;
	private static String LastErrorMessage = null;

    public static String TWITTER_REQUEST_TOKEN_URL = "https://twitter.com/oauth/request_token";
    public static String TWITTER_ACCESS_TOKEN_URL = "https://twitter.com/oauth/access_token";
    public static String TWITTER_AUTHORIZE_URL = "https://twitter.com/oauth/authorize";
	
	public static boolean IsOSGreaterThanEqualToGingerbread()
	{
		// GINGERBREAD is API level 9, so a device that reports an SDK_INT of 9 or higher returns
		// true.
		return Build.VERSION.SDK_INT >= GINGERBREAD_API_LEVEL;
	}
	public static void SetActivity(Activity a)
	{
		activity = a;
	}
	public static Activity GetActivity()
	{
		return activity;
	}
    static void PreformToast(String message)
    {
    	if(message == null)return;
		if(activity == null)return;
    	// The posted task reads this static field when it runs, so it shows whichever message was
    	// stored last at that moment.
    	LastErrorMessage = message;
    	try
	    {
	    	activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					try
				    {
				    	Toast.makeText(activity, LastErrorMessage, Toast.LENGTH_LONG).show();
					    											
			    	} catch (Exception e) 
				    { 
				    	Log.e(APP , e.getMessage() );
				    }
				}
			});
	    	
	    }catch(Exception e) {
	    	Log.e(APP , e.getMessage() );
	    }
    }
    public static void UseHTTPS(boolean useHTTPS)
    {
    	// True restores exactly the values the fields start with, while false changes only the
    	// scheme to plain HTTP.
    	if(useHTTPS)
    	{
    		TWITTER_REQUEST_TOKEN_URL = "https://twitter.com/oauth/request_token";
    	    TWITTER_ACCESS_TOKEN_URL = "https://twitter.com/oauth/access_token";
    	    TWITTER_AUTHORIZE_URL = "https://twitter.com/oauth/authorize";
    	}else
    	{
    		TWITTER_REQUEST_TOKEN_URL = "http://twitter.com/oauth/request_token";
    	    TWITTER_ACCESS_TOKEN_URL = "http://twitter.com/oauth/access_token";
    	    TWITTER_AUTHORIZE_URL = "http://twitter.com/oauth/authorize";
    	}
    }
    
	public static void StartTwitter(String consumerKey, String consumerSecretKey)
	{
	}
	public static void ResumeTwitter()
	{
	}
    public static boolean IsAuthorized()
    {
    	return isAuthorized;
    }
    public static void Tweet(String message)
    {
    }
    
	public static class RetrieveRequestTokenTask extends AsyncTask<Integer, String, String> {
        @Override
        protected void onCancelled() {
        }
        
        @Override
        protected String doInBackground(Integer... params) {
	        return "";
        }
        
        @Override
        protected void onPostExecute(String responseText) {
        	// The result is stored statically so the UI-thread task below can read it, and a null
        	// or empty result opens nothing.
        	RetrieveRequestTokenTaskResult = responseText;
        	activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					try
				    {
						// Open the returned URL in a browser
						if(RetrieveRequestTokenTaskResult != null && !RetrieveRequestTokenTaskResult.isEmpty())activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RetrieveRequestTokenTaskResult)));	
				    	
				     } catch (Exception e) 
				    { 
				    	// A failure to start the view activity, such as no app able to handle the
				    	// URL, is logged and shown to the user as a toast.
				    	Log.e(APP , e.getMessage() );
				    	PreformToast(e.getMessage());
				    }
				}
			});
        	super.onPostExecute(null);
        }

		
    }

}
