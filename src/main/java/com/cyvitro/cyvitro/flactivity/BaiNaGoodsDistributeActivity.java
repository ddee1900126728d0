/*
 * Shows the confirmation screen for a 白拿 goods order and submits it. It reads the goods details
 * from the launching intent. It then loads the user's shipping addresses, the available balance,
 * and the invest amount and expected income for the chosen period and profit type. The user can
 * change the address, profit type and period before submitting. Each server call builds a request
 * entity from shared fields and starts a Request object with a MyHandler whose dispatchMessage
 * switches on msg.what: 0 is handled as success, and -100, -200 and -300 as failures. Submitting
 * runs a fixed chain: agreement and address checks, a confirm dialog, checkidcard(1), AddGoods
 * uploading the goods, then ensureBaiNa placing the order with the goodsTmp that the upload
 * returned.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.activity.IdCardCertificationActivity;
import com.cyvitro.cyvitro.adapter.AddressManageLVAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.BaiNaInvestAmount;
import com.cyvitro.cyvitro.bean.SplitAddressBean;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Accountlist;
import com.cyvitro.cyvitro.model.AddressBean;
import com.cyvitro.cyvitro.model.AddressListRequestEntity;
import com.cyvitro.cyvitro.model.BaiNaInvestAmountRequestEntity;
import com.cyvitro.cyvitro.model.BaiNaInvestConfirmRequestEntity;
import com.cyvitro.cyvitro.model.BaiNaInvestTypeResponseData;
import com.cyvitro.cyvitro.model.BainaInfo;
import com.cyvitro.cyvitro.model.BainaInfoRequestEntity;
import com.cyvitro.cyvitro.model.BainaInfoResponeseData;
import com.cyvitro.cyvitro.model.BainaInfoResponeseEntity;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.MyearnRequestEntity;
import com.cyvitro.cyvitro.model.MyearnResponesEntity;
import com.cyvitro.cyvitro.model.MyearnResponseDate;
import com.cyvitro.cyvitro.model.RequestAddressListResponseData;
import com.cyvitro.cyvitro.model.RequestAddressListResponseEntity;
import com.cyvitro.cyvitro.model.RequestBaiNaInvestResponseEntity;
import com.cyvitro.cyvitro.model.RequestSplitAddress;
import com.cyvitro.cyvitro.model.RequestSplitAddressResponseData;
import com.cyvitro.cyvitro.model.RequestSplitAddressResponseEntity;
import com.cyvitro.cyvitro.model.SplitAddressRequestEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestAddressList;
import com.cyvitro.cyvitro.request.RequestBaiNaInvestConfirm;
import com.cyvitro.cyvitro.request.RequestBaiNaInvestType;
import com.cyvitro.cyvitro.request.RequestBainaInfo;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestMyearn;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * onClick handles the back arrow, address row, submit button, recharge link, profit-type row and
 * agreement link. The goods block and the seek bar get their own listeners in setListener.
 */
public class BaiNaGoodsDistributeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * REQUEST_ADDRESS_ADD is the only code this class starts an activity with.
	 * REQUEST_ADDRESS_SELECT and REQUEST_ADDRESS_EDIT are only matched in onActivityResult.
	 */
	public static final int REQUEST_ADDRESS_ADD = 100;// 添加地址
	public static final int REQUEST_ADDRESS_SELECT = 1000;// 选择地址
	public static final int REQUEST_LOGIN = 2000;// 登录+注册
	protected static final int REQUEST_ADDRESS_EDIT = 200;// 编辑地址
	
	/**
	 * ACTION_ADDGOODS and ACTION_RECHARGE are compared in checkidcard, while ACTION_INIT and
	 * ACTION_REFRESH are compared in getAddressList. The two pairs share the values 1 and 2, but
	 * each pair is only tested inside its own method.
	 */
	public static final int ACTION_ADDGOODS = 0x1;
	private static final int ACTION_INIT = 0x1;
	public static final int ACTION_RECHARGE = 0x2;
	private static final int ACTION_REFRESH = 0x2;
	
	private ImageView iv_back;
	private LinearLayout mLLGoods;
	private TextView mTvGoodsName;
	private TextView mTvGoodsPrice;
	private TextView mTvGoodsFreight;
	private TextView mTvGoodsCount;
	private LinearLayout mLlProfitMethod;
	private TextView mTvProfitType;
	private CustomerEditText mEtOrder_invoice;
	private TextView mTvAvailableAccount;
	private TextView mTvRecharge;
	private SeekBar mSbSeekBar;
	private TextView mTvInvestPeriod;
	private TextView mTvInvestAccount;
	private TextView mTvSpecIncome;
	private CheckBox mCbRead;
	private TextView mBiaNaAgreement;
	private LinearLayout line_address;
	private LinearLayout ll_address_empty;
	private Button btn_next;
	/**
	 * 顶部详情视图
	 */
	private View mDotttedLine;
	private TextView mTvName;
	private TextView mTvPhone;
	private TextView mTvAddressDistrict;
	private TextView mTvAddressDetails;
	
	/**
	 * Goods details copied from the intent extras in getExtras. price feeds the invest amount
	 * request, while goods_price is displayed and uploaded with the goods.
	 */
	private String connect_url ;
	private String params;
	private String price;
	/**
	 * Set by the success callback of AddGoods. ensureBaiNa reads its nid as the goods id, so
	 * ensureBaiNa only runs after that upload has succeeded.
	 */
	private BainaInfo goodsTmp;
	private String goodsFright;
	private String goods_price;
	private String name;
	/**
	 * Number of months as a string, without the 个月 suffix. initData sets it from the layout text,
	 * and the seek bar overwrites it while moving.
	 */
	private String period;
	private String profitText;
	/**
	 * "1" stands for 有收益 and "2" for 无收益, and profitText holds the matching label. If the extra is
	 * neither value, profitText stays null and the profit row shows no text.
	 */
	private String profitType;
	private String count;
	/**
	 * Receiver details of the currently chosen address. address is also sent to getSplitAddress.
	 * phone is read back from mTvPhone just before the order is confirmed.
	 */
	private String phone;
	private String address;
	private String orderInvoice;
	private String contactName;
	/**
	 * Raw address list from the latest getAddressList response, appended to mDatas.
	 */
	private List<AddressBean> list_temp;
	/**
	 * Addresses listed in the popup, with the first is_default "2" entry moved to index 0.
	 * getAddress replaces this reference with the server's list, while getAddressList clears and
	 * refills the same object.
	 */
	private List<AddressBean> mDatas = new ArrayList<AddressBean>();
	
	/**
	 * Province, city, town and remaining street part of address, as split by the server in
	 * getSplitAddress.
	 */
	private String split_province ;
	private String split_city;
	private String split_town ;
	private String split_address ;
	private SplitAddressBean dto ;
	private AddressManageLVAdapter mAdapter ;
	/** 地址选择PopupWindow**/
	private PopupWindow mWindow;
	/**
	 * 收益方式的控件
	 */
	private TextView mMessage1;
	private TextView mMessage2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters. getExtras fills the fields that initData and getInvestAmount read, and
		// initData sets period from the layout before the first amount request.
		getExtras();
		loadXml();
		initView();
		initData();
		setListener();
		getInvestAmount(period, profitType);
	}
	
	private void getExtras() {
		// Each missing key leaves its field null. This assumes the launching intent carries an
		// extras bundle at all.
		Bundle bundle = getIntent().getExtras();
		name = bundle.getString("name");
		connect_url = bundle.getString("connect_url");
		params = bundle.getString("params");
		price = bundle.getString("price");
		count = bundle.getString("goods_num");
		goodsFright = bundle.getString("goods_freight");
		profitType = bundle.getString("profit_type");
		goods_price = bundle.getString("goods_price");
		if ("1".equals(profitType)) {
			profitText = "有收益";
		} else if ("2".equals(profitType)) {
			profitText = "无收益";
		}
	}
	
	public void loadXml() {
		setContentView(R.layout.fl_activity_baina_goods_distribute);
	}

	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		mSbSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);
		line_address = (LinearLayout) findViewById(R.id.line_address);
		ll_address_empty = (LinearLayout) findViewById(R.id.baina_address);
		btn_next = (Button) findViewById(R.id.btn_next);
		
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvAddressDistrict = (TextView) findViewById(R.id.tv_address_district);
		mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
		
		mLLGoods = (LinearLayout) findViewById(R.id.ll_goods);
		mDotttedLine = findViewById(R.id.dotted_line);
		mDotttedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mTvGoodsName = (TextView) findViewById(R.id.goods_name);
		mTvGoodsPrice = (TextView) findViewById(R.id.goods_price);
		mTvGoodsFreight = (TextView) findViewById(R.id.goods_freight);
		mTvGoodsCount = (TextView) findViewById(R.id.goods_count);
		mLlProfitMethod = (LinearLayout) findViewById(R.id.goods_profitmethod);
		mTvProfitType = (TextView) findViewById(R.id.tv_goods_profitmethod);
		mEtOrder_invoice = (CustomerEditText) findViewById(R.id.ce_order_remarks);
		mTvAvailableAccount = (TextView) findViewById(R.id.tv_avaliableaccount);
		mTvRecharge = (TextView) findViewById(R.id.tv_recharge);
		mTvInvestPeriod = (TextView) findViewById(R.id.tv_invest_period);
		mCbRead = (CheckBox) findViewById(R.id.cb_read);
		mTvInvestAccount = (TextView) findViewById(R.id.tv_invest_account);
		mTvSpecIncome = (TextView) findViewById(R.id.tv_specincome);
		mBiaNaAgreement = (TextView) findViewById(R.id.baina_agreement);
	}

	private void initData() {
		mTvGoodsName.setText(name);
		mTvGoodsPrice.setText("￥"+goods_price);
		mTvGoodsFreight.setText(goodsFright + "元");
		mTvGoodsCount.setText(count);
		mTvProfitType.setText(profitText);
		// Example: a layout text of "3个月" gives period "3". This runs before the seek bar is
		// touched, so the first amount request uses the layout's default period.
		period = mTvInvestPeriod.getText().toString().trim().replace("个月", "");
		// Index 0 shows the first entry after the default address has been moved to the front.
		getAddress(0);
		getAccountBalance();
	}

	public void setListener() {
		iv_back.setOnClickListener(this);
		line_address.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		mTvRecharge.setOnClickListener(this);
		mLlProfitMethod.setOnClickListener(this);
		mBiaNaAgreement.setOnClickListener(this);
		// Tapping the goods block closes this screen instead of opening anything.
		mLLGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//设置滑动条的监听
		mSbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// New amounts are requested only when the finger lifts, so dragging across
						// several months sends a single request.
						getInvestAmount(period, profitType);
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
		
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// The minimum period is one month. Progress 0 shows "1个月" and sets period
						// to "1", and other values pass through unchanged.
						if (progress == 0) {
							progress = 1;
						}
						mTvInvestPeriod.setText(progress + "个月");
						period = progress + ""; // 修改period
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		if(v==line_address){
			//选择收货地址
			shouAddressSelectPopupWindow();
		}else if(v==btn_next){
			//判断是否选择了协议
			if(!mCbRead.isChecked()){
				showEnsureDialog("您还未同意协议!");
			}else{
				//判断是否有地址
				String addressDistrict = mTvAddressDistrict.getText().toString();
				String addressDetails = mTvAddressDetails.getText().toString();
				if(TextUtils.isEmpty(addressDistrict)||TextUtils.isEmpty(addressDetails)){
					showEnsureDialog("您的地址不能为空!");
				}else{
					final CustomerDialog dialog = new CustomerDialog(this);
					dialog.AlertMessageDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									checkidcard(1);
								}
							}, "确定白拿订单?", null, "取消", "确定");
				}
				
			}
		}else if(v==mTvRecharge){
			//验证实名验证
			checkidcard(2);
		}else if(v==mLlProfitMethod){
			//收益方式
			showProfitSelectPopupWindow();
		}else if(v==mBiaNaAgreement){
			//查看白拿协议
			Bundle bundle = new Bundle();
			// PdfSampleActivity is told which agreement to show through the agreement extra.
			bundle.putString("agreement", "baina");
			openActivity(PdfSampleActivity.class, bundle);
		}else if(v==iv_back){
			finish();
		}
	}
	
	/**
	 * 收益方式
	 */
	private void showProfitSelectPopupWindow() {
		// Each call inflates a new view and builds a new local PopupWindow. The option listeners
		// below capture it so they can dismiss it.
		View view = View.inflate(this, R.layout.fl_profit_select, null);
		mMessage1 = (TextView) view.findViewById(R.id.tv_message1);
		mMessage2 = (TextView) view.findViewById(R.id.tv_message2);
		mMessage1.setText("有收益");
		mMessage2.setText("无收益");
		int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		final PopupWindow window=new PopupWindow(view,width,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		window.setAnimationStyle(R.style.PopupWindowAnimation_Bottom_To_Top);
		// Dims the activity window to 0.3 while the popup is open. Every dismissal path below sets
		// it back to 1.
		changeBackgroundAlpha(0.3f);
		window.setFocusable(true);
		view.setFocusableInTouchMode(true);
		window.setFocusable(true);
		// A background drawable must be set for setOutsideTouchable to close the popup on outside
		// taps on older platform versions.
		window.setBackgroundDrawable(new ColorDrawable());
		window.setOutsideTouchable(true);
		window.setContentView(view);
		window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		//点击有收益
		mMessage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profitText = "有收益";
				mTvProfitType.setText(profitText);
				profitType = "1";
				// The amounts are recalculated with the current period as soon as the profit type
				// changes.
				getInvestAmount(period, profitType);
				
				//隐藏页面
				window.dismiss();
				changeBackgroundAlpha(1);
			}
		});
		//点击无收益
		mMessage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profitText = "无收益";
				mTvProfitType.setText(profitText);
				profitType = "2";
				getInvestAmount(period, profitType);
				
				//隐藏页面
				window.dismiss();
				changeBackgroundAlpha(1);
			}
		});
		
		// A touch that reaches the root view itself, rather than one of the option rows, dismisses
		// the popup. Returning false leaves the event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				window.dismiss();
				changeBackgroundAlpha(1);
				return false;
			}
		});
		// Covers back presses and outside taps, which bypass the listeners above.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeBackgroundAlpha(1);
			}
		});
		
	}
	
	/**
     * 展示地址的选择界面
     */
    private void shouAddressSelectPopupWindow() {
    	//利用相应事件类PopupWindow作为下拉列表,listView为下拉内容
        View mContentView = View.inflate(mContext, R.layout.fl_activity_addressselect, null);
        // Falls back to a bare light grey ListView if inflation yields nothing.
        if(mContentView == null){
        	mContentView = new ListView(mContext);
        	mContentView.setBackgroundColor(Color.LTGRAY);
        }
        int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // The window object is kept across openings and only its content is swapped. The listeners
        // are registered again on each call.
        if(mWindow==null){
        	mWindow=new PopupWindow(mContentView, width, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        }else{
        	mWindow.setContentView(mContentView);
        }
        ListView mListView = (ListView) mContentView.findViewById(R.id.addressmanage_listView);
        // Starts an address reload. Its callback clears and refills mDatas in place, then calls
        // notifyDataSetChanged on the adapter created on the next line.
        getAddressList(ACTION_INIT);
        mAdapter = new AddressManageLVAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Footer row holding the add-address button. It is appended to the newly inflated list on
        // every opening.
        View footer = getLayoutInflater().inflate(R.layout.fl_activity_adress,mListView,false);
		footer.setLayoutParams(layoutParams);
		mListView.addFooterView(footer);
		LinearLayout mLLAdd = (LinearLayout) footer.findViewById(R.id.addressmanage_ll_add);
		
        //设置动画效果
        mWindow.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);
      //设置窗口透明度
        changeBackgroundAlpha(0.3f);
        //设置PopupWindow获取焦点才能响应点击事件
        mWindow.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
 
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable());
        mWindow.setOutsideTouchable(true);

        mWindow.showAtLocation(mContentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        
        //listView的条目的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				//设置窗口透明度
				changeBackgroundAlpha(1);
				// Picking an address fills the name and phone at once. The district and detail
				// lines wait for getSplitAddress to answer.
				AddressBean addressBean = (AddressBean) mAdapter.getItem(position);
				contactName = addressBean.getContact();
				mTvName.setText(contactName);
				mTvPhone.setText(addressBean.getPhone());
				address = addressBean.getAddress();
				ll_address_empty.setVisibility(View.GONE);
				line_address.setVisibility(View.VISIBLE);
				getSplitAddress(address);
				mWindow.dismiss();
			}
		});
        mLLAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At most 10 addresses: with 10 or more in mDatas the add screen is not opened.
				// The add screen's result comes back to onActivityResult with REQUEST_ADDRESS_ADD.
				if(mDatas.size()>=10){
					showEnsureDialog("您的添加地址超过上限10个");
				}else{
					Intent intent = new Intent(BaiNaGoodsDistributeActivity.this,
							AddressDetailActivity.class);
					startActivityForResult(intent, REQUEST_ADDRESS_ADD);
				}
			}
		});
        // A touch that reaches the popup's root view dismisses it and restores the window alpha.
        // Returning false leaves the event unconsumed.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mWindow.dismiss();
				changeBackgroundAlpha(1);
				return false;
			}
		});   
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				changeBackgroundAlpha(1);
			}
		});
    }
	
	/**
	 * 检查数据
	 */
	private boolean check(){
		// When no address is loaded, this opens the address popup and returns false, so AddGoods
		// uploads nothing. Otherwise an empty freight becomes "0" before it is sent.
		boolean flag = true ;
		if(mDatas==null || mDatas.size() == 0) {
			shouAddressSelectPopupWindow();	
			flag = false;
		}else{
			if (TextUtils.isEmpty(goodsFright)) {
				goodsFright = "0";
			}
		}
		return flag ;
	}
	
	/**
	 * 上传商品信息到服务器
	 */
	private void AddGoods(){
		// Reached from checkidcard once the user's card_status is "2" and the action is
		// ACTION_ADDGOODS.
		if (check()){
			// Double and single quotes in the goods name and parameters are replaced by spaces
			// before upload. For example, 5"x'2' becomes 5 x 2 followed by a space.
			String commodity_name = name.replaceAll("\"", " ");
			String commondity_prams = params.replaceAll("\"", " ");
			String new_name = commodity_name.replaceAll("'", " ");
			String new_params = commondity_prams.replace("'", " ");
			
			BainaInfoRequestEntity requestEntity  = new BainaInfoRequestEntity();
			// The user id is set only when BaseApplication.mUser exists and has an id. Otherwise
			// the request is sent without it.
			if(BaseApplication.mUser!=null&& BaseApplication.mUser.getId()!=null){
				requestEntity.setUser_id(BaseApplication.mUser.getId());
			}
			requestEntity.setUrl_link(connect_url);
			requestEntity.setName(new_name);
			requestEntity.setProperties(new_params);
			requestEntity.setPrice(goods_price);
			requestEntity.setExpress(goodsFright);
			new RequestBainaInfo(new MyHandler(){
				@Override
				public void dispatchMessage(Message msg) {
					switch (msg.what) {
					case 0:
						StopLoading();
						BainaInfoResponeseEntity responeseEntity = (BainaInfoResponeseEntity) msg.obj;
						BainaInfoResponeseData data = responeseEntity.getData();
						goodsTmp = data.getGoodsTmp();
						// The phone shown on screen is captured here, just before ensureBaiNa
						// sends it as the receiver mobile.
						phone = mTvPhone.getText().toString().trim();
						//商品信息上传成功,直接下白拿订单
						ensureBaiNa();
						break;
					// For -100 and -200, msg.obj is shown directly as the error text.
					case -100:
					case -200:
						StopLoading();
						showEnsureDialog(msg.obj.toString());
						break;
					// -300 carries a BaseEntity. With an empty ret, the server's msg is shown.
					// Otherwise ret is parsed as an int and mapped to a fixed message, with
					// anything outside 301 to 305 becoming 未知错误.
					case -300:
						StopLoading();
						BaseEntity baseEntity = (BaseEntity) msg.obj ;
						String ret = baseEntity.getRet();
						String errorMessage ;
						if(TextUtils.isEmpty(ret)){
							errorMessage = baseEntity.getMsg();
						}else{
							switch(Integer.parseInt(baseEntity.getRet())){
							case 301:
								errorMessage = "参数不全";
								break ;
							case 302:
								errorMessage = "参数不符合规范";
								break ;
							case 303:
								errorMessage = "商品价格错误";
								break ;
							case 304:
								errorMessage = "快递费错误";
								break ;
							case 305:
								errorMessage = "用户不存在";
								break ;
							default :
								errorMessage = "未知错误";
								break ;
							}
						}
						showEnsureDialog(errorMessage);
						break;
					}
					// The base handler is still called after every branch.
					super.dispatchMessage(msg);
				}
			}, requestEntity).start();
		}
	}
	
	/**
	 * 获取收货地址列表并显示指定位置的地址
	 */
	private void getAddress(final int position){
		AddressListRequestEntity requestEntity = new AddressListRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		StartLoading(this, "正在加载中...");
		new RequestAddressList(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				// The waiting dialog closes on every outcome. On success with addresses the
				// loading state stays open until getSplitAddress calls StopLoading.
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					RequestAddressListResponseEntity responseEntity = (RequestAddressListResponseEntity) msg.obj;
					RequestAddressListResponseData data = responseEntity.getData();
					if(data!=null&&data.getUseraddress()!=null){
						// The reference is replaced only when the response contains a list. A
						// missing data or useraddress keeps the previous contents.
						mDatas = data.getUseraddress();
					}
					if(mDatas==null || mDatas.size() == 0){
						StopLoading();
						ll_address_empty.setVisibility(View.VISIBLE);
						line_address.setVisibility(View.GONE);
						// With no addresses the placeholder becomes the way into the selection
						// popup, whose footer offers adding one.
						ll_address_empty.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								shouAddressSelectPopupWindow();
							}
						});
						
					}else{
						ll_address_empty.setVisibility(View.GONE);
						line_address.setVisibility(View.VISIBLE);
						//将默认的地址放在第一条
						for(int x=0;x<mDatas.size();x++){
							if("2".equals(mDatas.get(x).getIs_default())){
								AddressBean bean1 = mDatas.remove(x);
								mDatas.add(0, bean1);
								break;
							}
						}
						// position is applied to the reordered list.
						final AddressBean final_address = mDatas.get(position);
						contactName = final_address.getContact();
						mTvName.setText(contactName);
						mTvPhone.setText(final_address.getPhone());
						address = final_address.getAddress();
						//获取该地址的省市区
						getSplitAddress(address);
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
					String errorMessage ;
					// The error code here comes from getRetCode rather than from parsing getRet.
					switch(((BaseEntity) msg.obj).getRetCode()){
						case 301:
							errorMessage = "参数不符合规范";
							break;
						 case 302:
							errorMessage = "用户不存在";
							break;
						 case 500:
							errorMessage = "系统错误";
							break;
						 default :
							errorMessage = "未知错误";
							break;
					 }
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
			
		}, requestEntity).start();
	}
	
	// 编辑收货地址的Activity返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The selection result carries a position extra that goes straight to getAddress.
		// getAddress reloads the list before showing that index.
		if(requestCode == REQUEST_ADDRESS_SELECT){
			 switch (resultCode) {
            case RESULT_OK:
            	ll_address_empty.setVisibility(View.GONE);
				line_address.setVisibility(View.VISIBLE);
            	int position = data.getExtras().getInt("position");
            	getAddress(position);
                break;
			 }
		}else if(requestCode == REQUEST_ADDRESS_ADD || requestCode == REQUEST_ADDRESS_EDIT){
			 switch (resultCode) {
			 	// 添加或者编辑地址返回
		         case RESULT_OK:
		        	 // Refreshes the popup list after an address is added or edited. The callback
		        	 // notifies the adapter again once the data arrives.
		        	 getAddressList(ACTION_REFRESH);
		        	 //重新刷新列表
                	 mAdapter.notifyDataSetChanged();
		             break;
			 	}
		}
	}
	
	/**
	 * 根据地址获取省市区县
	 */
	private void getSplitAddress(String address){
		// Sends the full address string to the server for splitting. It also ends the loading
		// state that getAddress leaves open.
		SplitAddressRequestEntity requestEntity = new SplitAddressRequestEntity();
		requestEntity.setAddress(address);
		new RequestSplitAddress(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				String errorMessage ;
				switch (msg.what) {
				case 0:
					StopLoading();
					RequestSplitAddressResponseEntity responseEntity = (RequestSplitAddressResponseEntity) msg.obj;
					RequestSplitAddressResponseData data = responseEntity.getData();
					dto = data.getAddresslist();
					split_province = dto.getSplit_province();
					split_city = dto.getSplit_city();
					split_town = dto.getSplit_town();
					split_address = dto.getSplit_address();
					// District line example: province P, city C and town T are shown as P/C/T/,
					// with the remaining street part on the detail line.
					mTvAddressDistrict.setText(split_province+"/"+split_city+"/"+split_town+"/");
					mTvAddressDetails.setText(split_address);
					break;
				case -100:
					StopLoading();
					// For -100 a fixed network message is shown instead of msg.obj.
					showEnsureDialog("连接异常，请检测网络连接 ");
					break;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					switch(((BaseEntity) msg.obj).getRetCode()){
						case 301:
							errorMessage = "参数不符合规范";
							break;
						 case 500:
							errorMessage = "系统错误";
							break;
						 default :
							errorMessage = "未知错误";
							break;
					 }
					showEnsureDialog(errorMessage);
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}
	
	/**
	 * 获取可用的资金
	 */
	private void getAccountBalance() {
		// The user id string is parsed to an int for this request, so it must be numeric.
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		MyearnRequestEntity myearnRequestEntity = new MyearnRequestEntity();
		myearnRequestEntity.setUserid(userid);
		new RequestMyearn(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					MyearnResponesEntity responesEntity = (MyearnResponesEntity) msg.obj;
					MyearnResponseDate data = responesEntity.getData();
					Accountlist dto = data.getAccountlist();
					// An empty account value shows 0.00元. The break leaves the switch early, so
					// the parse below is skipped but super.dispatchMessage still runs.
					if (TextUtils.isEmpty(dto.getAccount())) {
						mTvAvailableAccount.setText("0.00元");
						break;
					}
					Double account_balance = Double.parseDouble(dto.getAccount());
					String balance = Utils.formatAmt(account_balance);

					mTvAvailableAccount.setText(balance + "元");
					break;
				case -100:
				case -200:
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					BaseEntity entity = (BaseEntity) msg.obj;
					showEnsureDialog(entity.getMsg());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, myearnRequestEntity).start();
	}
	
	/**
	 * 检查实名验证
	 */
	private void checkidcard(final int action) {
		// The user id is parsed to an int and sent back as a string.
		String suserid = BaseApplication.mUser.getId();
		int userid = Integer.parseInt(suserid);
		AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid(userid+"");
		StartLoading(this, "正在加载中...");
		new RequestAccountSecurity(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					StopLoading();
					AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
					AccountSecurityResponseData newDate = 
							accountSecurityResponseEntity.getData();
					// Branches on card_status. "1" shows a toast and opens
					// IdCardCertificationActivity. "2" continues with AddGoods for action 1 and
					// findcard for any other action. Any other status, or a null users_approve,
					// ends here without further action.
					Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
					if (users_approve != null) {
						String card_status = users_approve.getCard_status();
						if ("1".equals(card_status)) {//未实名认证
							new MessageToast(BaiNaGoodsDistributeActivity.this,"您还没有实名认证\n请先实名认证").show();
							openActivity(IdCardCertificationActivity.class);
						} else if ("2".equals(card_status)) {
							if (ACTION_ADDGOODS == action) {
								AddGoods();
							} else {// 充值
								findcard(action);
							}
						}
					}
					break;
				case -100:
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity entity = (BaseEntity) msg.obj;
					showEnsureDialog(entity.getMsg().toString());
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {
				// A login timeout also closes the loading indicator opened above.
				StopLoading();
				super.onLoginTimeOut();
			}
		}, accountSecurityRequestEntity).start();
	}
	
	/**
	 * 充值之前查询用户是否有快捷银行卡
	 */
	private void findcard(final int action) {
		// Decides where recharging starts. With no cards it opens MyBankCardActivity to add one.
		// With a card whose quick is "1" it opens RechargeActivity. Otherwise it opens
		// MyBankCardActivity so a quick card can be set.
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();
		String useid = BaseApplication.mUser.getId();
		int userid= Integer.parseInt(useid);
		findbankcardRequestEntity.setUserid(userid);
		new RequestFindbankcard(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					StopLoading();
					FindbankcardResponseEntity findbankcardResponseEntity = 
							 (FindbankcardResponseEntity)msg.obj;
					FindbankcardResponseData myDate = 
							findbankcardResponseEntity.getData();
					List<Creditcardlist> cr = myDate.getCreditcardlist();
					if (cr == null || cr.size() == 0) {//去添加银行卡
						new MessageToast(BaiNaGoodsDistributeActivity.this,"您还没有添加银行卡\n请先添加银行卡").show();
						openActivity(MyBankCardActivity.class);
						break ;
					}
					// Stops at the first quick card, and the else-if fires only when the last
					// index is reached without a match. Example: quick values 0, 1 open
					// RechargeActivity at i = 1, while 0, 0 open MyBankCardActivity at i = 1.
					for (int i = 0; i < cr.size(); i++) {
						if (cr.get(i).getQuick().equals("1")) {
							openActivity(RechargeActivity.class);
							break;
						} else if (i == cr.size() - 1 ) {//没有快捷支付卡
							new MessageToast(mContext,"您还没有快捷支付卡\n请先设置快捷支付卡").show();
							openActivity(MyBankCardActivity.class);
							break ;
						}
					}
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:
					StopLoading();
					BaseEntity errorEntity = (BaseEntity) msg.obj;
					String content = errorEntity.getMsg().toString();
					showEnsureDialog(content);
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, findbankcardRequestEntity).start();
	}
	
	/**
	 * Unlike getAddress, this keeps the same mDatas object and refills it. The adapter is then
	 * told to redraw.
	 */
	private void getAddressList(final int action){
		AddressListRequestEntity requestEntity = new AddressListRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		StartLoading(this, "正在加载中...");
		new RequestAddressList(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				String errorMessage;
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case 0:
					StopLoading();
					RequestAddressListResponseEntity responseEntity = (RequestAddressListResponseEntity) msg.obj;
					RequestAddressListResponseData data = responseEntity.getData();
					list_temp = data.getUseraddress();
					// Both actions clear the list before appending, so the result is the server
					// list alone, never a merge with older entries.
					if(action == ACTION_REFRESH){//刷新
						 if(mDatas!=null){
							 //地址刷新之前先清除之前的数据
							 mDatas.clear();
						 }	
						}
					if(action == ACTION_INIT){//初始化
						if(mDatas!=null){
							mDatas.clear();
						}
					}
					if(list_temp!=null&&list_temp.size()!=0){
						for(int x=0;x<list_temp.size();x++){
							mDatas.add(list_temp.get(x));
						}
					}
					// The default address moves to index 0 through toTop, which reorders the list
					// in place.
					if(mDatas!=null){
						for(int x=0;x<mDatas.size();x++){
							if("2".equals(mDatas.get(x).getIs_default())){
								mDatas = toTop(mDatas, x);
								break;
							}
						}
					}
					
					// mAdapter here is the one set in shouAddressSelectPopupWindow.
					mAdapter.notifyDataSetChanged();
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
					 switch(((BaseEntity) msg.obj).getRetCode()){
					 case 301:
						 errorMessage = "参数不符合规范";
						 showEnsureDialog(errorMessage);
						 break;
					 case 302:
						 errorMessage = "用户不存在";
						 showEnsureDialog(errorMessage);
						 break;
					 case 500:
						 errorMessage = "系统错误";
						 showEnsureDialog(errorMessage);
						 break;
					 default :
						 errorMessage = "未知错误";
						 showEnsureDialog(errorMessage);
						 break;
					 }
					break;
				}
				super.dispatchMessage(msg);
			}
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}
	
	/**
	 * 获取投资的金額和收益
	 */
	private void getInvestAmount(String period,String profit){
		// Asks the server for the invest amount and expected interest for the given period and
		// profit type, using the current freight and price fields. Both values arrive as strings
		// and are parsed to doubles.
		BaiNaInvestAmountRequestEntity requestEntity = new BaiNaInvestAmountRequestEntity();
		requestEntity.setPeriod_type(period);
		requestEntity.setProfit_type(profit);
		requestEntity.setExpress(goodsFright);
		requestEntity.setPrice(price);
		new RequestBaiNaInvestType(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				String errorMessage ;
				switch(msg.what){
				case 0:
					StopLoading();
					RequestBaiNaInvestResponseEntity responseEntity = (RequestBaiNaInvestResponseEntity) msg.obj;
					BaiNaInvestTypeResponseData data = responseEntity.getData();
					BaiNaInvestAmount dto = data.getAmount();
					Double invest_amount = Double.parseDouble(dto.getInvest_amount());
					Double interest = Double.parseDouble(dto.getInterest());
					String amount = Utils.formatAmt(invest_amount);
					mTvInvestAccount.setText(amount+"元");
					//截取保留两位小数
					DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)); 
					String formatMoney = df.format(interest);
					Double fMoney = Double.parseDouble(formatMoney);
					if(fMoney<1){
						mTvSpecIncome.setText("0"+formatMoney+"元");
					}else{
						String income = Utils.formatAmt(fMoney);
						mTvSpecIncome.setText(income+"元");
					}
					break ;
				case -100:
					StopLoading();
					showEnsureDialog("连接异常，请检测网络连接 ");
					break ;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break ;
				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj ;
					String ret = baseEntity.getRet();
					// Same ret handling as in AddGoods. Here 301 to 306 and 500 have their own
					// messages.
					if(TextUtils.isEmpty(ret)){
						errorMessage = baseEntity.getMsg();
					}else{
						switch(Integer.parseInt(baseEntity.getRet())){
						case 301:
							errorMessage = "参数不全";
							break ;
						case 302:
							errorMessage = "参数不符合规范";
							break ;
						case 303:
							errorMessage = "收益类型错误";
							break ;
						case 304:
							errorMessage = "投资期限错误";
							break ;
						case 305:
							errorMessage = "商品价格错误";
							break ;
						case 306:
							errorMessage = "快递费错误";
							break ;
						case 500:
							errorMessage = "系统错误";
							break ;
						default :
							errorMessage = "未知错误";
							break ;
						}
					}
					showEnsureDialog(errorMessage);
					break ;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}
	
	/**
	 * 确定白拿订单
	 */
	private void ensureBaiNa(){
		// Places the order with the goods id from goodsTmp and the period, profit type and
		// receiver fields captured earlier.
		BaiNaInvestConfirmRequestEntity requestEntity = new BaiNaInvestConfirmRequestEntity();
		requestEntity.setUser_id(BaseApplication.mUser.getId());
		requestEntity.setGoods_id(goodsTmp.getNid());
		requestEntity.setProfit_type(profitType);
		requestEntity.setPeriod_type(period);
		requestEntity.setReceiver(contactName);
		requestEntity.setReceiver_address(address);
		requestEntity.setReceiver_mobile(phone);
		requestEntity.setCtn(count);
		// An empty invoice title is sent as 个人.
		orderInvoice = mEtOrder_invoice.getText().toString().trim();
		if(TextUtils.isEmpty(orderInvoice)){
			orderInvoice = "个人";
		}
		requestEntity.setBill(orderInvoice);
		new RequestBaiNaInvestConfirm(new MyHandler(){
			@Override
			public void dispatchMessage(Message msg) {
				String errorMessage ;
				switch(msg.what){
				case 0:
					StopLoading();
					//准备跳转到成功的页面并且销毁所有的activity
					openActivity(BaiNaSubmitSuccessActivity.class);
					//发送下单成功的广播
					Intent intent = new Intent();
					// After the success screen is opened, the com.cyvitro.action.ordersuccess
					// broadcast is sent for any registered receivers.
					intent.setAction("com.cyvitro.action.ordersuccess");
					sendBroadcast(intent);
					
					// Asks BaseApplication to finish activities, passing its getList() count minus
					// one.
					BaseApplication.getInstance().finishActivityCount(
							BaseApplication.getList()-1);
					break ;
				case -100:
					StopLoading();
					showEnsureDialog("连接异常，请检测网络连接 ");
					break ;
				case -200:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break ;
				case -300:
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj ;
					String ret = baseEntity.getRet();
					if(TextUtils.isEmpty(ret)){
						errorMessage = baseEntity.getMsg();
					}else{
						// Every code except 307 just shows its mapped message.
						switch(Integer.parseInt(baseEntity.getRet())){
						case 301:
							errorMessage = "参数不全";
							showEnsureDialog(errorMessage);
							break ;
						case 302:
							errorMessage = "参数不符合规范";
							showEnsureDialog(errorMessage);
							break ;
						case 303:
							errorMessage = "收益类型错误";
							showEnsureDialog(errorMessage);
							break ;
						case 304:
							errorMessage = "投资期限错误";
							showEnsureDialog(errorMessage);
							break ;
						case 305:
							errorMessage = "用户不存在";
							showEnsureDialog(errorMessage);
							break ;
						case 306:
							errorMessage = "商品不存在";
							showEnsureDialog(errorMessage);
							break ;
						case 307:
							errorMessage = "账户余额不足";
							// Insufficient balance offers a 去充值 button that leads to findcard, the
							// same bank-card check the recharge link reaches after verification.
							final CustomerDialog dialog = new CustomerDialog(BaiNaGoodsDistributeActivity.this);
							dialog.AlertMessageDialog(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											findcard(1);
										}
									}, errorMessage, null, "取消", "去充值");
							break ;
						case 500:
							errorMessage = "系统错误";
							showEnsureDialog(errorMessage);
							break ;
						default :
							errorMessage = "未知错误";
							showEnsureDialog(errorMessage);
							break ;
						}
					}
					
					break ;
				}
				super.dispatchMessage(msg);
			}
		}, requestEntity).start();
	}
	
	/**
	 * 将地址放在列表第一项
	 */
	public List<AddressBean> toTop(List<AddressBean> datas,int position){
		// Moves the item at position to index 0 in place and returns the same list. For example,
		// [A, B, C] with position 2 becomes [C, A, B].
		AddressBean bean1 = datas.remove(position);
		datas.add(0, bean1);
		return datas;
	}
	
	/**
     * 设置添加屏幕的背景透明度
     */
    private void changeBackgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window. A value of 0.3 dims everything behind a
        // popup, and 1 makes the window opaque again.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }
}
