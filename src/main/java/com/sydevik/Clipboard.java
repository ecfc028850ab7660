/*
 * Keeps a legacy text ClipboardManager, fetched on the UI thread, and uses it to write, test and
 * read plain text. Until Initialize's posted task has run, or if fetching the service threw, every
 * call is a no-op that returns false or an empty string.
 */
package com.sydevik;

import android.app.Activity;
import android.text.ClipboardManager;
import android.util.Log;

public class Clipboard
{ 
	private static Activity mActivity = null;
	public static ClipboardManager mCM_Old = null;
	public static boolean mIsAPI11 = false;
	
	public static void Initialize(Activity activity)
	{
		mActivity = activity;
		if(mActivity == null)return;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					mCM_Old = (ClipboardManager) mActivity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
					Log.i("Clipboard", "InitializeOld");
					// mIsAPI11 stays false here, and the read and write paths below run only when
					// it is false and this manager is set.
					mIsAPI11 = false;
				}catch(Exception e)
				{
					Log.i("Clipboard", e.getLocalizedMessage());
				}
			}
		});
		
	}
	public static void CopyToClipboard(String value)
	{
		if(mActivity == null)return;
		// Null is written as an empty string.
		if(value == null)value = "";
		if(mIsAPI11 || mCM_Old == null)return;
		mCM_Old.setText(value);
	}
	public static boolean HasCliptboardData()
	{
		if(mActivity == null)return false;
		if(mIsAPI11 || mCM_Old == null)return false;
		if(!mIsAPI11 && mCM_Old != null)return mCM_Old.hasText();
        return false;
	}
	public static String CopyFromClipboard()
	{
		String sRet = "";
		if(mActivity == null || !HasCliptboardData())return sRet;
		if(mIsAPI11 || mCM_Old == null)return sRet;
		sRet = mCM_Old.getText().toString();
		return sRet;
	}
}
