/*
 * Loads server images into Android views with the xUtils BitmapUtils loader, prefixing each
 * relative path with BaseImgUrl. Each method builds its own loader, sets the same failure drawable
 * and lets the library fetch and display in the background. loadImagegaosi instead takes the
 * loaded bitmap, blurs it and sets it as the view's background. Exceptions thrown while starting a
 * load are printed and swallowed, so callers get no error signal.
 */
package com.nordatec.helptheuser.webservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.utils.Bitmaputils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class AsyncLoadImage {
	// The server address; the system property helptheuser.server points it elsewhere.
	public static String BaseImgUrl = System.getProperty("helptheuser.server", "http://203.0.113.10:8280");
	/**
	 * loadImageMini, loadImageBig, loadImageHead and loadImageRectHead have identical bodies; none
	 * of them resizes or crops.
	 */
	public static void loadImageMini(final Context context, String url, final View v) {
		try{
		// A new BitmapUtils is built on every call, so the failure image set next applies only to
		// this request.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.log);
		bitmapUtils.display(v, BaseImgUrl+url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void loadImageBig(final Context context, String url, final View v) {
		try{
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.log);
		bitmapUtils.display(v, BaseImgUrl+url);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * 加载头像
	 */
	public static void loadImageHead(final Context context, String url, final View v) {
		try{
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.log);
		bitmapUtils.display(v, BaseImgUrl+url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 加载正方形头像
	 */
	public static void loadImageRectHead(final Context context, String url, final View v) {
		try{
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.log);
		bitmapUtils.display(v, BaseImgUrl+url);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void loadImagegaosi(final Context context, String url, final View v) {
		try{
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.log);
		// With this callback, the view is updated only by onLoadCompleted below, which sets a
		// background and no image.
		bitmapUtils.display(v, BaseImgUrl+url,new BitmapLoadCallBack<View>() {

			@Override
			@SuppressLint("NewApi")
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

				// The fetched bitmap is passed with the context to Bitmaputils.BlurImages, and the
				// returned drawable becomes the background.
				v.setBackground(Bitmaputils.BlurImages(bitmap, context));
				}
			

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				
			}
		});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
