/*
 * Shows the signed-in user's gift-envelope account: a summary of three amounts and a list of
 * records, both fetched from the server. onCreate sets the title, adds a rules button that opens a
 * blurred dialog, binds the views and starts loading. The summary request runs first and shows a
 * loading indicator. Only when it succeeds does its handler start the records request, and that
 * handler clears the indicator. An error from either request shows a dialog, and closing it ends
 * the activity through finishCauseError.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVRedEnvelopeAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Gifaccountlist;
import com.cyvitro.cyvitro.model.MyHongBaoRequestEntity;
import com.cyvitro.cyvitro.model.MyHongBaoResponseDate;
import com.cyvitro.cyvitro.model.MyHongBaoResponseEntity;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.model.RedbagRequestEntity;
import com.cyvitro.cyvitro.model.RedbagResponseData;
import com.cyvitro.cyvitro.model.RedbagResponseEntity;
import com.cyvitro.cyvitro.request.RequestMyHongBao;
import com.cyvitro.cyvitro.request.RequestRedbag;
import com.cyvitro.cyvitro.view.BlurDialog.RedEnvelopeBlurDialogFragment;

import java.util.List;

/**
 * Relies on BaseActivity for the title bar, the right-hand text view, the loading indicator and
 * the error dialog helpers.
 */
public class RedEnvelopeActivity extends BaseActivity{
	/**
	 * Summary labels, filled from one Gifaccountlist in the summary handler.
	 */
	private TextView tv_redenvelope_total,tv_redenvelope_income,tv_RedEnvelope_0;
	/**
	 * Gets a new adapter each time the record request succeeds with a non-null list.
	 */
	private ListView lv_redenvelope_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_redenvelope);
		setmTitle("活动红包");
		// The title bar's right-hand text doubles as the rules link. Its size is set in dip, so it
		// scales with screen density but not with the user's font-size setting.
		TextView tv = getRightTV();
		tv.setText("使用规则");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

		tv.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				RedEnvelopeBlurDialogFragment fragment = new RedEnvelopeBlurDialogFragment();
				// Uses the guide text from the app config when it is non-empty, otherwise the
				// built-in rules text below. A null config value counts as empty, because
				// TextUtils.isEmpty returns true for null.
				fragment.setDialogText(
						!TextUtils.isEmpty(BaseApplication.Config.getActivity_gift_guide())?
								BaseApplication.Config.getActivity_gift_guide()
								:"使用范围：活动红包仅限投资示例平台赢计划6月期与12月期理财产品；\n" +
								"解锁比例：解锁当前投资总额的0.5%，活动期间双倍解锁；\n" +
								" 提现说明：红包解锁后均可直接提现或用于投资。\n" +
								" 有效期限：领取后48小时，剩余未使用红包将全额回收。\n" +
								"一切在法律范围内的解释权归示例平台所有\n" +
								" 使用范围：活动红包仅限投资示例平台赢计划6月期与12月期理财产品；\n" +
								" 如有不明或疑问可致电示例平台服务中心：400-000-0000");
				// The tag names this dialog in the fragment manager; each click creates and shows
				// a new fragment instance.
				fragment.show(getFragmentManager(),"redenvelope_dialog");
		}
		});
		// Views must be bound before init, because init starts the request whose handler writes to
		// these fields.
		findview();
		init();
	}

	private void findview(){
		tv_redenvelope_income = (TextView)findViewById(R.id.tv_redenvelope_income);
		tv_redenvelope_total =  (TextView)findViewById(R.id.tv_redenvelope_total);
		lv_redenvelope_list = (ListView)findViewById(R.id.lv_redenvelope_list);
		tv_RedEnvelope_0 = (TextView)findViewById(R.id.tv_RedEnvelope_0);
	}

	private void init(){
		getMyRedEnvelopeList();
	}
	/**
	 * Fetches the record list and is called only from the summary handler after success, so the
	 * indicator started there is still showing. Integer.parseInt throws NumberFormatException if
	 * the stored user id is not a decimal integer.
	 */
	private void getRedEnvelopeList(){
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		RedbagRequestEntity redbagRequestEntity = new RedbagRequestEntity();
		redbagRequestEntity.setUserid(userid);
		// Only one request with page size 1000 is made and no further pages are fetched, so the
		// list holds at most what this single response returns.
		redbagRequestEntity.setPagesize(1000);
		new RequestRedbag(new MyHandler(){
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				// Stopped for every message, which ends the indicator begun in
				// getMyRedEnvelopeList whether this request succeeds or fails.
				StopLoading();
				switch (msg.what) {
					case 0:
						RedbagResponseEntity redbagResponseEntity =(RedbagResponseEntity)msg.obj;
						RedbagResponseData newDate = redbagResponseEntity.getData();
						List<Recordlist>mlist = newDate.getRecordlist();
						// With a null record list no adapter is set, so the list keeps what it
						// showed before, which is nothing on first load.
						if(mlist!=null){
							LVRedEnvelopeAdapter adapter=new LVRedEnvelopeAdapter(
									RedEnvelopeActivity.this,mlist);
							lv_redenvelope_list.setAdapter(adapter);
						}
						break;
					// For codes -100 and -200, the text of msg.obj is shown as-is.
					case -100:
						showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishCauseError();
							}
						});
						break;
					case -200:
						showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishCauseError();
							}
						});
						break;
					// For -300, msg.obj is a BaseEntity and its return code picks the message. For
					// example, 500 gives the system-error text, 301 the incomplete-parameters
					// text, and any other code the unknown-error text.
					case -300:

						String errorMessagRedEnvelope = "";
						BaseEntity baseEntity_RedEnvelope = (BaseEntity) msg.obj;
						int retRedEnvelope = baseEntity_RedEnvelope.getRetCode();
						switch (retRedEnvelope) {
							case 500:
								errorMessagRedEnvelope = "系统错误";
								break;
							case 301:
								errorMessagRedEnvelope = "参数不完整";
								break;
							default:
								errorMessagRedEnvelope = "未知错误";
								break;
						}
						showErrorDialog(errorMessagRedEnvelope, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishCauseError();
							}
						});

				}
				// After the local handling the base handler still gets every message, including
				// codes this switch ignores.
				super.dispatchMessage(msg);
			}
			public void onLoginTimeOut(){
				super.onLoginTimeOut();
			}
			}, redbagRequestEntity).start();
	}

    /**
     * Starts the loading chain. The indicator is started here and left running on success, so it
     * covers both requests.
     */
    public void getMyRedEnvelopeList() {
        String suserid = BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        MyHongBaoRequestEntity myHongBaoRequestEntity = new MyHongBaoRequestEntity();
        myHongBaoRequestEntity.setUserid(userid);
        StartLoading(this, "正在加载中...");
        new RequestMyHongBao(new MyHandler() {
                                 public void dispatchMessage(Message msg) {
                                     Utils.closeWaitingDialog();
                                     // Unlike the record handler, this one calls StopLoading only
                                     // in the error branches, since success goes on to a second
                                     // request.
                                     switch (msg.what) {
                                         case 0:
                                             MyHongBaoResponseEntity myHongBaoResponseEntity = (MyHongBaoResponseEntity) msg.obj;
                                             MyHongBaoResponseDate newDate = myHongBaoResponseEntity.getData();
                                             Gifaccountlist gi = newDate.getGifaccountlist();
											 // The labels are filled before the record request
											 // starts, so the summary stays visible even if that
											 // request later fails.
											 tv_redenvelope_total.setText(gi.getIncome());
											 tv_redenvelope_income.setText(gi.getExpend());
											 tv_RedEnvelope_0.setText(gi.getTotal());
											 // Chaining the call here makes the two requests run
											 // one after the other, and the record list is never
											 // requested when the summary fails.
											 getRedEnvelopeList();
                                             break;
                                         case -100:
                                             StopLoading();
                                             showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     finishCauseError();
                                                 }
                                             });
                                             break;
                                         case -200:
                                             StopLoading();
                                             showErrorDialog(msg.obj.toString(), new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     finishCauseError();
                                                 }
                                             });
                                             break;
                                         // Uses the same return-code mapping as the record
                                         // request, plus 302 for a missing user. Here 301 maps to
                                         // a different message, about parameters that do not
                                         // conform.
                                         case -300:
                                             StopLoading();
                                             String errorMessagMyHongBao = "";
                                             BaseEntity baseEntity_MyHongBao = (BaseEntity) msg.obj;
                                             int retMyHongBao = baseEntity_MyHongBao.getRetCode();
                                             switch (retMyHongBao) {
                                                 case 500:
                                                     errorMessagMyHongBao = "系统错误";
                                                     break;
                                                 case 301:
                                                     errorMessagMyHongBao = "参数不符合规范";
                                                     break;
                                                 case 302:
                                                     errorMessagMyHongBao = "用户不存在";
                                                     break;
                                                 default:
                                                     errorMessagMyHongBao = "未知错误";
                                                     break;
                                             }
                                             showErrorDialog(errorMessagMyHongBao, new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     finishCauseError();
                                                 }
                                             });
                                     }
                                     super.dispatchMessage(msg);
                                 }

                                 // Only forwards to MyHandler's default behaviour; both handlers
                                 // leave login time-out handling to the base class.
                                 public void onLoginTimeOut() {
                                     super.onLoginTimeOut();
                                 }
                             }, myHongBaoRequestEntity
        ).start();
    }
}
