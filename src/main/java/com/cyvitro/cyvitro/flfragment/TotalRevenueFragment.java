/*
 * Shows the user's cumulative earnings as a ring-shaped pie chart, with a row of amount labels for
 * each earnings category. onCreateView binds the views and calls getTotal, which starts a
 * RequestTotal with the handler; the handler receives that request's result message. On success,
 * initData builds the chart from the earnings bean and setData fills the labels. On the error
 * codes it draws a single full slice, zeroes the labels and shows a toast. The earned_* fields are
 * shared and overwritten by both getPieData and setData. The left arrow asks the host activity to
 * switch pages.
 */
package com.cyvitro.cyvitro.flfragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.TotalAssetsEntity;
import com.cyvitro.cyvitro.model.TotalResponseData;
import com.cyvitro.cyvitro.model.TotalResponseEntity;
import com.cyvitro.cyvitro.model.TotalRevenueBean;
import com.cyvitro.cyvitro.request.RequestTotal;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TotalRevenueFragment extends BaseFragment{
	private PieChart mChart;
	/**
	 * Assigned in onAttach by casting the host activity, so any activity hosting this fragment
	 * must implement OnFragment2SwitchedListener or the cast throws ClassCastException.
	 */
	private OnFragment2SwitchedListener listener;
	private ImageView mIvLeft;
	private ImageView mIvRight;
	private TextView tv_baina;//百赚
	private TextView tv_winplan;//赢计划
	private TextView tv_yinpiao;//银票
	private TextView tv_sanbiao;//三标
	private TextView tv_balance;//余额
	private TextView tv_lockaccount;//待返利息
	
	private TextView tv_balance_name;//体验金 name
	private TextView tv_hudong_name;//活动奖励 name
	
	/**
	 * The earned_* fields hold the raw decimal strings copied from the latest bean; earned_8 is
	 * read only by setData and is not part of the chart.
	 */
	private String earned_1;
	private String earned_2;
	private String earned_3;
	private String earned_4;
	private String earned_6;
	private String earned_7;
	private String earned_8;
	private String earned_5;
	//饼图所占比例
	private float quarterly1;
	/**
	 * quarterly1 to quarterly6 hold the six slice percentages (0 to 100, two decimals) in slice
	 * order 0 to 5, as built by the three-argument getPieData.
	 */
	private float quarterly2;
	private float quarterly3;
	private float quarterly4;
	private float quarterly5;
	private float quarterly6;
	private View mContentView;
	
	/**
	 * Created without an explicit Looper, so it binds to the thread that constructs the fragment,
	 * and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A result can arrive after the fragment is detached; with no activity, the views and
			// context must not be touched, so the message is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// All three negative codes share the same fallback: an empty chart, zeroed labels and
			// a toast.
			case -300:
			case -200:
			case -100:
				//网络链接异常
				mChart.setVisibility(View.VISIBLE);
				PieData mPieData = getPieData(1,100);
				showChart(mChart, mPieData);
				// With a null bean only the 百赚 label is forced to zero; the other labels read
				// whatever the earned_* fields still hold, which are null before any successful
				// response and so show 0.00 元.
				setData(null);
				Toast.makeText(mContext, "连接异常,请检测网络连接", Toast.LENGTH_LONG).show();
				break;
			case 0:
				TotalResponseEntity totalEntity = (TotalResponseEntity)msg.obj;
				TotalResponseData data = totalEntity.getData();
				// Any result other than the string "true" leaves the chart and the labels as they
				// were.
				if (data.result.equals("true")) {
					TotalRevenueBean totalData = data.earnlist;
					initData(totalData);
					setData(totalData);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnFragment2SwitchedListener)activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before getTotal so that mChart and the labels exist by the time the
		// handler receives the request's result.
		mContentView = View.inflate(mContext, R.layout.fl_activity_totalaccount, null);
		initView();
		getTotal();
		initEvent();
		return mContentView;
	}
	private void initData(TotalRevenueBean totalData){
		mChart.setVisibility(View.VISIBLE);
		PieData mPieData = getPieData(1,100,totalData);
		showChart(mChart,mPieData,totalData);
	}

	private void initView() {
		mChart = (PieChart) mContentView.findViewById(R.id.spread_line_chart);
		mIvLeft = (ImageView)mContentView.findViewById(R.id.total_left);
		mIvRight = (ImageView)mContentView.findViewById(R.id.total_right);
		mIvLeft.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.INVISIBLE);
		
		tv_baina = (TextView)mContentView.findViewById(R.id.tv_baina);
		tv_winplan = (TextView)mContentView.findViewById(R.id.tv_winplan);
		tv_yinpiao = (TextView)mContentView.findViewById(R.id.tv_yinpiao);
		tv_sanbiao = (TextView)mContentView.findViewById(R.id.tv_sanbiao);
		tv_balance = (TextView)mContentView.findViewById(R.id.tv_balance);
		tv_balance_name = (TextView)mContentView.findViewById(R.id.tv_balance_name);
		tv_hudong_name = (TextView)mContentView.findViewById(R.id.tv_hudong_name);
		tv_lockaccount = (TextView)mContentView.findViewById(R.id.tv_lockaccount);
		tv_balance_name.setText("体验金");
		tv_hudong_name.setText("活动奖励");
		
	}
	
	/**
	 * 饼图数据
	 */
	private void showChart(PieChart pieChart, PieData pieData,TotalRevenueBean totalData) {
		mChart.setVisibility(View.VISIBLE);
		pieChart.setHoleRadius(66f); //半径
		pieChart.setTransparentCircleRadius(70f); // 半透明圈
		pieChart.setTouchEnabled(false);
		pieChart.setDescription(""); // 设置饼状Item描述信息　
		pieChart.setDrawCenterText(true); // 饼状图中间的文字　
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90); // 初始旋转角度
		pieChart.setRotationEnabled(false); // 禁止手动旋转
		pieChart.setTouchEnabled(false);
		pieChart.setUsePercentValues(true); // 显示成百分比
		String total_earned = "0.00";
		if (totalData!=null) {
			// Double.parseDouble throws on non-numeric text; a zero or negative total such as "-5"
			// is shown as 0.00.
			if(totalData.total_earned!=null && !(Double.parseDouble(totalData.total_earned)<=0)){
				total_earned = totalData.total_earned;
			}else{
				total_earned = "0.00";
			}
		}
		
		// For a total of 12.34 the text is 累计收益 (indices 0–3), a newline at 4, the amount at 5–9,
		// a newline at 10, then 单位：元 at 11–14.
		String revenueText="累计收益\n"+total_earned+"\n单位：元";
		SpannableString sp = new SpannableString(revenueText);        //调用SetSpan方法设置部分文字的特殊效果
		//setSpan的参数（TextAppearanceSpan对象，起始位置，结束位置，attr）
		sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle1), 0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The middle span runs from index 4 up to the newline just before 单 (for example 4 to 10),
		// so the amount gets totalStyle2. The first span styles the label, and the last styles the
		// unit line from 单 to the end.
		sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle2), 4, revenueText.indexOf("单")-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle1), revenueText.indexOf("单"), revenueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pieChart.setCenterText(sp);
		pieChart.setCenterTextSize(17f);
		pieChart.setData(pieData);
		
		Legend mLegend = pieChart.getLegend(); // 设置比例图
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
		mLegend.setEnabled(false);

		// Animates both axes over 1000 ms each, so the slices sweep in every time new data is set.
		pieChart.animateXY(1000, 1000); // 设置动画

	}
	/**
	 *   设置饼图数据和可点击离开中心位置
	 * @param count
	 * @param range
	 * @param totalData 
	 * @return
	 */
	private PieData getPieData(int count, float range, TotalRevenueBean totalData) {
		// Each of the six empty labels lines up with one entry index, so the chart draws no slice
		// text; in the zero case only index 0 is used.
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		xValues.add("");
		xValues.add("");
		xValues.add("");
		xValues.add("");
		xValues.add("");
		xValues.add("");

		 ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据


		// 饼图数据
		if (totalData!=null) {
			String total = totalData.total_earned;
			// An empty or non-positive total gives one entry of 100, which draws a full ring in a
			// single colour.
			if(TextUtils.isEmpty(total)||(total!=null&&(Double.parseDouble(total)<=0))){
				yValues.add(new Entry(100, 0));
			}else{
				//设置 饼图 各类 的 百分比 和 百分之百
				earned_1= totalData.earned_1;
				earned_2= totalData.earned_2;
				earned_3= totalData.earned_3;
				earned_4= totalData.earned_4;
				earned_6= totalData.earned_6;
				earned_7= totalData.earned_7;
				earned_5= totalData.earned_5;
				//计算百分比
				BigDecimal bg = new BigDecimal("100");
				BigDecimal decimal = new BigDecimal("1");
				// These fractions start at 0.00, so a skipped category adds nothing to the
				// remainder computed below.
				BigDecimal bg1 = new BigDecimal("0.00");
				BigDecimal bg7 = new BigDecimal("0.00");
				BigDecimal bg3 = new BigDecimal("0.00");
				BigDecimal bg5 = new BigDecimal("0.00");
				BigDecimal bg2 = new BigDecimal("0.00");
				// An empty earned_4 or earned_6 counts as 0.00, as in setData. This slice sums the
				// same three fields as the 百赚 label.
				if (TextUtils.isEmpty(earned_2)||earned_2==null|| (Double.parseDouble(earned_2)<=0) ) {
					quarterly1=0;
				}else{
					if(TextUtils.isEmpty(earned_4))earned_4="0.00";
					if(TextUtils.isEmpty(earned_6))earned_6="0.00";
					bg2 = new BigDecimal(earned_2);
					BigDecimal bg4 = new BigDecimal(earned_4);
					BigDecimal bg6 = new BigDecimal(earned_6);
					BigDecimal bg_add = bg2.add(bg6).add(bg4);
					// total is known to be positive here, so the division cannot hit zero.
					bg2=bg_add.divide(new BigDecimal(String.valueOf(total)), 4,BigDecimal.ROUND_HALF_UP);
					quarterly1=Float.parseFloat(bg2.multiply(bg).setScale(2).toString());
				}
				
				if (TextUtils.isEmpty(earned_1)||earned_1==null|| (Double.parseDouble(earned_1)<=0)) {
					quarterly2=0;
				}else{
					bg1=new BigDecimal(String.valueOf(earned_1)).divide(new BigDecimal(String.valueOf(total)), 4,BigDecimal.ROUND_HALF_UP);
					quarterly2=Float.parseFloat(bg1.multiply(bg).setScale(2).toString());
				}
				if (TextUtils.isEmpty(earned_7)||earned_7==null|| (Double.parseDouble(earned_7)<=0)) {
					quarterly3=0;
				}else{
					bg7=new BigDecimal(String.valueOf(earned_7)).divide(new BigDecimal(String.valueOf(total)), 4,BigDecimal.ROUND_HALF_UP);
					quarterly3=Float.parseFloat(bg7.multiply(bg).setScale(2).toString());
				}
				if (TextUtils.isEmpty(earned_3)||earned_3==null||(Double.parseDouble(earned_3)<=0)) {
					quarterly4=0;
				}else{
					bg3=new BigDecimal(String.valueOf(earned_3)).divide(new BigDecimal(String.valueOf(total)), 4,BigDecimal.ROUND_HALF_UP);
					quarterly4=Float.parseFloat(bg3.multiply(bg).setScale(2).toString());
				}
				if (TextUtils.isEmpty(earned_5)||earned_5==null||(Double.parseDouble(earned_5)<=0)) {
					quarterly5=0;
				}else{
					bg5=new BigDecimal(String.valueOf(totalData.earned_5)).divide(new BigDecimal(String.valueOf(total)), 4,BigDecimal.ROUND_HALF_UP);
					quarterly5=Float.parseFloat(bg5.multiply(bg).setScale(2).toString());
				}
				// 剩余部分的比例
				BigDecimal bg9=decimal.subtract(bg1).subtract(bg7).subtract(bg3).subtract(bg5);
				bg9 = bg9.subtract(bg2);
				// compareTo ignores scale, so 0.0000 is treated as zero.
				if(bg9.compareTo(BigDecimal.ZERO)!=0){
					quarterly6=Float.parseFloat(bg9.multiply(bg).setScale(2).toString());
				}else{
					quarterly6=0;
				}
				
				// Entry x indices 0 to 5 must match the order of xValues and of the six colours
				// added below.
				yValues.add(new Entry(quarterly1, 0));
				yValues.add(new Entry(quarterly2, 1));
				yValues.add(new Entry(quarterly3, 2));
				yValues.add(new Entry(quarterly4, 3));
				yValues.add(new Entry(quarterly5, 4));
				yValues.add(new Entry(quarterly6, 5));
			}
		}else{
			yValues.add(new Entry(100, 0));
		}
		
		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		// Transparent value text hides the percentage numbers on the slices.
		pieDataSet.setValueTextColor(Color.TRANSPARENT);
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		if (totalData!=null) {
			// Uses the same total test as the entry logic, so the single full entry gets a single
			// colour.
			if(TextUtils.isEmpty(totalData.total_earned)||(Double.parseDouble(totalData.total_earned)<=0)||totalData==null){
				colors.add(getResources().getColor(R.color.modify_address_background));
			}else{
				// The six colours are listed in slice order: index 0 is the 百赚 group, and index 5
				// is the remainder.
				colors.add(Color.parseColor("#6eaeff"));
				colors.add(Color.parseColor("#2686e1"));
				colors.add(Color.parseColor("#005baa"));
				colors.add(Color.parseColor("#ff9200"));
				colors.add(Color.parseColor("#ffcc00"));
				colors.add(Color.parseColor("#ec6066"));
				
			}
		}

		pieDataSet.setColors(colors);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 5dp换算成px
		float px = 5 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px); // 选中态多出的长度
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}
	private void initEvent() {
		mIvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag 1 is passed to the host activity, which decides which page it stands for.
				listener.onFragmentSwitch(1);
			}
		});
	}
	
	/**
	 * Implemented by the host activity to carry out the page switch requested by the left arrow.
	 */
	public interface OnFragment2SwitchedListener {
		public  void onFragmentSwitch(int tag);
	}

	public void getTotal(){
		TotalAssetsEntity entity = new TotalAssetsEntity();
		// The user id comes from the shared BaseApplication.mUser, which must already be set
		// before this fragment loads.
		entity.setUserid(BaseApplication.mUser.getId());
		entity.setType_id("2");
		// The request is given the handler, so its result comes back as a message whose what is 0
		// on success or a negative error code.
		new RequestTotal(handler,entity).start();
	}
	public void setData(TotalRevenueBean totalBean){
		String bg_add = null;
		if (totalBean!=null) {
			earned_1 = totalBean.earned_1;
			earned_2 = totalBean.earned_2;
			earned_3 = totalBean.earned_3;
			earned_4 = totalBean.earned_4;
			earned_6 = totalBean.earned_6;
			earned_7 = totalBean.earned_7;
			earned_8 = totalBean.earned_8;
			earned_5 = totalBean.earned_5;
		
			// new BigDecimal("") throws NumberFormatException, so empty parts are replaced with
			// 0.00 before being summed.
			if(TextUtils.isEmpty(earned_2))earned_2="0.00";
			if(TextUtils.isEmpty(earned_4))earned_4="0.00";
			if(TextUtils.isEmpty(earned_6))earned_6="0.00";
			BigDecimal bg2 = new BigDecimal(earned_2);
			BigDecimal bg4 = new BigDecimal(earned_4);
			BigDecimal bg6 = new BigDecimal(earned_6);
			// BigDecimal.toString keeps the largest scale among the parts, so "1.50", "2" and
			// "0.00" sum to "3.50".
			bg_add = bg2.add(bg6).add(bg4).toString();
		}
		
		// Only null or the exact string "0" selects the fixed "0.00 元" text; any other value,
		// including "0.00", is shown as given with 元 appended.
		if("0".equals(bg_add)||bg_add==null){
			tv_baina.setText("0.00 元");
		}else{
			tv_baina.setText(bg_add+"元");
		}
		
		if("0".equals(earned_7)||earned_7==null){
			tv_yinpiao.setText("0.00 元");
		}else{
			tv_yinpiao.setText(earned_7+"元");
		}
		
		if ("0".equals(earned_1)||earned_1==null) {
			tv_winplan.setText("0.00 元");
		}else{
			tv_winplan.setText(earned_1+"元");
		}
		
		if("0".equals(earned_3)||earned_3==null){
			tv_sanbiao.setText("0.00 元");
		}else{
			tv_sanbiao.setText(earned_3+"元");
		}
		
		// The same rule applies to each remaining label: only null or "0" gives "0.00 元".
		if (earned_5==null||"0".equals(earned_5)) {
			tv_balance.setText("0.00 元");
		}else{
			tv_balance.setText(earned_5+"元");
		}
		
		if ("0".equals(earned_8)||earned_8==null) {
			tv_lockaccount.setText("0.00 元");
		}else{
			tv_lockaccount.setText(earned_8+"元");
		}
	}
	/**
	 * 无收益数据时的饼图数据（整圆一种颜色）
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData(int count, float range) {
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		// A single empty label and a single entry of 100 make the ring one unbroken circle.
		xValues.add("");

		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据


		// 饼图数据
		yValues.add(new Entry(100, 0));

		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setValueTextColor(Color.TRANSPARENT);
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		colors.add(getResources().getColor(R.color.modify_address_background));

		pieDataSet.setColors(colors);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 5dp换算成px
		float px = 5 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px); // 选中态多出的长度

		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}
	/**
	 * 饼图数据
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleRadius(66f); //半径
		pieChart.setTransparentCircleRadius(70f); // 半透明圈
		pieChart.setTouchEnabled(false);
		pieChart.setDescription(""); // 设置饼状Item描述信息　
		pieChart.setDrawCenterText(true); // 饼状图中间的文字　
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90); // 初始旋转角度
		pieChart.setRotationEnabled(false); // 禁止手动旋转

		pieChart.setUsePercentValues(true); // 显示成百分比
		String total_earned = "0.00";
		// Unlike the three-argument overload, the centre text here is plain and unstyled and
		// always reads 0.00.
		pieChart.setCenterText("累计收益\n"+total_earned+"\n单位：元");
		pieChart.setCenterTextSize(17f);
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend(); // 设置比例图
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
		mLegend.setEnabled(false);

		pieChart.animateXY(1000, 1000); // 设置动画

	}
	
}
