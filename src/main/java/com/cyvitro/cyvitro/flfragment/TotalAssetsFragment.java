/*
 * Shows a user's asset breakdown as a ring chart of up to six slices, with the total in the center
 * and one text line per asset group. The bean and two balance strings arrive as arguments and are
 * read in onCreate. onCreateView then builds the chart data, draws the chart and fills the text
 * views. getPieData must run before showChart, because it computes bg_all_account, which the
 * center text reads. The right arrow asks the hosting activity, which must implement
 * OnFragment1SwitchedListener, to switch to position 0.
 */
package com.cyvitro.cyvitro.flfragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.TotalListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TotalAssetsFragment extends BaseFragment {

    private OnFragment1SwitchedListener listener;
    
    private PieChart mChart;
    private View mContentView;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView tv_baina;
	private TextView tv_winplan;
	private TextView tv_yinpiao;
	private TextView tv_sanbiao;
	private TextView tv_balance;
	private TextView tv_lockaccount;
	
	private TotalListBean totalData;
	private String account;
	private String lock_account;
	
	/**
	 * Slice percentages in slice order 0 to 5, as listed above getPieData, each kept to two
	 * decimals.
	 */
	private float quarterly1;
	private float quarterly2;
	private float quarterly3;
	private float quarterly4;
	private float quarterly5;
	private float quarterly6;
	
    /**
     * Raw sy_account strings of sub types 3, 9, 8 and 4. Both getPieData and setData write them.
     */
    private String sytotal3 = null;
	private String sytotal9 = null;
	private String sytotal8 = null;
	private String sytotal4 = null;
	/**
	 * Sum of the available balance, the frozen balance and the bean's totalaccount. It is the 100
	 * percent base for every slice and the amount shown in the chart's center.
	 */
	private BigDecimal bg_all_account;
    /**
     * Packs the data into fragment arguments so it survives re-creation. The bean must be
     * Serializable for putSerializable.
     */
    public static TotalAssetsFragment newInstance(TotalListBean totalData,String account,String lock_account){
    	TotalAssetsFragment tas = new TotalAssetsFragment();
    	Bundle args = new Bundle();
    	args.putSerializable("totalData", totalData);
    	args.putString("account", account);
    	args.putString("lock_account", lock_account);
    	tas.setArguments(args);
    	return tas;
    }
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// Because of this cast, a host activity that does not implement the listener fails at
    	// attach time with ClassCastException.
    	listener = (OnFragment1SwitchedListener) activity;
    	
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle args = getArguments();
    	// Expects the arguments written by newInstance.
    	totalData  = (TotalListBean) args.getSerializable("totalData");
    	account = args.getString("account");
    	lock_account = args.getString("lock_account");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflates with the inherited mContext and no parent, rather than through the supplied
    	// inflater and container.
    	mContentView = View.inflate(mContext, R.layout.fl_activity_totalaccount, null);
    	initView();
    	initData(totalData);
    	setData(totalData);
        setListener();
        return mContentView;
    }
    
    private void initData(TotalListBean totalData2) {
    	 // Builds the slices first, which also sets bg_all_account for showChart.
    	 PieData mPieData = getPieData(1, 100,totalData2);
    	 showChart(mChart, mPieData);
	}
	private void initView() { 
		mChart = (PieChart)mContentView. findViewById(R.id.spread_line_chart);
        mIvLeft = (ImageView) mContentView.findViewById(R.id.total_left);
        mIvRight = (ImageView) mContentView.findViewById(R.id.total_right);
        // Only the right arrow is shown; the left one stays in the layout as INVISIBLE.
        mIvLeft.setVisibility(View.INVISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        
        tv_baina = (TextView) mContentView.findViewById(R.id.tv_baina);
    	tv_winplan = (TextView) mContentView.findViewById(R.id.tv_winplan);
    	tv_yinpiao = (TextView) mContentView.findViewById(R.id.tv_yinpiao);
    	tv_sanbiao = (TextView) mContentView.findViewById(R.id.tv_sanbiao);
    	tv_balance = (TextView) mContentView.findViewById(R.id.tv_balance);
    	tv_lockaccount = (TextView) mContentView.findViewById(R.id.tv_lockaccount);
    	 
	}
    /**
     * 显示图表
     */
    private void showChart(PieChart pieChart, PieData pieData) {
    	// Touch and rotation are disabled, so the chart is display only. Percent mode makes the
    	// library show each slice as a share of the sum of all slices.
    	mChart.setVisibility(View.VISIBLE);
        pieChart.setHoleRadius(66f);  //半径
        pieChart.setTransparentCircleRadius(70f); // 半透明圈
        
        pieChart.setTouchEnabled(false);
        pieChart.setDescription("");  //这里设置右下角备注的内容

        // 设置中间文件
        pieChart.setDrawCenterText(true);//是否绘制中间的文字
        pieChart.setDrawHoleEnabled(true);
        //设置开始旋转角度
        pieChart.setRotationAngle(90); //初始旋转角度
        pieChart.setRotationEnabled(false);   //禁止手动旋转
        pieChart.setUsePercentValues(true);   //显示成百分比
        
       //设置中间文字
        String totalText="资产总额\n"+bg_all_account.toString()+"\n单位：元";
        SpannableString sp = new SpannableString(totalText);
        // The center text is styled in three parts. For a total of 1234.50, the text is the
        // four-character label, a newline, 1234.50, a newline, then the unit line. The spans cover
        // [0,4), then [4,12) for the first newline and the amount, leaving the second newline
        // unstyled, then [13,end) for the unit line.
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle1), 0, 4 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle2), 4, totalText.indexOf("单")-1 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.totalStyle1), totalText.indexOf("单") ,totalText.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        pieChart.setCenterText(sp);
       
        //设置数据
        pieChart.setData(pieData);
       
        Legend mLegend = pieChart.getLegend();  //设置比例图
        // The legend is hidden because every slice label is empty.
        mLegend.setEnabled(false);
        pieChart.animateXY(1000, 1000);  //设置动画  
       
    }
    
    /*
     * (0,"百钱盈"),
    (1,"盈利计划"),
    (2,"银票"),
    (3,"散标"),
    (4,"可用余额"),
    (5,"冻结余额");
     */
    private PieData getPieData(int count, float range,TotalListBean data) {
        // Six empty labels, one per possible slice, so no text is drawn on the slices.
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容
        xValues.add("");
        xValues.add("");
        xValues.add("");
        xValues.add("");
        xValues.add("");
        xValues.add("");
        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据
        // Empty balances count as zero, so the BigDecimal constructors below do not throw.
        if(TextUtils.isEmpty(account)){
        	account = "0";
        }
        if (TextUtils.isEmpty(lock_account)) {
			lock_account = "0";
		}
        if(TextUtils.isEmpty(account)){
        	account = "0";
        }
        BigDecimal bg_account = new BigDecimal(account);
        BigDecimal bg_lock_account = new BigDecimal(lock_account);
        // A null bean counts its totalaccount as zero.
        BigDecimal bg_totalaccount = new BigDecimal(data==null?"0":data.totalaccount);
        bg_all_account = bg_account.add(bg_totalaccount).add(bg_lock_account);
        // With a zero total or no bean, a single full slice is drawn instead of dividing by zero.
        if (bg_all_account.compareTo(BigDecimal.ZERO)!=0) {
			if (data!=null) {
				sytotal8 = data.sub_type_8.sy_account;
                sytotal9 = data.sub_type_9.sy_account;
                sytotal4 = data.sub_type_4.sy_account;
            	sytotal3 = data.sub_type_3.sy_account;
            	
            	//相除
            	BigDecimal bg = new BigDecimal("100");
            	// One whole. Slice 5 is derived from it by subtracting the other ratios.
            	BigDecimal bg1 = new BigDecimal("1");
            	// The ratios default to 0.00, so the remainder for slice 5 stays correct when a
            	// group is skipped.
            	BigDecimal bg4 = new BigDecimal("0.00");
            	BigDecimal bg3 = new BigDecimal("0.00");
            	BigDecimal bg9 = new BigDecimal("0.00");
            	BigDecimal bg7 = new BigDecimal("0.00");
            	// Only a positive amount gets a share. A null or non-positive sub type 3 leaves
            	// slice 3 at 0.
            	if (sytotal3==null||Double.parseDouble(sytotal3) <= 0) {
            		quarterly4 = 0.00f;
            	}else {
            		// Ratios keep four decimals, rounded half up. Multiplied by 100, their last
            		// two digits are zero, so setScale(2) with no rounding mode cannot throw.
            		// Example: 300 of 1000 gives 0.3000, then 30.0000, then 30.00.
            		bg3 = new BigDecimal(String.valueOf(sytotal3)).divide(new BigDecimal(String.valueOf(bg_all_account)),4,BigDecimal.ROUND_HALF_UP);
            		quarterly4 = Float.parseFloat(bg3.multiply(bg).setScale(2).toString());
				}
            	
            	// sub_type_1, sub_type_4, sub_type_8, sub_type_2 and sub_type_5 count as 0 when
            	// empty; otherwise they must hold numeric strings here.
            	bg4 = (new BigDecimal(TextUtils.isEmpty(data.sub_type_1.sy_account)?"0":data.sub_type_1.sy_account).add(new BigDecimal(TextUtils.isEmpty(sytotal4)?"0":sytotal4))).divide(new BigDecimal(String.valueOf(bg_all_account)),4,BigDecimal.ROUND_HALF_UP);
            	// Slice 0 adds sub types 8, 2 and 5, and slice 1 (bg4) adds sub types 1 and 4.
            	// Each empty amount counts as zero.
            	BigDecimal tmp = new BigDecimal(TextUtils.isEmpty(data.sub_type_2.sy_account)?"0":data.sub_type_2.sy_account);
            	BigDecimal tmp2 = new BigDecimal(TextUtils.isEmpty(data.sub_type_5.sy_account)?"0":data.sub_type_5.sy_account);
            	BigDecimal tmpBD = (new BigDecimal(TextUtils.isEmpty(sytotal8)?"0":sytotal8).add(tmp).add(tmp2)).divide(new BigDecimal(String.valueOf(bg_all_account)),4,BigDecimal.ROUND_HALF_UP);
            	quarterly1 = Float.parseFloat(tmpBD.multiply(bg).setScale(2).toString());
            	quarterly2 = Float.parseFloat(bg4.multiply(bg).setScale(2).toString());
            	// Slice 2 is sub type 9; a null or non-positive amount gives it 0.
            	if (sytotal9==null|| Double.parseDouble(sytotal9) <= 0) {
            		quarterly3 = 0.00f;
            	}else {
            		bg9 = new BigDecimal(String.valueOf(sytotal9)).divide(new BigDecimal(String.valueOf(bg_all_account)),4,BigDecimal.ROUND_HALF_UP);
                	quarterly3 = Float.parseFloat(bg9.multiply(bg).setScale(2).toString());
				}
        		
        		// Slice 4 is the available balance's share of the total.
        		if (account==null||Double.parseDouble(account) <= 0) {
        			quarterly5 = 0.00f;
                }else {
                	bg7 = new BigDecimal(String.valueOf(account)).divide(new BigDecimal(String.valueOf(bg_all_account)) ,4,BigDecimal.ROUND_HALF_UP);
                	quarterly5 = Float.parseFloat(bg7.multiply(bg).setScale(2).toString());
    			}
            	// Slice 5 is the rest of 100 percent. It covers the frozen balance and anything
            	// not in the other slices, so the six values sum to 100.00. Example: ratios of
            	// 0.2, 0.1, 0.05, 0.3 and 0.2 leave 0.15, which becomes 15.00.
            	quarterly6 =Float.parseFloat( bg1.subtract(tmpBD).subtract(bg7).subtract(bg3).subtract(bg4).subtract(bg9).multiply(bg).setScale(2).toString());
            	// Each Entry's x-index matches its position in xValues and in colors.
            	yValues.add(new Entry(quarterly1, 0));
            	yValues.add(new Entry(quarterly2, 1));
            	yValues.add(new Entry(quarterly3, 2));
            	yValues.add(new Entry(quarterly4, 3));
            	yValues.add(new Entry(quarterly5, 4));
            	yValues.add(new Entry(quarterly6, 5));
			}else {
				yValues.add(new Entry(100f, 0));
			}
		}else {
			yValues.add(new Entry(100f, 0));
		}

        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        
        // 隐藏饼块上的数值文字
        pieDataSet.setValueTextColor(Color.TRANSPARENT);
        pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<Integer>();  //自定义圆饼分布的颜色
        // A non-positive total gets one neutral resource color. Otherwise there are six colors in
        // slice order.
        if (bg_all_account.compareTo(BigDecimal.ZERO) <= 0) {
        	colors.add(getResources().getColor(R.color.modify_address_background));
		}else {
			colors.add(Color.parseColor("#6eaeff"));
	        colors.add(Color.parseColor("#2686e1"));
	        colors.add(Color.parseColor("#005baa"));
	        colors.add(Color.parseColor("#ff9200"));
	        colors.add(Color.parseColor("#ffcc00"));
	        colors.add(Color.parseColor("#ec6066"));
		}
        pieDataSet.setColors(colors);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 5 dp to pixels using densityDpi/160 as the scale. At 480 dpi the selection
        // shift is 15 px.
        float px = 5 * (metrics.densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }
    
    
    
    /**
     * Implemented by the host activity. The position tells it which page to show.
     */
    public interface OnFragment1SwitchedListener{
        public void onFragmentSwitch(int position);
    }
    
    private void setListener() {
        mIvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The right arrow always asks for position 0.
				listener.onFragmentSwitch(0);
			}
		});
    }
    /**
     * Fills the six text lines, so the views from initView must already exist. Group sums are
     * rounded to two decimals, and the other amounts are shown as received.
     */
    public void setData(TotalListBean totalBean) {
        BigDecimal bg_baina = null;
        BigDecimal bg_win = null;
        
        if(totalBean != null)
        {
            sytotal8 = totalBean.sub_type_8.sy_account;
            sytotal9 = totalBean.sub_type_9.sy_account;
            sytotal4 = totalBean.sub_type_4.sy_account;
            sytotal3 = totalBean.sub_type_3.sy_account;
        	
        	String xianquan = totalBean.sub_type_2.sy_account;
        	String daishou = totalBean.sub_type_5.sy_account;
        	String keyong = totalBean.sub_type_1.sy_account;
        	// Missing amounts are shown as 0.00, which also keeps the BigDecimal constructors from
        	// throwing.
        	if (TextUtils.isEmpty(xianquan)) {
        		xianquan = "0.00";
			}
        	if (TextUtils.isEmpty(daishou)) {
        		daishou = "0.00";
			}
        	if (TextUtils.isEmpty(sytotal8)) {
        		sytotal8 = "0.00";
			}
        	if (TextUtils.isEmpty(keyong)) {
        		keyong = "0.00";
			}
        	if (TextUtils.isEmpty(sytotal4)) {
        		sytotal4 = "0.00";
			}
            BigDecimal bg1 = new BigDecimal(xianquan);
            BigDecimal bg2 = new BigDecimal(daishou);
            BigDecimal bg3 = new BigDecimal(sytotal8);
            BigDecimal bg4 = new BigDecimal(keyong);
            BigDecimal bg5 = new BigDecimal(sytotal4);
            // An amount with more than two decimals is rounded half up. These sums match pie
            // slices 0 and 1.
            bg_baina = bg3.add(bg1).add(bg2).setScale(2, BigDecimal.ROUND_HALF_UP);
            bg_win = bg4.add(bg5).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // With no bean, both summed groups show 0.00.
        if(bg_baina==null){
            tv_baina.setText("0.00 "+ "元");
        }else{
            tv_baina.setText(bg_baina.toString()+ "元");
        }
        // Only "0" or null is replaced with 0.00 here. Any other sub type 9 or 3 string is shown
        // unchanged, and the balances below fall back only when empty.
        if("0".equals(sytotal9) || sytotal9 ==null){
            tv_yinpiao.setText("0.00 "+ "元");
        }else{
            tv_yinpiao.setText(sytotal9+ "元");
        }
        if(bg_win==null){
            tv_winplan.setText("0.00 "+ "元");
        }else{
            tv_winplan.setText(bg_win.toString()+ "元");
        }
        if("0".equals(sytotal3) || sytotal3 ==null){
            tv_sanbiao.setText("0.00 "+ "元");
        }else{
            tv_sanbiao.setText(sytotal3+ "元");
        }
        if(TextUtils.isEmpty(account)){
        	tv_balance.setText("0.00 "+ "元");
        }else{
        	tv_balance.setText(account+ "元");
        }
        if (TextUtils.isEmpty(lock_account)) {
			tv_lockaccount.setText("0.00 "+"元");
		}else{
			tv_lockaccount.setText(lock_account+ "元");
		}
    }
}
