/*
 * Shows the details of one account record that arrives in the launching intent, then loads its
 * full data from the server. onCreate runs four steps in order: read the record and a list flag
 * from the extras, bind the views, pick which rows and labels are shown, then fill the title and
 * amount and start the request. On success the request's handler calls setData, which writes the
 * status text and the row values for withdrawals, recharges or other account records. On failure
 * the handler shows an error dialog. The fields bean, flag and record_type_id are set before the
 * request, and every later step reads them.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.AccountRecordsDetailsData;
import com.cyvitro.cyvitro.model.AccountRecordsDetailsRequestEntity;
import com.cyvitro.cyvitro.model.AccountRecordsDetailsResopnseEntity;
import com.cyvitro.cyvitro.model.RecordInfo;
import com.cyvitro.cyvitro.model.Recordlist;
import com.cyvitro.cyvitro.request.RequestAccountRecordsDetails;
import com.cyvitro.cyvitro.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountParticularsDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_trade_state;
	private TextView tv_trade_account;
	private TextView mTv_1,mTv_2,mTv_3,mTv_4,mTitle;
	private LinearLayout mLL_1,mLL_2,mLL_3,mLL_5,mLLProgress;
	private TextView mTvText_2,mTvText_3,mTvText_4;
	/**
	 * Names the list the record came from: "1" is withdrawals, "2" is recharges, "3" to "5" are
	 * other record lists, and anything else is treated as account flow. It chooses both the layout
	 * in init and the branch taken in setData.
	 */
	private String flag;
	/**
	 * The record's id, sent with the details request only when it is non-empty.
	 */
	private String id;
	/**
	 * The record passed in from the list. It supplies the remark, name and amount, and a fallback
	 * add_time when the server sends none.
	 */
	private Recordlist bean;
	private TextView mTvWithDrawl_1,mTvWithDrawl_2,mTvWithDrawl_3;//当前状态下的最新的日期
	private TextView mTvWithDrawl_Statu_1,mTvWithDrawl_Statu_2,mTvWithDrawl_Statu_3;
	private ImageView mIvWithDrawlFail;
	private TextView mTvArriveText;//预计/确认到账时间
	private View mViewLine;//竖线
	/**
	 * Kept as a string from bean. setTitleData parses it as an int for its switch, "5" shows
	 * mLL_5, and "15" marks a red-packet withdrawal.
	 */
	private String record_type_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before init because init writes to the bound views, and init and
		// initData both need bean from getIntentData.
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_trade_detail, false);
		setmTitle("交易详情");
		getIntentData();
		initView();
		init();
		initData();
	}
	
	public void getIntentData() {
		// Reads two extras: a serialized Recordlist under "bean" and a string under "flag".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bean = (Recordlist) bundle.getSerializable("bean");
			id = bean.getId();
			flag = bundle.getString("flag");
		}
	}
	
	private void initView() {
		tv_trade_state = (TextView) findViewById(R.id.tv_trade_state);
		tv_trade_account = (TextView) findViewById(R.id.tv_trade_account);
		
		mTv_1 = (TextView) findViewById(R.id.account_record_details_tv_1);
		mTv_2 = (TextView) findViewById(R.id.account_record_details_tv_2);
		mTv_3 = (TextView) findViewById(R.id.account_record_details_tv_3);
		mTv_4 = (TextView) findViewById(R.id.account_record_details_tv_4);
		mTitle = (TextView) findViewById(R.id.account_record_details_tv_content);
		mLL_1 = (LinearLayout) findViewById(R.id.account_record_details_ll_1);
		mLL_2 = (LinearLayout) findViewById(R.id.account_record_details_ll_2);
		mLL_3 = (LinearLayout) findViewById(R.id.account_record_details_ll_3);
		mLL_5 = (LinearLayout) findViewById(R.id.account_record_details_ll_5);
		mLLProgress = (LinearLayout) findViewById(R.id.account_record_details_ll_progress);
		
		mTvText_2 = (TextView) findViewById(R.id.account_record_details_tv_2_text);
		mTvText_3 = (TextView) findViewById(R.id.account_record_details_tv_3_text);
		mTvText_4 = (TextView) findViewById(R.id.account_record_details_tv_4_text);
		
		mTvWithDrawl_1 = (TextView) findViewById(R.id.apply_date);
		mTvWithDrawl_2 = (TextView) findViewById(R.id.tv_handle_date);
		mTvWithDrawl_3 = (TextView) findViewById(R.id.tv_arrival_date);
		
		mTvWithDrawl_Statu_1 = (TextView) findViewById(R.id.tv_apply_success);
		mTvWithDrawl_Statu_2 = (TextView) findViewById(R.id.tv_handle);
		mTvWithDrawl_Statu_3 = (TextView) findViewById(R.id.tv_pre_arrival);
		
		mIvWithDrawlFail = (ImageView) findViewById(R.id.iv_success);
		// Uses the same view id as mTvWithDrawl_Statu_3, so both fields write to one TextView. A
		// label set here later by setData replaces the status text that init wrote.
		mTvArriveText = (TextView) findViewById(R.id.tv_pre_arrival);
		mViewLine = findViewById(R.id.line_state_02);
	}
	
	private void init() {
		record_type_id = bean.getRecord_type_id();
		// Only sets visibility and labels here; the values come later in setData once the server
		// answers.
		if ("1".equals(flag) || "2".equals(flag)) {//提现或充值记录
			if ("1".equals(flag)) {//提现记录
				if ("5".equals(record_type_id)) {
					mLL_5.setVisibility(View.VISIBLE);
				}else{
					mLL_5.setVisibility(View.GONE);
				}
				//提现失败状态
				if ("15".equals(record_type_id)) {//红包提现
					mTvText_4.setText("备注");
					mTv_4.setText(bean.getName());
					mLL_1.setVisibility(View.GONE);
					mLL_2.setVisibility(View.GONE);
					mLL_3.setVisibility(View.GONE);
					mLLProgress.setVisibility(View.VISIBLE);
					mTvWithDrawl_Statu_1.setText("获取中");
					mTvWithDrawl_Statu_2.setText("获取中");
					mTvWithDrawl_Statu_3.setText("提现申请失败");
					mViewLine.setBackgroundColor(Color.RED);
					mIvWithDrawlFail.setImageResource(R.drawable.withdrawl_fail);
					mTvWithDrawl_1.setVisibility(View.GONE);
					mTvWithDrawl_2.setVisibility(View.GONE);
					mTvWithDrawl_3.setVisibility(View.GONE);
				}else{
					// Any other withdrawal shows the progress area and relabels rows 2 to 4 for
					// the card, arrival time and creation time.
					mLL_1.setVisibility(View.GONE);//提现申请记录
					mLLProgress.setVisibility(View.VISIBLE);
					mTvText_2.setText("提现到");
					mTvText_3.setText("到账时间");
					mTvText_4.setText("创建时间");
				}
			}else if ("2".equals(flag)) {//充值记录
				mLL_1.setVisibility(View.GONE);
				mTvText_2.setText("充值到");
				mTvText_3.setText("充值方式");
				mTvText_4.setText("创建时间");
			}
		}else{//账户记录
			// These three flags only relabel the second row; every other view keeps its layout
			// default.
			if ("3".equals(flag) || "4".equals(flag) || "5".equals(flag)) {//回款记录  //佣金记录  //体验金记录
				mTvText_2.setText("投资时间");
				
			}else{
				mLL_1.setVisibility(View.VISIBLE);//账户流水
				mLLProgress.setVisibility(View.GONE);
				mTvText_2.setText("时间");
				mTvText_3.setText("余额");
				mTvText_4.setText("备注");
			}
		}
	}
	

	public void initData() {
		if (bean != null) {
			// Title fallback order: remark, then name, then the literal "无". amount must be a
			// numeric string for parseDouble.
			if (bean.getRemark() != null && !"".equals(bean.getRemark())) {//备注
				mTitle.setText(bean.getRemark());
			}else if (bean.getName() != null && !"".equals(bean.getName())) {
				mTitle.setText(bean.getName());
			}else{
				mTitle.setText("无");
			}
			tv_trade_account.setText(CommonUtils.roundFormatAmt(Double.parseDouble(bean.getAmount())));//交易金额
			getAccountRecordsDetails();
		}
	}
	
	private void setTitleData(RecordInfo data) { //设置交易标题信息
		// Once the server data arrives, the title is set again: remark if present, otherwise the
		// record type from the server.
		if (!"".equals(bean.getRemark()) && bean.getRemark() != null) {
			mTitle.setText(bean.getRemark());
		}else{
			mTitle.setText(data.getType());
		}
		
		String statu = data.getStatus();
		// An empty or missing status leaves the state text untouched.
		if (statu == null || "".equals(statu)) return;
		String state = "";
		// The status text depends on both the record type and the status. For example, type "16"
		// with status "2" gives "购买散标审核成功". A type not listed, such as 8, gives "成功" whatever the
		// status. Type 70 gives an empty string, and an unlisted status under a listed type also
		// leaves it empty.
		switch (Integer.parseInt(record_type_id)) {//提现、支付、充值、回款、流水、佣金、体验金
		case 2://购买散标
		case 16://购买直投
		case 17://抢直投
			if ("1".equals(statu)) {
				state = "购买散标";
			}else if ("2".equals(statu)) {
				state = "购买散标审核成功";
			}else if ("3".equals(statu)) {
				state = "购买散标审核失败";
			}else if ("4".equals(statu)) {
				state = "散标已回款完毕";
			}
			break;
		case 3://散标回款
		case 20://直投融资回款
		case 21://直投融资回款
			if ("1".equals(statu)) {
				state = "匹配散标";
			}else if ("2".equals(statu)) {
				state = "匹配散标审核成功";
			}else if ("3".equals(statu)) {
				state = "匹配散标审核失败";
			}else if ("4".equals(statu)) {
				state = "散标已回款完毕";
			}
			break;
		case 4://充值
			if ("1".equals(statu)) {
				state = "充值中";
			}else if ("2".equals(statu)) {
				state = "充值成功";
			}else if ("3".equals(statu)) {
				state = "充值失败";
			}
			break;
		case 5://提现
		case 7:
		case 14:
		case 15://红包提现
			if ("1".equals(statu)) {
				state = "提现中";
			}else if ("2".equals(statu)) {
				state = "提现成功";
			}else if ("3".equals(statu)) {
				state = "提现失败";
			}else if ("4".equals(statu)) {
				state = "提现审核失败";
			}
			break;
		case 9:
		case 18:
		case 19:
			if ("1".equals(statu)) {
				state = "购买赢计划";
			}else if ("2".equals(statu) || "3".equals(statu)) {
				state = "购买赢计划审核成功";
			}else if ("4".equals(statu)) {
				state = "购买赢计划审核失败";
			}else if ("5".equals(statu)) {
				state = "赢计划已回款完毕";
			}
			break;
		case 70://系统记录加息券到期
			state = "";
			break;
		default:
			state = "成功";
			break;
		}
		tv_trade_state.setText(state);
	}
	
	
	@Override
	public void onClick(View view) {
	}
	
	private void setData(RecordInfo data) {
		// The status and title are written first for every flag, so the early return below still
		// shows them.
		setTitleData(data);
		if ("1".equals(flag)) {//提现
			// Red-packet withdrawals keep the failure display set in init.
			if ("15".equals(record_type_id)) return;
			if (!"".equals(data.getAdd_time()) && data.getAdd_time() != null) {
				// add_time is in Unix seconds, hence the ×1000. The pattern holds a line break so
				// the date and time sit on two lines. The apply and handle steps both show this
				// time.
				SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd\n  HH:mm:ss");
				String f_time = data_format.format(new Date(Long.parseLong(data.getAdd_time()) * 1000L));
				mTvWithDrawl_1.setText(f_time);
				mTvWithDrawl_2.setText(f_time);
			}else{
				mTvWithDrawl_1.setText("");
				mTvWithDrawl_2.setText("");
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// success_time arrives already formatted as "yyyy-MM-dd HH:mm:ss". It is parsed
				// and reformatted with the line break, and the last step is marked as arrived with
				// the green line and dot.
				if (!TextUtils.isEmpty(data.getSuccess_time())) {
					long millionSeconds = sdf.parse(data.getSuccess_time()).getTime();
					SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd\n  HH:mm:ss");
					String f_time3 = data_format.format(new Date(millionSeconds));
					mTvArriveText.setText("到账时间");
					mViewLine.setBackgroundColor(getResources().getColor(R.color.line_green));
					mIvWithDrawlFail.setImageResource(R.drawable.already_withdrawal_dot);
					mTvWithDrawl_3.setText(f_time3);
				}else{
					if (!"".equals(data.getAdd_time()) && data.getAdd_time() != null) {
						
						SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd\n  HH:mm:ss");
						// With no success time, the expected arrival is add_time plus 172800000 ms
						// (48 hours). For example, add_time 1000 s gives 1,000,000 + 172,800,000 =
						// 173,800,000 ms.
						String f_time3 = data_format.format(new Date(Long.parseLong(data.getAdd_time()) * 1000L + 172800000));
						mTvArriveText.setText("预计到账时间");
						mTvWithDrawl_3.setText(f_time3);
					}else{
						// With no server add_time, the arrival cell falls back to the list
						// record's add_time, or stays blank if that is empty too.
						mTvWithDrawl_1.setText("");
						mTvWithDrawl_2.setText("");
						SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd\n  HH:mm:ss");
						String add_time = TextUtils.isEmpty(bean.getAdd_time()) ? "" : data_format.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000L)).toString();
						mTvWithDrawl_3.setText(add_time);
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//提现处理详情
			if (data.getBank_name() != null && !"".equals(data.getBank_name()) && data.getCard_no() != null && !"".equals(data.getCard_no())) {
				// Shows the bank name followed by the card's last four characters; "6222001234"
				// gives "1234".
				mTv_2.setText(data.getBank_name()+" "+data.getCard_no().subSequence(data.getCard_no().length()-4, data.getCard_no().length()));
			}else{
				mTv_2.setText("无");
			}
			// Fixed text, not taken from the server data.
			mTv_3.setText("两个工作日内到账");
			if (data.getAdd_time() != null && !"".equals(data.getAdd_time())) {
				SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String add_time = data_format.format(new Date(Long.parseLong(data.getAdd_time()) * 1000L)).toString();
				mTv_4.setText(add_time);
			}else{
				mTv_4.setText("无");
			}
		}else if ("2".equals(flag)) {//充值
			if (data.getBank_name() != null && !"".equals(data.getBank_name()) && data.getCard_no() != null && !"".equals(data.getCard_no())) {
				mTv_2.setText(data.getBank_name()+" "+data.getCard_no().subSequence(data.getCard_no().length()-4, data.getCard_no().length())); 
			}else{
				mTv_2.setText("无数据");
			}
 			// pay_mode is shown as received, with "无数据" when it is missing.
 			if (data.getPay_mode() != null && !"".equals(data.getPay_mode())) {//充值方式
				mTv_3.setText(data.getPay_mode());
			}else{
				mTv_3.setText("无数据");
			}
			if (data.getAdd_time() != null && !"".equals(data.getAdd_time())) {
				SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String add_time = data_format.format(new Date(Long.parseLong(data.getAdd_time()) * 1000L));
				mTv_4.setText(add_time);
			}else{
				mTv_4.setText("无数据");
			}
		}else{//账户流水
			// Account flow and the other record lists fill type, time, balance and name.
			if (data.getType() != null && !"".equals(data.getType())) {
				mTv_1.setText(data.getType());
			}else{
				mTv_1.setText("无数据");
			}
			String add_time;
			if (data.getAdd_time() != null && !"".equals(data.getAdd_time())) {
				SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				add_time = data_format.format(new Date(Long.parseLong(data.getAdd_time()) * 1000L)).toString();
			}else{
				SimpleDateFormat data_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Falls back to the list record's add_time in seconds when the server sends none.
				add_time = data_format.format(new Date(Long.parseLong(bean.getAdd_time()) * 1000L)).toString();
			}
			mTv_2.setText(add_time);
			if (data.getRemain() != null && !"".equals(data.getRemain())) {
				// Balance is rounded by CommonUtils and suffixed with 元; a missing balance shows
				// "0.00元".
				mTv_3.setText(CommonUtils.roundFormatAmt(Double.parseDouble(data.getRemain()))+"元");
			}else{
				mTv_3.setText("0.00元");
			}
			if (data.getName() != null && !"".equals(data.getName())) {
				mTv_4.setText(data.getName());
			}else{
				mTv_4.setText("暂无");
			}
			
		}
	}
	
	/***
	 * 获取用户交易详情列表
	 */
	public void getAccountRecordsDetails() {
		// The loading indicator opens before the request, and each error or success branch below
		// closes it.
		StartLoading(this, "正在加载中...");
		AccountRecordsDetailsRequestEntity requestEntity = new AccountRecordsDetailsRequestEntity();
		// Without an id, the request entity is sent with its id unset.
		if (!TextUtils.isEmpty(id)) {
			requestEntity.setId(id);
		}
		(new RequestAccountRecordsDetails(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				// For these two codes, obj is shown in the dialog as a string.
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;

				case 0:// 没有错误
					StopLoading();
					// On success, obj is the response entity, and setData expects its data and
					// record info to be present.
					AccountRecordsDetailsResopnseEntity responseEntity = (AccountRecordsDetailsResopnseEntity) msg.obj;
					AccountRecordsDetailsData data = responseEntity.getData();
					RecordInfo recordInfo=data.getRecordInfo();
					setData(recordInfo);
					break;

				case -300:
					StopLoading();
					String errors;
					// For -300, obj is a BaseEntity. A non-empty ret maps retCode to a message:
					// for example, 302 gives "未查找到数据" and any unlisted code gives "未知错误".
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String ret = baseEntity.getRet();
					if (TextUtils.isEmpty(ret)) {
						// ret is empty on this path, so errors is empty too and the check below
						// skips the dialog.
						errors = baseEntity.getRet();
					} else {
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							errors = "参数不符合规范";
							break;
						case 302:
							errors = "未查找到数据";
							break;
						case 303:
							errors = "该支付通道暂未提供查询接口";
							break;
						case 500:
							errors = "系统错误";
							break;
						default:
							errors = "未知错误";
							break;
						}
					}
					if (!TextUtils.isEmpty(errors)) {
						showEnsureDialog(errors);
					}
					break;
				// Other message codes are ignored.
				default:
					break;
				}
			}
		}, requestEntity)).start();
	}
	
}
