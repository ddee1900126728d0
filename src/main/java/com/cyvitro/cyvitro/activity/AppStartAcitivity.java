/*
 * Splash screen that shows a start image, records the screen size, and after a 2000 ms delay
 * checks the server for a newer version. If the server's first version entry is higher,
 * myHandler's message 2 shows an UpdateDialog; otherwise, or when the user exits that dialog,
 * getConfigInfo loads config into BaseApplication.Config. The first successful config response
 * then runs check, which routes to the welcome, home or gesture login screen. The fields info and
 * version are filled by the update response and read by message 2, so that message is only posted
 * after they are set.
 */
package com.cyvitro.cyvitro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.asynctask.ConnectionType;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.GesturePwdLoginActivity;
import com.cyvitro.cyvitro.flactivity.HomePageActivity;
import com.cyvitro.cyvitro.flactivity.WelcomeActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConfigInfoRequestEntity;
import com.cyvitro.cyvitro.model.ConfigInfoResponseData;
import com.cyvitro.cyvitro.model.ConfigInfoResponseEntity;
import com.cyvitro.cyvitro.model.UpdateInfo;
import com.cyvitro.cyvitro.model.UpdateRequestEntity;
import com.cyvitro.cyvitro.model.UpdateResponseDate;
import com.cyvitro.cyvitro.model.UpdateResponseEntity;
import com.cyvitro.cyvitro.request.RequestConfigInfo;
import com.cyvitro.cyvitro.request.RequsetUpdate;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.dialog.UpdateDialog;

//欢迎启动界面
@SuppressLint("HandlerLeak")
public class AppStartAcitivity extends BaseActivity {

	/**
	 * Decoded start image; recycled in onDestroy.
	 */
	private Bitmap bp;
	private ImageView iv;
	/**
	 * Stays false until the first successful config response, so check runs at most once per
	 * activity instance.
	 */
	private boolean flag;
	private UpdateResponseDate info;
	/**
	 * Delay thread, recreated on every onResume and interrupted in onPause.
	 */
	private Thread thread;
	
	//版本号
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstart);

		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		BaseApplication.mScreenWidth = wm.getDefaultDisplay().getWidth();
		BaseApplication.mScreenHeight = wm.getDefaultDisplay().getHeight();

		iv = (ImageView) findViewById(R.id.iv_appstart);
		bp = Utils.readBitMap(AppStartAcitivity.this, R.drawable.appstartpic);
		iv.setImageBitmap(bp);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// A fresh thread starts on each resume, so coming back to this screen restarts the 2000 ms
		// wait and the version check.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					myHandler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (thread != null) {
			thread.interrupt();
		}
		// Also drops a message 1 that was already queued before the pause.
		myHandler.removeMessages(1);
	}

	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				//检测是否需要更新版本
				check_ver();
				break;
			case 2:
				// Message text joins the local version with entry 0 of the server list;
				// Html.fromHtml turns the server's update note markup into text.
				new UpdateDialog(
						AppStartAcitivity.this,
						"当前版本：V"+version+
						"\n最新版本：V"+info.getVersionlist().get(0).getVersioncode()+
						"\n\n更新内容：\n"
								+ Html.fromHtml(info.getVersionlist().get(0).getUpdatemsg())
								+ "\n", new UpdateDialog.OnUpdateListener() {

							@Override
							public void OnUpdate() {
								// Opens the entry's update URL with ACTION_VIEW; the splash screen
								// itself is not finished here.
								Intent intent = new Intent();
								// 打开系统的浏览器
								intent.setAction("android.intent.action.VIEW");
								Uri url = Uri.parse(info.getVersionlist().get(0).getUpdateurl());
								intent.setData(url);
								startActivity(intent);
							}

							@Override
							public void OnExit() {
								// Leaving the dialog continues startup exactly like the no-update
								// path.
								getConfigInfo();
							}

							@Override
							public void OnDismiss() {

							}
			}).showDialog();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		};
	};

	
	
	/**
	 * 检测版本更新
	 */
	private void check_ver() {
		
		UpdateRequestEntity reqEntity = new UpdateRequestEntity();
		reqEntity.setIs_new("2");
		reqEntity.setApp_type("1");
		
		new RequsetUpdate(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {

				switch (msg.what) {
				case 0:
					UpdateResponseEntity responseEntity = (UpdateResponseEntity) msg.obj;
					info = responseEntity.getData();
					

						
					// With no version entries there is nothing to compare, so startup goes
					// straight to loading config.
					if (info.getVersionlist() == null
							|| info.getVersionlist().size() == 0) {
						getConfigInfo();
					}else {					
					PackageManager manager = getPackageManager();
					PackageInfo vinfo = null;
					
					
					try {
						  vinfo = manager.getPackageInfo(
								getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}				
					version = vinfo.versionName;
					
					//去掉版本号中的v
					version = version.replace("v", "");
					
					//检测版本大小
					String[] ver_loc = version.split("\\.");
					String[] ver_ser = info.getVersionlist().get(0).getVersioncode().replace("v", "").split("\\.");
					
					
					// Compares major, minor, then patch as integers, and only when both sides have
					// exactly three parts. Local 1.2.3 against server 1.3.0: majors equal, minor 2
					// < 3, so message 2 shows the dialog. Local 1.2.3 against 1.2.3: patch 3 >= 3,
					// so config loads. Any other part count toasts an error and finishes.
					if(ver_loc.length==3&&ver_ser.length==3){						
						if(Integer.parseInt(ver_loc[0])>Integer.parseInt(ver_ser[0])){
							getConfigInfo();
							// This return, like the one after finish below, skips the
							// super.dispatchMessage call at the end of the method.
							return;
						}else if(Integer.parseInt(ver_loc[0])==Integer.parseInt(ver_ser[0])){
							if(Integer.parseInt(ver_loc[1])>Integer.parseInt(ver_ser[1])){
								getConfigInfo();
							}else if(Integer.parseInt(ver_loc[1])==Integer.parseInt(ver_ser[1])){
								if(Integer.parseInt(ver_loc[2])>=Integer.parseInt(ver_ser[2])){
									getConfigInfo();
								}else{
									myHandler.sendEmptyMessage(2);
								}
							}else{
								myHandler.sendEmptyMessage(2);
							}
						}else{
							myHandler.sendEmptyMessage(2);
						}						
					}else{						
						Toast.makeText(AppStartAcitivity.this, "版本号异常！", Toast.LENGTH_LONG).show();
						finish();
											
						return;
					}

					}

					break;

				// Network or server errors stop startup at showNetOff; -300 carries a BaseEntity,
				// the others an object shown by its text.
				case -200:
					showNetOff(msg.obj.toString());
					break;
				case -300:
					BaseEntity entity = (BaseEntity) msg.obj;
					showNetOff(entity.getMsg().toString());
					break;
				case -100:
					showNetOff(msg.obj.toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();
		
	}

	private void check() {
		// A missing "flag_first" key returns the default "404", which marks a first launch: the
		// key is set to "true" and WelcomeActivity opens instead of the normal route.
		SharedPreferences sharedPreferences = getSharedPreferences("VER_CONFIG",Activity.MODE_PRIVATE);
		if("404".equals(sharedPreferences.getString("flag_first", "404"))){
			SharedPreferences  settings=BaseApplication.mContext.getSharedPreferences("VER_CONFIG",Activity.MODE_PRIVATE);
			  SharedPreferences.Editor  editor=settings.edit();
			   //用putString的方法保存数据
			  editor.putString("flag_first","true");
			  // commit writes synchronously before the screen closes, so the next launch already
			  // sees the flag.
			  editor.commit();
			//调用commit方法保存数据
				openActivity(WelcomeActivity.class);
				finish();
			
		}else{
		// Logging only; it has no effect on routing.
		Log.i("tag", ConnectionType.FormatUrl(
				"?m=General&service=firsthand.getList",
				"General", "firsthand.getList"));
		
		String key = LockPatternUtils.getLockPattern(mContext, "gesture_key");
		
		
		// No stored gesture key or no logged-in user opens HomePageActivity with source and
		// isLocked extras; otherwise gesture login is shown first.
		if(TextUtils.isEmpty(key)||BaseApplication.mUser==null){
		Bundle bd = new Bundle();
		bd.putString("source", "AppStartActivity");
		bd.putBoolean("isLocked", true);//是否为锁定状态
		openActivity(HomePageActivity.class, bd);
		}else{
		openActivity(GesturePwdLoginActivity.class);
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// Removes the splash screen from the back stack after the fade transition is set.
		finish();
		}
	}

	private void getConfigInfo() {

		ConfigInfoRequestEntity reqEntity = new ConfigInfoRequestEntity();
		new RequestConfigInfo(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {

				switch (msg.what) {
				case 0:
					ConfigInfoResponseEntity responseEntity = (ConfigInfoResponseEntity) msg.obj;
					ConfigInfoResponseData data = responseEntity.getData();
					// Config is stored globally before routing so it is in place when check runs.
					BaseApplication.Config = data;
					if (!flag)
					{
						check();
					flag = true;
					}
					
					break;

				case -200:
					showNetOff(msg.obj.toString());
					break;
				case -300:
					BaseEntity entity = (BaseEntity) msg.obj;
					showNetOff(entity.getMsg().toString());
					break;
				case -100:
					showNetOff(msg.obj.toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, reqEntity).start();

	}

	@Override
	protected void onDestroy() {
		// bp is set in onCreate, so it exists here; recycling frees the bitmap memory.
		if (!bp.isRecycled()) {
			bp.recycle();
		}
		super.onDestroy();
	}
}
