/*
 * Handles broadcasts from the igexin push SDK, branching on the int "action" extra. In the 10001
 * branch it acknowledges the message through PushManager and keeps the payload text in the static
 * payloadData. It then parses the payload as JSON and opens one of two activities, chosen by
 * typeId. In the 10002 branch it only logs the client id.
 */
package com.nordatec.helptheuser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.nordatec.helptheuser.activity.Main_inquiryActivity;
import com.nordatec.helptheuser.activity.SysMsgActivity;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收个推SDK消息回调
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * 为了观察透传数据变化.
	 */
	public static StringBuilder payloadData = new StringBuilder();
	/**
	 * These six fields are filled from the payload JSON in the 10001 branch and then passed on as
	 * intent extras.
	 */
	private String requirementId = "";
	private String realname = "";
	private String typeId = "";
	private String speciality = "";
	private String workYears = "";
	private String pic = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("______________++++++++++++++++_________");
		Bundle bundle = intent.getExtras();

		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// Only the two action values below are handled; any other value falls to the default case
		// and is ignored.
		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传（payload）数据
			System.out.println("ddddddddddddddddddddd-------++");
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// The feedback call sends the task and message ids back through PushManager. Its
			// boolean result is only printed, and payload handling goes ahead whether it succeeded
			// or not.
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				String data = new String(payload);

				Log.d("GetuiSdkDemo", "receiver payload : " + data);
				System.out.println("dddddddddddddddddddd");
				// payloadData is static and holds the latest payload only.
				payloadData.setLength(0);
				payloadData.append(data);
				payloadData.append("\n");
				try {
					// getString throws JSONException when any of the six keys is missing, so no
					// activity is started and the catch only prints the trace.
					JSONObject demoJson = new JSONObject(data);

					requirementId = demoJson.getString("requirementId");
					realname = demoJson.getString("realname");
					typeId = demoJson.getString("typeId");
					speciality = demoJson.getString("speciality");
					workYears = demoJson.getString("workYears");
					pic = demoJson.getString("pic");
					// Only the exact string "1" opens the inquiry screen with the sender's
					// details; any other typeId, such as "2", opens the system message list.
					if ("1".equals(typeId)) {
						Intent in = new Intent(context,
								Main_inquiryActivity.class);
						// Starting an activity from a receiver's context, which is not an
						// Activity, requires FLAG_ACTIVITY_NEW_TASK.
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						in.putExtra("requirementId", requirementId);
						// The realname value travels under the key solve_username, not realname.
						in.putExtra("solve_username", realname);
						in.putExtra("speciality", speciality);
						in.putExtra("workYears", workYears);
						in.putExtra("pic", pic);
						context.startActivity(in);
					} else {
						Intent intent2 = new Intent(context,
								SysMsgActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			System.out.println("______");
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The client id is only logged here; nothing else in this method uses it.
			LogUtils.d(cid);
			break;

		default:
			break;
		}
	}
}
