/*
 * Displays a loan project's description screen from a MarkDetailInfo passed in the launching
 * Intent under the key "bean". onCreate runs four steps in order: it inflates the titled layout,
 * reads the bean, finds each TextView and its enclosing LinearLayout row, and then fills them.
 * Each text section is shown when its value is non-empty; otherwise its whole row is hidden. The
 * borrower's name is the exception: it is never hidden, and it is shown masked. If no bean
 * arrives, every row keeps its layout defaults.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.MarkDetailInfo;

/**
 * 散标项目简介
 */
public class SanBiaoIntroduceActivity extends BaseActivity
{

	/**
	 * Loan details read from the Intent; it stays null when the Intent has no extras.
	 */
	private MarkDetailInfo bean;

	private TextView tv_sanbiao_info;
	private TextView tv_lender_name;
	private TextView tv_refund_info;
	private TextView tv_company_info;
	private TextView tv_work_info;
	private TextView tv_business_range;
	private TextView tv_life_range;
	
	/**
	 * Row containers paired one-to-one with the TextViews above; initData hides a row instead of
	 * showing an empty label.
	 */
	private LinearLayout line_sanbiao_info;
	private LinearLayout line_lender_name;
	private LinearLayout line_refund_info;
	private LinearLayout line_company_info;
	private LinearLayout line_work_info;
	private LinearLayout line_business_range;
	private LinearLayout line_life_range;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadXml();
		// The bean must be read and the views looked up before initData, which uses both.
		getIntentData();
		initView();
		initData();
	}

	public void loadXml()
	{
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_sanbiao_introduce, false);
		setmTitle("项目描述");
	}

	/**
	 * 获取意图数据
	 */
	public void getIntentData()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{

			bean = (MarkDetailInfo) bundle.getSerializable("bean");

		}
	}

	/**
	 * 获取界面控件
	 */
	public void initView()
	{
		tv_sanbiao_info = (TextView) findViewById(R.id.tv_sanbiao_info);
		tv_lender_name = (TextView) findViewById(R.id.tv_lender_name);
		tv_refund_info = (TextView) findViewById(R.id.tv_refund_info);
		tv_company_info = (TextView) findViewById(R.id.tv_company_info);
		tv_work_info = (TextView)findViewById(R.id.tv_work_info);
		tv_business_range = (TextView)findViewById(R.id.tv_business_range);
		tv_life_range = (TextView)findViewById(R.id.tv_life_range);
		
		line_sanbiao_info = (LinearLayout) findViewById(R.id.line_sanbiao_info);
		line_lender_name = (LinearLayout) findViewById(R.id.line_lender_name);
		line_refund_info = (LinearLayout) findViewById(R.id.line_refund_info);
		line_company_info = (LinearLayout) findViewById(R.id.line_company_info);
		line_work_info = (LinearLayout)findViewById(R.id.line_work_info);
		line_business_range = (LinearLayout)findViewById(R.id.line_business_range);
		line_life_range = (LinearLayout)findViewById(R.id.line_life_range);
		

	}

	/**
	 * 获取数据
	 */
	public void initData()
	{
		if (bean != null)
		{
			// An empty or null value hides the whole row; "".equals(null) is false, so the null
			// case is caught by the second test without throwing.
			if ("".equals(bean.getContents()) || bean.getContents() == null)
			{
				line_sanbiao_info.setVisibility(View.GONE);
			}
			else
			{
				tv_sanbiao_info.setText(bean.getContents());
			}

			if ("".equals(bean.getRealname()) || bean.getRealname() == null)
			{
				// A missing name is shown as a fixed two-star placeholder rather than hidden.
				tv_lender_name.setText("**");
			}
			else
			{
				// 只显示姓名首字，其余用*代替
				String allName = bean.getRealname();
				// Keeps the first character and adds one star per remaining character, so "ABC"
				// becomes "A**" and a one-character name shows unmasked.
				String name = allName.charAt(0) + "";
				for (int x = 0; x < allName.length() - 1; x++)
				{
					name += "*";
				}
				tv_lender_name.setText(name);
			}

			if ("".equals(bean.getRefund_info()) || bean.getRefund_info() == null)
			{
				line_refund_info.setVisibility(View.GONE);
			}
			else
			{
				tv_refund_info.setText(bean.getRefund_info());
			}

			// Company text is read straight from the qy_msg field rather than through a getter.
			if ("".equals(bean.qy_msg) || bean.qy_msg == null)
			{
				line_company_info.setVisibility(View.GONE);
			}
			else
			{
				tv_company_info.setText(bean.qy_msg);
			}
			
			// Manage info fills the business-range row, and the next block puts work info in the
			// work row.
			if("".equals(bean.getManage_info()) || bean.getManage_info() == null)
			{
				line_business_range.setVisibility(View.GONE);
			}
			else
			{
				tv_business_range.setText(bean.getManage_info());
			}
			
			if("".equals(bean.getWork_info()) || bean.getWork_info() == null)
			{
				line_work_info.setVisibility(View.GONE);
			}
			else
			{
				tv_work_info.setText(bean.getWork_info());
			}
			
			if("".equals(bean.getLife_info()) || bean.getLife_info() ==null)
			{
				line_life_range.setVisibility(View.GONE);
			}
			else
			{
				tv_life_range.setText(bean.getLife_info());
			}

		}
	}
}
