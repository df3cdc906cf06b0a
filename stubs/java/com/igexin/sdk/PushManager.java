// Stand-in for the Getui push SDK's PushManager, written for this project; not the original
// library. No push service runs here: the client id is a random id kept in SharedPreferences.
// A run or test plays the push service by sending the broadcast PushDemoReceiver is declared
// for in AndroidManifest.xml, with extras: int "action" 10001 plus byte[] "payload" (JSON),
// "taskid" and "messageid"; or int "action" 10002 plus "clientid".
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushManager {
	private static final String PREFS = "push_stand_in", KEY = "clientid";
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** Makes this install's client id once and keeps it. */
	public void initialize(Context context) {
		SharedPreferences sp = prefs(context);
		if (sp.getString(KEY, null) == null) {
			// The id is stored right away here. The Getui SDK only receives its client id from its
			// server later.
			sp.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** The client id, or null before initialize. */
	public String getClientid(Context context) {
		return prefs(context).getString(KEY, null);
	}

	/** Logs the feedback; false before initialize. */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		if (getClientid(context) == null) return false;
		Log.i("PushManager", "feedback taskid=" + taskid + " messageid=" + messageid + " actionid=" + actionid);
		return true;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
