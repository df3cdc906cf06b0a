/*
 * Process-wide singleton that keeps the logged-in user in a local database, caches two string
 * settings from the private "config" SharedPreferences file, and tracks open activities so they
 * can all be finished at once. getInstance builds it from the first context passed, which also
 * opens the DbUtils database; later contexts are ignored. imgRoot and goodsVersion are loaded on
 * first read and written through to preferences on set.
 */
package com.nordatec.helptheuser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordatec.helptheuser.entity.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.LinkedList;
import java.util.List;

public class LocatonConfig {
	private static LocatonConfig mConfig = null;
	private LinkedList<Activity> list = new LinkedList<Activity>();
	/**
	 * 当前登录的用户Entity
	 */ 
	private User user;
	private DbUtils db;
	private Context context;
	
	/**
	 * 获得对象缓存
	 */
	public User getUser() {
		// Re-reads the table on each call and takes the first row; if the table is empty or the
		// query fails, the previously cached user is returned, which is null after logout.
		try {
			List<User> users = db.findAll(User.class);
			if (users != null && users.size() > 0) {
				this.user = users.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	public void saveUser(User user) {
		try {
			this.db.save(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	private String imgRoot ;
	private String goodsVersion;
	public String getImgRoot() {
		if (imgRoot == null || imgRoot.equals("")) {
			SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			imgRoot = config.getString("imgRoot", "");
		}
		return imgRoot;
	}

	public void setImgRoot(String imgRoot) {
		// Null or empty values are ignored, so a stored root can never be cleared through this
		// setter.
		if(imgRoot == null || imgRoot.equals("")){
			return ;
		}
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		config.edit().putString("imgRoot", imgRoot).commit();
		this.imgRoot = imgRoot;
	}

	
	
	public String getGoodsVersion() {
		if (goodsVersion == null || goodsVersion.equals("")) {
			SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			goodsVersion = config.getString("goodsVersion", "0");
		}
		return goodsVersion;
	}
	
	public void setGoodsVersion(String version) {
		this.goodsVersion = version;
		SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		config.edit().putString("goodsVersion", version).commit();
	}
	
	private LocatonConfig(Context context) {
		this.context = context;
		db = DbUtils.create(context);
	}

	public static synchronized LocatonConfig getInstance(Context context) {
		if (mConfig == null) {
			mConfig = new LocatonConfig(context);
		}
		return mConfig;
	}

	/**
	 * 注销，退出登录
	 */
	public void logout() {
		try {
			db.deleteAll(User.class);
			user = null;
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void addActivity(Activity activity) {
		list.add(activity);
	}

	public void removeActivity(Activity activity) {
		list.remove(activity);
	}
	
	public void clean(){
		for(Activity act:list)
		{
			act.finish();
		}
		list.clear();
	}

}
