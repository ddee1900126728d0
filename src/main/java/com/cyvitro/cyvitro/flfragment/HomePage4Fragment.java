/*
 * Builds a settings-style page inside a fragment: onCreateView inflates the layout, looks up its
 * views, shows the installed version name and the configured service phone, starts an asynchronous
 * version request, then wires every clickable row to onClick. The request's handler fills info and
 * serverVerCode and sets isNew by comparing three-part dotted versions. updateVersion later reads
 * those same fields, so a tap on the version row shows no dialog until a response with code 0 and
 * a non-empty version list has arrived. Other rows open activities, offer a confirmed phone call,
 * or route to login when no user is set.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.AdviceActivity;
import com.cyvitro.cyvitro.activity.ContactUsActivity;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flactivity.HelpCenterActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.UpdateInfo;
import com.cyvitro.cyvitro.model.UpdateRequestEntity;
import com.cyvitro.cyvitro.model.UpdateResponseDate;
import com.cyvitro.cyvitro.model.UpdateResponseEntity;
import com.cyvitro.cyvitro.request.RequsetUpdate;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.view.dialog.UpdateDialog;

import java.util.List;

public class HomePage4Fragment extends BaseFragment implements View.OnClickListener {

	private View view;
	private TextView tv_version_code;
	private TextView tv_app_version;
	private TextView tv_service_hotline;
	private RelativeLayout rel_about_cyvitro;
	private RelativeLayout rel_develop_history;
	private RelativeLayout rel_media_report;
	private RelativeLayout rel_help_center;
	private RelativeLayout rel_focus_us;
	private RelativeLayout rel_service_hotline;
	private RelativeLayout rel_feedback;

	private String nativeVerCode;
	/**
	 * Version code of the first entry in the server's version list, set only when that list is
	 * non-empty.
	 */
	private String serverVerCode;
	private String phone;
	/**
	 * Latest server response data; stays null until a response with code 0 arrives, which is why
	 * updateVersion checks it first.
	 */
	private UpdateResponseDate info;
	
	/**
	 * Set to true when the server version is not newer than the installed one; taps on the version
	 * row then skip the update dialog.
	 */
	private boolean isNew = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.fl_activity_home_four, null);
		initView();
		// Must run before checkVer, since the response handler splits nativeVerCode.
		setData();// 当前版本号
		checkVer();
		setListener();
		return view;
	}

	private void initView() {
		tv_version_code = (TextView) view.findViewById(R.id.tv_version_code);
		tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);// 版本更新
		tv_service_hotline = (TextView) view
				.findViewById(R.id.tv_service_hotline);// 客服电话
		rel_about_cyvitro = (RelativeLayout) view
				.findViewById(R.id.rel_about_cyvitro);
		rel_develop_history = (RelativeLayout) view
				.findViewById(R.id.rel_develop_history);// 发展历程
		rel_media_report = (RelativeLayout) view
				.findViewById(R.id.rel_media_report);// 媒体报道
		rel_help_center = (RelativeLayout) view
				.findViewById(R.id.rel_help_center);// 帮助中心
		rel_focus_us = (RelativeLayout) view.findViewById(R.id.rel_focus_us);// 关注我们
		rel_service_hotline = (RelativeLayout) view
				.findViewById(R.id.rel_service_hotline);// 客服电话
		rel_feedback = (RelativeLayout) view.findViewById(R.id.rel_feedback);// 意见反馈
	}

	public void setData() {
		PackageManager manager = getActivity().getPackageManager();
		PackageInfo vinfo = null;
		try {
		vinfo = manager.getPackageInfo(getActivity().getPackageName(),
				0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		nativeVerCode = vinfo.versionName;
		tv_version_code.setText("当前版本:  v." + nativeVerCode);
		// The same phone value is dialed from the hotline row; when it is empty, confirming the
		// call only closes the dialog.
		phone = BaseApplication.Config.getService_phone();
		tv_service_hotline.setText(phone);// 客服电话
	}

	private void setListener() {
		tv_app_version.setOnClickListener(this);
		rel_about_cyvitro.setOnClickListener(this);
		rel_develop_history.setOnClickListener(this);
		rel_media_report.setOnClickListener(this);
		rel_help_center.setOnClickListener(this);
		rel_focus_us.setOnClickListener(this);
		rel_service_hotline.setOnClickListener(this);
		rel_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_app_version:// 版本更新
			// Once the check has marked the app current, tapping the label does nothing.
			if (!isNew) {
				updateVersion();
			}
			break;
		case R.id.rel_help_center:// 帮助中心
			openActivity(HelpCenterActivity.class);
			break;
		case R.id.rel_focus_us:// 关注我们
			openActivity(ContactUsActivity.class);
			break;
		case R.id.rel_service_hotline:// 拨打客服电话
			final CustomerDialog dialog = new CustomerDialog(
					getActivity());
			// The first listener only closes the dialog; the second starts a tel: call intent when
			// a phone is set, then closes it.
			dialog.AlertMessageDialog(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(phone)) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + phone));
						startActivity(intent);
					}
					dialog.dismiss();
				}
			}, "您确定拨打客服电话？", "", "取消", "确认");
			break;
		case R.id.rel_feedback:// 意见反馈
			// Without a logged-in user, login opens with a source extra naming this fragment;
			// otherwise the feedback screen opens directly.
			if (BaseApplication.mUser == null) {
				Bundle bd = new Bundle();
				bd.putString("source", "HomePage4Fragment");
				openActivity(LoginActivity.class, bd);
			} else {
				openActivity(AdviceActivity.class);
			}
			break;
		}
	}

	/**
	 * 去服务器获取版本号
	 */
	private void checkVer() {
		// The request is sent by start() below; its results arrive through the handler's
		// dispatchMessage, branched on msg.what.
		UpdateRequestEntity requestEntity = new UpdateRequestEntity();
		requestEntity.setIs_new("2");
		requestEntity.setApp_type("1");
		RequsetUpdate requsetUpdate = new RequsetUpdate(
				new MyHandler() {
					@Override
					public void dispatchMessage(Message msg) {
						switch (msg.what) {
						case 0:
							UpdateResponseEntity responseEntity = (UpdateResponseEntity) msg.obj;
							info = responseEntity.getData();
							// A missing or empty version list leaves serverVerCode unset and skips
							// the comparison.
							if (!(info.getVersionlist() == null || info
									.getVersionlist().size() == 0)) {
								UpdateInfo updateInfo = info.getVersionlist()
										.get(0);
								serverVerCode = updateInfo.getVersioncode();
							} else {
								break;
							}
							nativeVerCode.replace("v", "");
							// Both versions are split on dots, the server code after dropping any
							// 'v', so '1.2.3' and 'v1.3.0' give [1,2,3] and [1,3,0].
							String[] ver_loc = nativeVerCode.split("\\.");
							String[] ver_ser = serverVerCode.replace("v", "")
									.split("\\.");

							// Compares major, then minor, then patch, treating equal as current:
							// for 1.2.3 against 1.3.0 the majors match and minor 2 is below 3, so
							// the label reports a new version and isNew is false; for 1.2.3
							// against 1.2.3 the patch test 3 >= 3 marks it current.
							if (ver_loc.length == 3 && ver_ser.length == 3) {
								if (Integer.parseInt(ver_loc[0]) > Integer
										.parseInt(ver_ser[0])) {
									tv_app_version.setText("已是最新版本");
									isNew = true;
									return;
								} else if (Integer.parseInt(ver_loc[0]) == Integer
										.parseInt(ver_ser[0])) {
									if (Integer.parseInt(ver_loc[1]) > Integer
											.parseInt(ver_ser[1])) {
										tv_app_version.setText("已是最新版本");
										isNew = true;
									} else if (Integer.parseInt(ver_loc[1]) == Integer
											.parseInt(ver_ser[1])) {
										if (Integer.parseInt(ver_loc[2]) >= Integer
												.parseInt(ver_ser[2])) {
											tv_app_version.setText("已是最新版本");
											isNew = true;
										} else {
											tv_app_version.setText("已有新版本");
											isNew = false;
										}
									} else {
										tv_app_version.setText("已有新版本");
										isNew = false;
									}
								} else {
									tv_app_version.setText("已有新版本");
									isNew = false;
								}
								
							} else {
								// A version on either side that does not have exactly three parts
								// shows a toast and finishes the host activity.
								Toast.makeText(getActivity(), "版本号异常！", Toast.LENGTH_LONG).show();
								getActivity().finish();
								return;
							}
							break;
						// Codes -200 and -100 carry an object whose text is shown directly, while
						// -300 carries a BaseEntity whose msg is shown.
						case -200:
						case -100:
							showEnsureDialog(msg.obj.toString());
							break;
						case -300:
							BaseEntity baseEntity = (BaseEntity) msg.obj;
							showEnsureDialog(baseEntity.getMsg().toString());
							break;
						}
						// Reached after each break, so the base handler also sees those messages;
						// the return paths above skip it.
						super.dispatchMessage(msg);
					}

					@Override
					public void onLoginTimeOut() {
						super.onLoginTimeOut();
					}
				}, requestEntity);

		requsetUpdate.start();
	}

	/**
	 * 版本更新
	 */
	private void updateVersion() {
		// Builds the update dialog from the first version list entry; a null info, empty list or
		// empty version code shows nothing.
		if (info != null) {
			List<UpdateInfo> list = info.getVersionlist();
			if (list == null || list.size() == 0)
				return;
			String code = info.getVersionlist().get(0).getVersioncode();
			if (TextUtils.isEmpty(code)) {
			} else {
				// The dialog text combines both version strings with the entry's update message
				// rendered from HTML.
				new UpdateDialog(
						getActivity(),
						"当前版本：V"
								+ nativeVerCode
								+ "\n"
								+ "最新版本：V"
								+ serverVerCode
								+ "\n\n"
								+ "更新内容：\n"
								+ Html.fromHtml(info.getVersionlist().get(0)
										.getUpdatemsg()) + "\n",
						new UpdateDialog.OnUpdateListener() {
							@Override
							public void OnExit() {
							}

							@Override
							public void OnDismiss() {
							}

							// Update opens the entry's update URL with a view intent; the exit and
							// dismiss callbacks do nothing.
							@Override
							public void OnUpdate() {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri  url = Uri
										.parse(info.getVersionlist().get(0)
												.getUpdateurl());
								intent.setData(url);
								getActivity().startActivity(intent);
							}
						}).showDialog();
			}
		}
	}

}
