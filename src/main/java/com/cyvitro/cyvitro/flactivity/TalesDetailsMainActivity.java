/*
 * Shows the details of one note whose id, name and time arrive as intent extras, loads the rest
 * from the server and fills the screen with it. onCreate reads the extras, builds the layout and
 * views, starts the arrow animation, wires the clicks and then sends the details request. The
 * reply handler stores the returned note info in noteInfo. setDataToView spreads that info over
 * the text views, the invest button and one of two progress rings, then a background runnable
 * steps that ring up to the invested share. Clicks on the details row, the invest button and the
 * agreement link open further screens with bundles built from the same extras.
 */
package com.cyvitro.cyvitro.flactivity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.NoteInfo;
import com.cyvitro.cyvitro.model.TalesDetailsRequestEntity;
import com.cyvitro.cyvitro.model.TalesDetailsResponseData;
import com.cyvitro.cyvitro.model.TalesDetailsResponseEntity;
import com.cyvitro.cyvitro.request.RequestTalesDetails;
import com.cyvitro.cyvitro.utils.TasksCompletedView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TalesDetailsMainActivity extends BaseActivity implements View.OnClickListener{
	private TasksCompletedView completedProgress, loadProgress;
	/**
	 * Target percent for the ring; it starts at 100 and is replaced by the note's invested share
	 * once the details load.
	 */
	private int mTotalProgress;
	/**
	 * Percent shown so far, raised in steps of 4 by ProgressRunable.
	 */
	private int mCurrentProgress;
	private ImageView mIvArrowDown1, mIvArrowDown2;
	private TextView mTvMinAccount, mTvLeftPeriod, mTvExchangeTime, mTvRepayMethod,
					mTvBank, mTvStartTime, tv_bill_inte1, tv_bill_inte2,tv_bill_addapr;
	private RelativeLayout rel_check_details;
	private Button btn_invest;
	private String note_nid,name,time;
	/**
	 * Null until the details request succeeds with note info, so a click on the details row does
	 * nothing before then.
	 */
	private NoteInfo noteInfo;
	private TextView tv_xieyi;
	/**
	 * The incoming extras, kept because the agreement click reuses this same bundle.
	 */
	private Bundle bundle ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read first, since loadXml uses name for the title and the request uses
		// note_nid.
		getExtrasDatas();
		loadXml();
		initVariable();
		// Must run before the animation and the listeners, which use the views it looks up.
		init();
		showArrowAnimation();
		setListener();
		getTalesDetails();
	}
	private void getExtrasDatas() {
		bundle = getIntent().getExtras();
		note_nid = bundle.getString("note_nid");
		name = bundle.getString("name");
		time=bundle.getString("time");
	}

	/** 加载页面布局 */
	private void loadXml() {
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_bill_loan, false);
		setmTitle(name);
	}
	
	/** 初始化变量 值 */
	private void initVariable() {
		mTotalProgress = 100;// 最大的进度
		mCurrentProgress = 0;// 当前的进度百分比

	}

	/** 初始化控件 **/
	private void init() {
		loadProgress = (TasksCompletedView) findViewById(R.id.period_load);
		completedProgress = (TasksCompletedView) findViewById(R.id.period_completed);
		rel_check_details = (RelativeLayout) findViewById(R.id.rel_check_details);
		btn_invest = (Button) findViewById(R.id.btn_invest);
		mIvArrowDown1 = (ImageView) findViewById(R.id.iv_arrow_1);
		mIvArrowDown2 = (ImageView) findViewById(R.id.iv_arrow_2);
		mTvMinAccount = (TextView) findViewById(R.id.tv_minamount);
		mTvLeftPeriod = (TextView) findViewById(R.id.tv_leftperoid);
		mTvExchangeTime = (TextView) findViewById(R.id.tv_exchange_date);
		mTvRepayMethod = (TextView) findViewById(R.id.tv_repay_method);
		mTvStartTime = (TextView) findViewById(R.id.tv_value_date);
		mTvBank = (TextView) findViewById(R.id.tv_bank);
		tv_bill_inte1 = (TextView) findViewById(R.id.tv_bill_inte1);
		tv_bill_inte2 = (TextView) findViewById(R.id.tv_bill_inte2);
		tv_bill_addapr = (TextView) findViewById(R.id.tv_bill_addapr);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

	}
	
	private void setListener(){
		rel_check_details.setOnClickListener(this);
		btn_invest.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		
	}
	/**
	 * 设置箭头向下的动画
	 * */
	private void showArrowAnimation() {
		// Both arrows run the same 500 ms alpha cycle in opposite phase and reverse forever, so
		// one fades in while the other fades out.
		ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIvArrowDown1, "alpha",
				0.0f, 1.0f);
		oa1.setDuration(500);
		oa1.setRepeatCount(ObjectAnimator.INFINITE);
		oa1.setRepeatMode(ObjectAnimator.REVERSE);
		oa1.start();

		ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIvArrowDown2, "alpha",
				1f, 0f);
		oa2.setDuration(500);
		oa2.setRepeatCount(ObjectAnimator.INFINITE);
		oa2.setRepeatMode(ObjectAnimator.REVERSE);
		oa2.start();
	}
	
	@Override
	public void onClick(View v) {
		if(v==rel_check_details){
			if(noteInfo!=null){
				// A new local bundle shadows the field; the loaded status is passed under the key
				// statu.
				Bundle bundle=new Bundle();
				bundle.putString("note_nid", note_nid);
				bundle.putString("name", name);
				bundle.putString("statu", noteInfo.getStatus());
				openActivity(TalesDetailsActivity.class,bundle);
			}
		}
		else if(v==btn_invest){
			// A missing user and a user without an id both count as logged out; the user is sent
			// to login and the invest screen is not opened.
			if(BaseApplication.mUser==null||BaseApplication.mUser.getId()==null){
				Toast.makeText(mContext, "请先登录后再投资 ! ", Toast.LENGTH_LONG).show();
				openActivity(LoginActivity.class);
				return;
			}
			Bundle bundle=new Bundle();
			bundle.putString("note_nid", note_nid);
			bundle.putString("name", name);
			bundle.putString("time",time);
			openActivity(TalesInvestEnsureActivity.class, bundle);
		}
		else if(v==tv_xieyi){
			// Adds agreement=tale to the stored extras bundle itself, so the PDF screen also
			// receives note_nid, name and time.
			bundle.putString("agreement", "tale");
			openActivity(PdfSampleActivity.class,bundle);
		}
	}
	
	
	/**获取数据**/
	private void getTalesDetails() {
		TalesDetailsRequestEntity requestEntity=new TalesDetailsRequestEntity();
		requestEntity.setNotenid(note_nid);
		StartLoading(this, "正在加载中...");
		// Replies are told apart by msg.what: 0 carries a TalesDetailsResponseEntity, -100 and
		// -200 carry a text that is shown as is, and -300 carries a BaseEntity whose ret code is
		// turned into a message. Each handled case stops the loading indicator first.
		new RequestTalesDetails(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					StopLoading();
					TalesDetailsResponseEntity response= (TalesDetailsResponseEntity) msg.obj;
					TalesDetailsResponseData data=response.getData();
					noteInfo=data.getNoteinfo();
					if(noteInfo!=null){
						setDataToView(noteInfo);	
					}
					break;
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity item= (BaseEntity) msg.obj;
					String errMsg="";
					// A null or empty ret is copied into errMsg, so the isEmpty check below shows
					// no dialog.
					if(TextUtils.isEmpty(item.getRet())){
						errMsg=item.getRet();
					}else{
						// Numeric ret values map to fixed texts, e.g. "301" gives 参数不全, and
						// unknown codes fall back to 系统错误; a non-numeric ret makes parseInt throw.
						switch (Integer.parseInt(item.getRet())) {
						case 200:
							errMsg = "接口调用正确";
							break;
						case 500:
							errMsg = "系统错误";
							break;
						case 301:
							errMsg = "参数不全";
							break;
						case 302:
							errMsg = "数据不存在";
							break;
						default:
							errMsg = "系统错误";
							break;
						}
					}
					if(!TextUtils.isEmpty(errMsg)){
						showEnsureDialog(errMsg);
					}
					break;
				default:
					break;
				}
			}
		}, requestEntity).start();
	}
	
	/**设置数据到页面**/
	private void setDataToView(NoteInfo information) {
		setInterestToView(information);
		mTvLeftPeriod.setText(time);
		mTvMinAccount.setText(information.getMin_buy() + "元");// 最小购买金额
		mTvBank.setText(information.getBank());// 托管银行
		mTvStartTime.setText("购买成功立即起息");
		// The share string is truncated to an int, e.g. "37.8" becomes 37, and becomes the ring's
		// target.
		mTotalProgress = (int) Double
				.parseDouble(information.getAccount_scale());// 已投资比例
		// end_time holds seconds, so it is multiplied by 1000 for Date; the format uses the
		// device's default time zone.
		mTvExchangeTime.setText(new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date(	Long.parseLong(information.getEnd_time()) * 1000)));
		mTvRepayMethod.setText("一次性还本付息");
		// 根据状态设置投资按钮
		setInvestRator(Integer.parseInt(information.getStatus()), btn_invest);

		// 根据状态判断显示哪个进度条
		if ("8".equals(information.getStatus())) {
			// Status "8" uses the completed ring and any other status uses the loading ring; both
			// show the formatted account_wait amount inside.
			completedProgress.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			completedProgress.setInnerText(Utils.formatAmt(information
					.getAccount_wait()));
			completedProgress.invalidate();
		} else {
			completedProgress.setVisibility(View.GONE);
			loadProgress.setVisibility(View.VISIBLE);
			loadProgress.setInnerText(Utils.formatAmt(information
					.getAccount_wait()));
			loadProgress.invalidate();
		}
		// Started only after the target is set above, so the runnable climbs to the invested
		// share.
		new Thread(new ProgressRunable()).start();
	}
	/*
	 * 设置 年化收益 interest 和 interest_append
	 */
	private void setInterestToView(NoteInfo item) {
		String inte = item.getInterest_apr();
		String inte2 = item.getAppend_apr();
		Log.i("inte",inte);
		// The dot is escaped because split takes a regex. A trailing dot is added so intes[1]
		// always exists: "8.50" shows as "8." and "50", and "8" as "8." and "".
		String[] intes = (inte + ".").split("\\.", -1);
		Log.i("lengh", intes.length + "");
		tv_bill_inte1.setText(intes[0]+".");
		// With no append rate, or one that parses to zero, the plus part is hidden and only the
		// decimals are shown; a non-numeric append rate makes parseFloat throw.
		if (inte2 == null || Float.parseFloat(inte2)==0) {
			tv_bill_addapr.setVisibility(View.INVISIBLE);
			tv_bill_inte2.setText(intes[1]+"");
		} else {
			tv_bill_addapr.setVisibility(View.VISIBLE);
			// E.g. rate "8.50" and append "1.5" give "50+1.5", and the span colours "+1.5" orange
			// from the plus sign to the end.
			String str = new String(intes[1]+"+"+inte2);
			SpannableString spanText = new SpannableString(str);
			spanText.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.bill_orange1)), str.indexOf("+"),
					spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_bill_inte2.setText(spanText);
		
		}
	}
	
	/** 逐步增加进度直到已投资比例 */
	class ProgressRunable implements Runnable {
		@Override
		public void run() {
			// Each pass adds 4 and sleeps 100 ms, so the last value can pass the target by up to
			// 3: a target of 37 ends at 40 after ten steps, about one second. A target of 0 or
			// below draws nothing.
			while (mCurrentProgress < mTotalProgress) {
				mCurrentProgress += 4;
				
				// Reads the status on every step, so it updates the same ring that setDataToView
				// made visible.
				if("8".equals(noteInfo.getStatus())){
					completedProgress.setProgress(mCurrentProgress);
				}else{
					loadProgress.setProgress(mCurrentProgress);
				}
				
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Statuses 5 (已告罄) and 8 (回款完毕) grey out the button and remove its listener; 4 and every other
	 * status keep it active with this activity as the listener.
	 */
	private void setInvestRator(int statu,Button but) {
		switch (statu) {
		case 4:
			but.setBackgroundResource(R.drawable.btn_click_selector);
			but.setText("立即投资");
			but.setOnClickListener(this);
			break;
		case 5:
			but.setBackgroundResource(R.drawable.shape_btn_unable);
			but.setText("已告罄");
			but.setOnClickListener(null);
			break;
		case 8:
			but.setBackgroundResource(R.drawable.shape_btn_unable);
			but.setText("回款完毕");
			but.setOnClickListener(null);
			break;

		default:
			but.setBackgroundResource(R.drawable.btn_click_selector);
			but.setText("立即投资");
			but.setOnClickListener(this);
			break;
		}
	}

}
