/*
 * Wraps the app's server API: each public method packs form fields into an xUtils RequestParams,
 * posts them to BASE_URL plus an action name and reports to a ResponseHandler. Most calls go
 * through URLPost, which parses the JSON reply with Gson into the given response class and hands
 * getJsonDataBean() to the handler. File uploads take two other paths. UpLoadFiles sends a
 * multipart request with Apache HttpClient on its own thread and posts results back through
 * mMainThreadHandler. upLoadHead compresses one image and sends it with a separate HttpUtils. One
 * shared instance is handed out by getInstance.
 */
package com.nordatec.helptheuser.webservice;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.nordatec.helptheuser.LocatonConfig;
import com.nordatec.helptheuser.response.BaseResponse;
import com.nordatec.helptheuser.response.CodeResponse;
import com.nordatec.helptheuser.response.ConsultationResponse;
import com.nordatec.helptheuser.response.ConsultationmsgResponse;
import com.nordatec.helptheuser.response.FindUserResponse;
import com.nordatec.helptheuser.response.RegResponse;
import com.nordatec.helptheuser.response.Response;
import com.nordatec.helptheuser.response.RidResponse;
import com.nordatec.helptheuser.response.StringResponse;
import com.nordatec.helptheuser.response.SysResponse;
import com.nordatec.helptheuser.response.UpLoadResponse;
import com.nordatec.helptheuser.response.UserResponse;
import com.nordatec.helptheuser.utils.ImageUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * 获取数据的类
 * 
 */
public class AsyncWebServer {
	private String dSupplierId = "10009";
	/**
	 * Computed once, when this class is initialized, from the value AsyncLoadImage.BaseImgUrl has
	 * at that moment; changing BaseImgUrl later does not change this URL.
	 */
	public static final String BASE_URL = AsyncLoadImage.BaseImgUrl + "/json/";
	/**
	 * Created lazily by getInstance; the field is public and can be reassigned from outside.
	 */
	public static AsyncWebServer mAWs;
	/**
	 * Built in the constructor with the no-argument Handler, so it binds to the looper of the
	 * thread that first calls getInstance. That thread must have a looper, or construction throws.
	 * UpLoadFiles delivers every callback on that thread.
	 */
	private Handler mMainThreadHandler;
	private Context context;
	private LocatonConfig mConfig;

	/**
	 * Shared by all URLPost calls; its cache expiry is set in the constructor.
	 */
	private HttpUtils http = new HttpUtils();

	/**
	 * The context passed on the first call is kept for the life of the instance, and contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized AsyncWebServer getInstance(Context mContext) {
		if (mAWs == null) {
			mAWs = new AsyncWebServer(mContext);
		}
		return mAWs;
	}

	private AsyncWebServer(Context context) {
		// Cached responses from this HttpUtils expire after 5 * 1000 = 5000 ms.
		http.configCurrentHttpCacheExpiry(5 * 1000);
		this.context = context;
		// Supplies the stored user whose id updategetui and Syslist send.
		mConfig = LocatonConfig.getInstance(this.context);
		mMainThreadHandler = new Handler();
	}

	/**
	 * Posts params to BASE_URL + url and decodes the reply as c. c must extend BaseResponse so
	 * that getJsonDataBean() can be called, and the handler receives that bean rather than the
	 * whole parsed object.
	 */
	private <T extends BaseResponse<?>> void URLPost(final String url, final RequestParams params,
			final Class<T> c, final ResponseHandler handler) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				http.send(HttpRequest.HttpMethod.POST, BASE_URL + url, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.d("result",responseInfo.result);
								try {
									// An empty body skips parsing and goes to
									// onWebserviceException with a null exception and a fixed
									// message.
									if (!"".equals(responseInfo.result)) {
										LogUtils.d(responseInfo.result);
										Gson gson = new Gson();
										// A JSON mismatch falls into the catch below and gets the
										// same message as an empty body. An exception thrown by
										// the handler's own onWebserviceSucceed is caught there
										// too, so the handler can then also receive
										// onWebserviceException.
										BaseResponse<?> baseStr = gson.fromJson(
												responseInfo.result, c);
										handler.onWebserviceSucceed(baseStr
												.getJsonDataBean());
									} else {
										handler.onWebserviceException(null,
												"服务器数据错误");
									}
								} catch (Exception e) {
									e.printStackTrace();
									handler.onWebserviceException(null,
											"服务器数据错误");
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Every network failure passes the library's HttpException with
								// the same fixed message, whatever its cause.
								handler.onWebserviceException(error, "连接超时");
							}
						});
			}
		}).start();

	}
	/**
	 * Sends every path as a part named "files" in one multipart POST to uploadMany.zengxin, on a
	 * new thread because HttpClient.execute blocks. Each posted callback checks handler for null,
	 * so a null handler is accepted here. Unlike URLPost, the handler gets the whole
	 * UpLoadResponse, and a null exception on every failure. An empty list still sends a request,
	 * with no parts.
	 */
	public void UpLoadFiles(final List<String> urlpaths, final ResponseHandler handler) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpClient httpclient = new DefaultHttpClient();
				try {
					// 设置通信协议版本
					httpclient.getParams().setParameter(
							CoreProtocolPNames.PROTOCOL_VERSION,
							HttpVersion.HTTP_1_1);

					HttpPost httppost = new HttpPost(BASE_URL+"uploadMany.zengxin");
					MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
					for(String urlPath:urlpaths){
						// FileBody reads the file only while the request is written, so a missing
						// path fails inside execute, and the catch reports it as an upload
						// failure.
						ContentBody cbFile = new FileBody(new File(urlPath));
						mpEntity.addPart("files", cbFile);
					}

					httppost.setEntity(mpEntity);
					HttpResponse response = httpclient.execute(httppost);
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {

						// UTF-8 is used only when the response declares no charset of its own.
						String temp = EntityUtils.toString(resEntity, "utf-8");
						LogUtils.d(temp);
						if (temp != null) {
							Gson gson = new Gson();
							// Parsing happens on the worker thread, and only the finished object
							// is passed to the handler's thread, which is why it is final.
							final UpLoadResponse uploadResponse = gson.fromJson(temp,
									UpLoadResponse.class);
							mMainThreadHandler.post(new Runnable() {

								@Override
								public void run() {
									if (handler != null)
										handler.onWebserviceSucceed(uploadResponse);
								}
							});
						} else {
							mMainThreadHandler.post(new Runnable() {

								@Override
								public void run() {
									if (handler != null)
										handler.onWebserviceException(null,
												"上传失败");
								}
							});
						}

					} else {
						mMainThreadHandler.post(new Runnable() {

							@Override
							public void run() {
								if (handler != null)
									handler.onWebserviceException(null, "上传失败");
							}
						});

					}
					// Reads out the rest of the entity's content before the finally block shuts
					// the connection manager down. It is skipped if an earlier step threw.
					if (resEntity != null) {
						resEntity.consumeContent();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mMainThreadHandler.post(new Runnable() {

						@Override
						public void run() {
							if (handler != null)
								handler.onWebserviceException(null, "上传失败");
						}
					});
				} finally {
					// Runs on success and failure alike; the client is created per call, so
					// shutting it down closes only this request's connections.
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}
	// 上传图片
	public void upLoadHead(String path, final ResponseHandler handler) {
		// The image at path is first compressed by ImageUtils.compressImageByPixel on the calling
		// thread, and the returned path is sent under "files" to the same endpoint as UpLoadFiles.
		// The request uses a new HttpUtils, not the shared one, and no cache expiry is set on it.
		RequestParams params = new RequestParams();
		params.addBodyParameter("files", new File(ImageUtils.compressImageByPixel(path)));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, BASE_URL
				+ "uploadMany.zengxin", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						handler.onWebserviceException(error, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// Only a non-null body is parsed and passed on; otherwise the handler is
						// not called.
						if (response.result != null) {
							Gson gson = new Gson();
							UpLoadResponse uploadResponse = gson.fromJson(
									response.result, UpLoadResponse.class);
							handler.onWebserviceSucceed(uploadResponse);
							
						}

					}
				});

	}
	/**
	 * Callback pair that every request reports through. e is set only when the HTTP library itself
	 * reports a failure. It is null for empty bodies, parse errors and every UpLoadFiles failure.
	 */
	public interface ResponseHandler {
		void onWebserviceSucceed(final Response<?> ft);

		void onWebserviceException(HttpException e, String msg);
	}

	/**
	 * 登陆
	 */
	public void Login(String username, String Password,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.username", username);
		params.addBodyParameter("usercfg.password", Password);
		// Credentials go as plain form fields, and the reply is decoded as UserResponse.
		URLPost("loginUsercfg.action", params, UserResponse.class, handler);
	}

	/**
	 * 注册
	 */
	public void register(String username, String Password, String company,
			String sex, String realname, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.username", username);
		params.addBodyParameter("usercfg.password", Password);
		params.addBodyParameter("usercfg.companyFlag", company);
		params.addBodyParameter("usercfg.sex", sex);
		params.addBodyParameter("usercfg.realname", realname);
		// Any sex other than "0", including an empty string, gets the man picture path. A null sex
		// throws here, before any request is sent. Both paths are relative, so AsyncLoadImage can
		// load them by prefixing BaseImgUrl.
		if (sex.equals("0")) {
			params.addBodyParameter("usercfg.pic", "/images/women.png");
		} else {
			params.addBodyParameter("usercfg.pic", "/images/man.png");
		}
		URLPost("addUsercfg.action", params, RegResponse.class, handler);
	}

	public void getyanzhenma(String tel, final ResponseHandler handle) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", tel);
		URLPost("sendMessage.action", params, CodeResponse.class, handle);
	}

	// - 添加需求信息
	public void myConsultation(String quession, String userid,
			String requirementRemark, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The name is the first 10 characters of the question, and the remark is always the full
		// text. For a 25-character question the name has 10 characters. A shorter question is used
		// whole for both. At exactly 10 characters substring(0, 10) returns the whole string, so
		// both branches agree.
		if (quession.length() < 10) {
			params.addBodyParameter("requirementInfoTbl.requirementName",
					quession);
			params.addBodyParameter("requirementInfoTbl.requirementRemark",
					quession);
		} else {
			String requirementName = quession.substring(0, 10);
			params.addBodyParameter("requirementInfoTbl.requirementName",
					requirementName);
			params.addBodyParameter("requirementInfoTbl.requirementRemark",
					quession);
		}

		params.addBodyParameter("usercfg.userid", userid);
		// The requirementRemark argument is sent as videoFileName, not as the remark.
		params.addBodyParameter("videoFileName", requirementRemark);
		URLPost("addRequirementInfoTbl.action", params, RidResponse.class,
				handler);
	}

	// - 分页获取我的需求信息
	public void listRequirementInfoTbl(String userid, String targetPage,
			String pageSize, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userid);
		// Page number and size are forwarded as given, with no range check.
		params.addBodyParameter("pageCtrl.currentPage", targetPage);
		params.addBodyParameter("pageCtrl.pageSize", pageSize);
		URLPost("listRequirementInfoTbl.action", params,
				ConsultationResponse.class, handler);
	}

	// 修改手机推送识别码
	public void updategetui(String cid, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The user id comes from LocatonConfig rather than from a parameter.
		params.addBodyParameter("usercfg.userid", mConfig.getUser().getUserid());
		params.addBodyParameter("usercfg.cid", cid);
		URLPost("updateGetuiCid.action", params, StringResponse.class, handler);
	}

	// - 根据主键获取需求信息详情
	public void requirementmsg(String Rid, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("requirementInfoTbl.requirementId", Rid);
		URLPost("findRequirementInfoTbl.action", params,
				ConsultationmsgResponse.class, handler);
	}

	// - 根据主键获取用户信息
	public void finduser(String userid, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userid);
		URLPost("findUsercfg.action", params, FindUserResponse.class, handler);
	}

	// 修改个人信息 updateUsercfg
	public void updatauser(String userid, String realname, String password,
			String sex, String companyFlag, String pic,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userid);
		params.addBodyParameter("usercfg.realname", realname);
		params.addBodyParameter("usercfg.password", password);
		params.addBodyParameter("usercfg.pic", pic);
		params.addBodyParameter("usercfg.sex", sex);
		params.addBodyParameter("usercfg.companyFlag", companyFlag);
		URLPost("updateUsercfg.action", params, StringResponse.class, handler);
	}

	/**
	 * 结束咨询
	 */
	public void jieyue(String userid, String requirementId,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userid);
		params.addBodyParameter("requirementInfoTbl.requirementId",
				requirementId);
		URLPost("relieveRequirement.action", params, StringResponse.class,
				handler);
	}

	/* 用户确认结果 */
	public void tongyi(String requirementId, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		// solveFlag is always "1"; only the requirement id varies between calls.
		params.addBodyParameter("requirementInfoTbl.solveFlag", "1");
		params.addBodyParameter("requirementInfoTbl.requirementId",
				requirementId);
		URLPost("confirmRequirement.action", params, StringResponse.class,
				handler);

	}

	public void Syslist(String userid, String targetpage, String pagesize,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The id sent is read from LocatonConfig, not taken from the userid argument. It goes
		// under the bare field name userid, unlike the usercfg.userid used elsewhere.
		params.addBodyParameter("userid", mConfig.getUser().getUserid());
		params.addBodyParameter("pageCtrl.currentPage", targetpage);
		params.addBodyParameter("pageCtrl.pageSize", pagesize);
		URLPost("listNotifyInfoTbl.action", params, SysResponse.class, handler);
	}

	// - 根据主键读取消息信息
	public void biaoji(String sysid, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("notifyInfoTbl.notifyId", sysid);
		URLPost("readNotifyInfoTbl.action", params, StringResponse.class,
				handler);
	}

	/**
	 * 修改用户头像
	 */
	public void updateUsercfgPic(String userId, String pic,
			ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userId);
		params.addBodyParameter("usercfg.pic", pic);
		URLPost("updateUsercfgPic.action", params, StringResponse.class,
				handler);
	}

	public void deletezixun(String rid, final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("requirementInfoTbl.requirementId", rid);
		// Posts status "-3" through the general update action; no separate delete action is
		// called.
		params.addBodyParameter("requirementInfoTbl.status", "-3");
		URLPost("updateRequirementInfoTbl.action", params,
				StringResponse.class, handler);
	}
	public void updatapassword(String phone, String password,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The account is identified by username, here the phone argument, and not by user id.
		params.addBodyParameter("usercfg.username", phone);
		params.addBodyParameter("usercfg.password", password);
		URLPost("updatePasswordByUsername.action", params,
				StringResponse.class, handler);
	}
	public void addFeedback(String userId,String feedback,
			final ResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("usercfg.userid", userId);
		// The feedback text is sent as given, tied to the user id; the reply is decoded as
		// StringResponse.
		params.addBodyParameter("opinionInfoTbl.opinionContent", feedback);
		URLPost("addOpinionInfoTbl.action", params,
				StringResponse.class, handler);
	}

}
