/*
 * Confirms a completed investment and fetches its expected income. onCreate sets the layout and
 * reads the item id, amount and name from the extras. When both id and amount are present, it
 * starts an interest request, and it then binds the views and their click listeners. The request's
 * handler stores the returned interest total and calls updateView, which writes name, amount and
 * expected income into the text views; error codes show a dialog instead. The two links open the
 * record list or the product list and close this page.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.SanBiaoInterestRequestEntity;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseData;
import com.cyvitro.cyvitro.model.SanBiaoInterestResponseEntity;
import com.cyvitro.cyvitro.request.RequestSanBiaoInterest;
import com.cyvitro.cyvitro.utils.CommonUtils;

/**
 * 投资成功页面
 * 
 * 
 */

public class SanBiaoInvestSuccessActivity extends BaseActivity implements
		View.OnClickListener
{
	private TextView tv_sanbiao_name;
	private TextView tv_invest_account;
	private TextView tv_expect_income;
	private TextView tv_invest_recorder;
	private TextView tv_more_product;

	/**
	 * Kept so that updateView can check that extras were present; updateView draws nothing when it
	 * is null.
	 */
	private Bundle bundle;
	/** 三标id */
	private String nid;
	/** 三标名称 **/
	private String name;
	/** 投资金额 **/
	private String investAccount = "";
	/** 预期收益 **/
	private String expectAccount = "";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		loadXml();
		getIntentData();
		initView();
		setListener();
	}



	public void loadXml()
	{
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_sanbiao_invest_success, false);
		setmTitle("投资成功");
	}



	public void getIntentData()
	{
		bundle = getIntent().getExtras();
		if (bundle != null)
		{
			nid = bundle.getString("nid");
			// The amount arrives as a string. It is sent as the request account and later parsed
			// as a double for display.
			investAccount = bundle.getString("money");
			name = bundle.getString("name");
			getSpecIncome();
		}
	}


	public void initView()
	{
		tv_sanbiao_name = (TextView) findViewById(R.id.tv_sanbiao_name);
		tv_invest_account = (TextView) findViewById(R.id.tv_invest_account);
		tv_expect_income = (TextView) findViewById(R.id.tv_expect_income);
		tv_invest_recorder = (TextView) findViewById(R.id.tv_invest_recorder);
		tv_more_product = (TextView) findViewById(R.id.tv_more_product);
	}


	public void setListener()
	{
		tv_invest_recorder.setOnClickListener(this);
		tv_more_product.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
		// Both links call finish() after starting the next screen, so this page does not stay on
		// the back stack.
		if (v == tv_invest_recorder)
		{
			openActivity(SanBiaoRecorderActivity.class);
			finish();
		}
		else if (v == tv_more_product)
		{
			Intent intent = new Intent(mContext, FinancialActivity.class);
			// position is put as the string "3", not an int, so it arrives as a String extra.
			intent.putExtra("position", "3");
			startActivity(intent);
			finish();
		}
	}


	/**
	 * 更新数据到界面
	 */
	private void updateView()
	{
		if (bundle != null)
		{
			tv_sanbiao_name.setText(name);
			// A non-empty amount is parsed, formatted by CommonUtils.roundFormatAmt and followed
			// by 元; for example "500" is formatted from 500.0. An empty or null amount shows 0.00元
			// directly.
			if (!TextUtils.isEmpty(investAccount))
			{
				double d_invest = Double.parseDouble(investAccount);
				tv_invest_account.setText(CommonUtils.roundFormatAmt(d_invest) + "元");
			}
			else
			{
				tv_invest_account.setText("0.00元");
			}

			if (!TextUtils.isEmpty(expectAccount))
			{
				double d_expect = Double.parseDouble(expectAccount);
				tv_expect_income.setText(CommonUtils.roundFormatAmt(d_expect) + "元");
			}
			else
			{
				tv_expect_income.setText("0.00元");
			}
		}
	}


	/**
	 * 获取投入指定收益
	 */
	public void getSpecIncome()
	{
		// Without an item id or an amount no request is made, so updateView never runs and the
		// views keep their layout text.
		if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(investAccount))
		{
			return;
		}
		SanBiaoInterestRequestEntity requestEntity = new SanBiaoInterestRequestEntity();
		requestEntity.setAccount(investAccount);
		// BaseApplication.mUser is read directly here, so this path expects a logged-in user.
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setNid(nid);
		StartLoading(SanBiaoInvestSuccessActivity.this, "正在加载中...");

		new RequestSanBiaoInterest(new MyHandler()
		{

			@Override
			public void dispatchMessage(Message msg)
			{

				String error = "未知错误";
				// The loading indicator closes before the result is examined, whatever the code.
				StopLoading();
				switch (msg.what)
				{
				case -100:
					showEnsureDialog(msg.obj.toString());
					break;
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					String code = ((BaseEntity) msg.obj).getRet();
					if (TextUtils.isEmpty(code))
					{
						error = "未知错误";
					}
					else
					{

						// With a non-empty ret, 301 and 500 choose specific messages and every
						// other code keeps the generic one.
						switch (((BaseEntity) msg.obj).getRetCode())
						{
						case 301:
							error = "参数不全";
							break;
						case 500:
							error = "系统错误";
						default:
							break;
						}

					}
					showEnsureDialog(error);
					break;
				case 0:
					SanBiaoInterestResponseEntity responseEntity = (SanBiaoInterestResponseEntity) msg.obj;
					SanBiaoInterestResponseData data = responseEntity.getData();
					// The expected income is the total interest from the response's calculation
					// block; updateView then redraws all three values together.
					expectAccount = data.getInterestinfo().getCalculates_all()
							.getInterest_total();
					updateView();
					break;

				default:
					break;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}
}
