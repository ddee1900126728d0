/*
 * Collects a product link, name, spec, price and freight, validates them, and then shows a bottom
 * popup where the buyer picks a quantity and a profit-sharing option before the distribute
 * activity opens with a Bundle of the values. onCreateView inflates the layout, finds the views in
 * init, attaches click listeners and registers an order-success broadcast receiver. When that
 * broadcast arrives, the receiver empties the inputs and unregisters itself, and onHiddenChanged
 * registers it again and clears the form each time the fragment is shown. check must succeed
 * before showEnsurePopupWindow runs, because check fills the string fields that the popup parses
 * and forwards.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.BaiNaGoodsDistributeActivity;
import com.cyvitro.cyvitro.flactivity.BaiNaKnowMoreActivity;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.utils.CustomerEditText;

import java.text.DecimalFormat;

public class HomePage2Fragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared result holder that indexOfString overwrites on every call; check declares a local of
	 * the same name, which hides this field there.
	 */
	private boolean flag = false;// //判断链接
	private View contentView;
	private Button btn_next;
	private LinearLayout line_all;
	private ImageView iv_back;// 返回
    private ImageView mIvToTaoBao, mIvToJD, mIvToTmall; // 跳转淘宝， 京东，天猫主页
	/**
	 * Link text after the focus listener has cut away everything before "http" or "www".
	 */
	private String con_url = "";// 根据中间的关键字符串进行摘取
	private EditText ce_connect;// 商品所在的链接
	private CustomerEditText ce_goods_name;// 商品名称
	private CustomerEditText ce_specification_param;// 商品规格参数
	private CustomerEditText ce_goods_price;// 商品价格
	private CustomerEditText ce_goods_freight;// 商品运费
	private ImageView image_clear;// 清空
	/**
	 * Set by the link field's focus listener; the text watcher changes the clear icon only while
	 * this is true.
	 */
	private boolean isFocus = false;// 判断edittext是否聚焦
	private ImageView baina_instructions;
	/**
	 * Non-null exactly while a receiver is registered, so registration and unregistration can both
	 * check it.
	 */
	private MyBroadcastReciver orderSuccessReceiver;// 下单成功广播接收器

	/**
	 * Filled from the inputs by check; the popup parses goodsPrice and freight, and the confirm
	 * button forwards all five.
	 */
	private String connect, goodsName, params, goodsPrice, freight; // 商品连接， 名称，参数，价格，运费
	/**
	 * Switched between "1" and "2" by the two profit buttons in the popup, then sent as
	 * "profit_type".
	 */
	private String profit_type = "1";// 1表示按合利益分成
	private String total_money = "0";// 商品价格
	private String foreightMoney = "0";// 运费
	private String unitPrice = "0";// 单位产品价格
	private TextView goods_price, goods_freight;

	private PopupWindow popupWindow;// 定义popupWindow
	private TextView profit_ok;// 同意合利分润-确定
	private TextView profit_no;// 同意合利分润-取消
	private TextView goods_name;// 商品名称
	private TextView goods_sum;// 商品数量
	private TextView tv_reduce;// 减
	private TextView tv_plus;// 加
	/**
	 * Reset to 1 each time the popup opens; the minus and plus buttons keep it between 0 and 10.
	 */
	private int goods_amount = 1;// 商品数量
	private double sum_money = 0;// 总价格
	/**
	 * Total price formatted with "#.00"; it is set only by the minus and plus handlers, and
	 * confirm sends it as "price" when more than one item is chosen.
	 */
	private String all_money;
	private double unit_price = 0;// 单位价格
	private double foreight_price = 0;// 运费

    /**
     * The context argument is not used; the method returns a new fragment with no arguments.
     */
    public static HomePage2Fragment newInstance (Context mcontext){
        HomePage2Fragment homePage2Fragment = new HomePage2Fragment();
        return homePage2Fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fl_activity_baina_goods_info, null);
		// init must run before setListener, because setListener attaches listeners to the views
		// that init looks up.
		init();
		setListener();
		OrderSuccessReceiver();
	   return contentView;
	}

	public void init(){

		line_all = (LinearLayout) contentView.findViewById(R.id.line_all);

		iv_back = (ImageView) contentView.findViewById(R.id.iv_back);
		ce_connect = (EditText) contentView.findViewById(R.id.ce_connect);
		ce_goods_name = (CustomerEditText) contentView.findViewById(R.id.ce_goods_name);
		ce_specification_param = (CustomerEditText) contentView.findViewById(R.id.ce_specification_param);
		ce_goods_price = (CustomerEditText) contentView.findViewById(R.id.ce_goods_price);
		ce_goods_freight = (CustomerEditText) contentView.findViewById(R.id.ce_goods_freight);
		baina_instructions = (ImageView) contentView.findViewById(R.id.baina_instructions);

		btn_next = (Button) contentView.findViewById(R.id.btn_next);

        mIvToTaoBao = (ImageView) contentView.findViewById(R.id.iv_to_taobao);
        mIvToJD = (ImageView) contentView.findViewById(R.id.iv_to_jindong);
        mIvToTmall = (ImageView) contentView.findViewById(R.id.iv_to_tianmao);


		image_clear = (ImageView) contentView.findViewById(R.id.image_clear);

		ce_connect.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Spaces are removed before the emptiness check, so a field holding only spaces
				// hides the clear icon.
				String url = ce_connect.getText().toString().replaceAll(" ", "");
				if (isFocus) {
					if (url.length() == 0) {
						image_clear.setVisibility(View.INVISIBLE);
					} else {
						image_clear.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		ce_connect.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				String url = ce_connect.getText().toString().trim();
				if (hasFocus) {
					isFocus = true;
					if (!TextUtils.isEmpty(url) && url.length() > 0) {
						image_clear.setVisibility(View.VISIBLE);
					}
				} else {
					isFocus = false;
					if (!TextUtils.isEmpty(url) && url.length() > 0) {
						image_clear.setVisibility(View.GONE);
						if (indexOfString(url, "http")) {
							con_url = url.substring(url.indexOf("http"),
									url.length());
						}else if(indexOfString(url, "www")){
							con_url = url.substring(url.indexOf("www"),
									url.length());
						} else {
							con_url = url;
						}
						// This setText fires afterTextChanged, but isFocus is already false, so
						// the clear icon stays hidden.
						ce_connect.setText(con_url);
					}
				}
			}
		});

	}

	public void setListener(){

		iv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);

        mIvToTaoBao.setOnClickListener(this);
        mIvToJD.setOnClickListener(this);
        mIvToTmall.setOnClickListener(this);

        image_clear.setOnClickListener(this);
		baina_instructions.setOnClickListener(this);
	}

	/**
	 * Called when the fragment is shown again and when an order succeeds, so each new order starts
	 * with an empty form.
	 */
	public void setClearView(){
		ce_connect.setText("");
		ce_goods_name.setText("");
		ce_specification_param.setText("");
		ce_goods_price.setText("");
		ce_goods_freight.setText("");
	}
	
	 @Override
	public void onHiddenChanged(boolean hidden) {
		 super.onHiddenChanged(hidden);
		 // Each time the fragment is shown, a receiver is registered if none is active and all
		 // input fields are emptied.
		 if(!isHidden()){
			 OrderSuccessReceiver();
			 setClearView();
		 }
	}

	@Override
	public void onDestroy() {
		// Unregisters only if the receiver is still active; the receiver nulls this field after it
		// fires, so it is never unregistered twice.
		if (orderSuccessReceiver != null) {
			getActivity().unregisterReceiver(orderSuccessReceiver);
			orderSuccessReceiver = null;
		}
		super.onDestroy();
	}

	private void OrderSuccessReceiver(){
		
		 // Prevents a second registration when the fragment is shown again before any broadcast
		 // has arrived.
		 if (orderSuccessReceiver != null) {
			 return;
		 }
		 IntentFilter intentFilter = new IntentFilter();
		 intentFilter.addAction("com.cyvitro.action.ordersuccess");//添加过滤条件，类似于广播地址(标识)
		 orderSuccessReceiver = new MyBroadcastReciver();
		 getActivity().registerReceiver(orderSuccessReceiver, intentFilter);
	 }
	
	/**获取参数*/
	private boolean check(){
		
		boolean flag = false;
		// Every check reads the fields first, so the popup and confirm button see the values that
		// were just checked.
		connect = ce_connect.getText().toString().trim();
		goodsName = ce_goods_name.getText().toString().trim();
		goodsPrice = ce_goods_price.getText().toString().trim();
		params = ce_specification_param.getText().toString().trim();
		freight = ce_goods_freight.getText().toString().trim();
		// A missing freight becomes "0" so that Double.parseDouble in the popup has a value to
		// parse.
		if(TextUtils.isEmpty(freight)){
			freight = "0";
		}
		// The checks run in order, and only the first empty field shows its dialog.
		if(TextUtils.isEmpty(connect)){
			showEnsureDialog("商品链接未填或有误，请确认");
			flag =  false;
		}else if(TextUtils.isEmpty(goodsName)){
			showEnsureDialog("商品名称未填，请填写");
			flag = false;
		}else if(TextUtils.isEmpty(params)){
			showEnsureDialog("商品参数不明，请检查");
			flag = false;
		}else if(TextUtils.isEmpty(goodsPrice)){
			showEnsureDialog("商品价格有误，请检查");
			flag = false;
		}else{
			//检查输入是否超过两位小数
			if(indexOfString(goodsPrice, ".")){
				// The substring includes the dot, so a length over 3 means more than two decimals;
				// "12.34" gives ".34" (length 3, accepted), while "12.345" gives ".345" (length 4,
				// rejected).
				String money =  goodsPrice.substring(goodsPrice.indexOf("."), goodsPrice.length());
				if(money.length() > 3){
					showEnsureDialog("请输入正确的商品价格");
					return false;
				}
			}
			if(indexOfString(freight, ".")){
				String money =  freight.substring(freight.indexOf("."), freight.length());
				if(money.length() > 3){
					showEnsureDialog("请输入正确运费价格");
					return false;
				}
			}
			// Passes only when a logged-in user with an id exists; otherwise a dialog offers a way
			// into LoginActivity and the method returns false.
			if (BaseApplication.mUser != null && BaseApplication.mUser.getId() != null) {
			   flag = true;
			}else {
				final CustomerDialog dialog=new CustomerDialog(getActivity());//自定义dialog
				dialog.AlertMessageDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
				}, "请先登录后再白拿!", null, "取消", "确定");
				flag = false;
			}
		}
		return flag;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_next:
				
				// check both validates the input and stores the strings that showEnsurePopupWindow
				// parses.
				if(check()){
					showEnsurePopupWindow(line_all);
				}
				
				break;

            case R.id.iv_to_taobao:  // 跳转淘宝主页
                // A VIEW intent with an https URI lets the system pick a handler, such as a
                // browser.
                Intent intent_taobao = new Intent();
                intent_taobao.setAction("android.intent.action.VIEW");
                Uri content_url_taobao = Uri.parse("https://www.taobao.com");
                intent_taobao.setData(content_url_taobao);
                startActivity(intent_taobao);
                break;

            case R.id.iv_to_jindong:  // 跳转京东主页
                Intent intent_jd = new Intent();
                intent_jd.setAction("android.intent.action.VIEW");
                Uri content_url_jd = Uri.parse("https://www.jd.com");
                intent_jd.setData(content_url_jd);
                startActivity(intent_jd);
                break;

            case R.id.iv_to_tianmao: //跳转天猫主页
                Intent intent_tianmao = new Intent();
                intent_tianmao.setAction("android.intent.action.VIEW");
                Uri content_url_tianmao = Uri.parse("https://www.tmall.com");
                intent_tianmao.setData(content_url_tianmao);
                startActivity(intent_tianmao);
                break;

			case R.id.image_clear:
				// Clearing the text fires the text watcher, which hides the icon while the field
				// has focus.
				ce_connect.setText("");
				break;
			case R.id.baina_instructions:
				openActivity(BaiNaKnowMoreActivity.class);
				break;
		default:
			break;
		}
		
	}
	
	/**检查字段中是否含有固定字符串 */
	public boolean indexOfString(String src, String dest) {
		flag = false;
		if (src.indexOf(dest) != -1) {
			flag = true;
		}
		return flag;
	}
	/** 显示同意福利-确定弹出框 */
	public void showEnsurePopupWindow(View myView) {

		LinearLayout content = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.fl_baina_goods_dialog, null);
		// The popup's width matches the anchor's measured width, so the anchor must already be
		// laid out.
		popupWindow = new PopupWindow(content, myView.getMeasuredWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		goods_name = (TextView) content.findViewById(R.id.goods_name);
		goods_price = (TextView) content.findViewById(R.id.goods_price);
		goods_freight = (TextView) content.findViewById(R.id.goods_freight);
		Button btn_confirm = (Button) content.findViewById(R.id.btn_confirm);
		ImageView iv_delete = (ImageView) content.findViewById(R.id.iv_delete);
		tv_reduce = (TextView) content.findViewById(R.id.tv_reduce);
		tv_plus = (TextView) content.findViewById(R.id.tv_plus);
		goods_sum = (TextView) content.findViewById(R.id.goods_sum);

		profit_ok = (TextView) content.findViewById(R.id.profit_ok);
		profit_no = (TextView) content.findViewById(R.id.profit_no);

		// A disabled button with white text marks the chosen option; each toggle handler disables
		// its own button and enables the other one.
		profit_ok.setEnabled(false);
		profit_ok.setTextColor(getResources().getColor(R.color.white));
		// These parses depend on check having passed; for example, goodsPrice "0.5" becomes
		// unit_price 0.5 and is shown as "0.50" by getValidMoney.
		unit_price = Double.parseDouble(goodsPrice);
		foreight_price = Double.parseDouble(freight);
		unitPrice = getValidMoney(unit_price);
		foreightMoney = getValidMoney(foreight_price);
		goods_sum.setText("1");
		goods_name.setText(goodsName);
		goods_price.setText("¥" + unitPrice);
		goods_freight.setText("运费:" + foreightMoney + "元");
		// Reading back the "1" just set puts the quantity back to one for this popup.
		goods_amount = Integer.parseInt(goods_sum.getText().toString());
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Bottom_To_Top);
		// Dims the whole activity window to 30% opacity; the dismiss listener restores it to full
		// opacity.
		changeBackgroundAlpha(0.3f);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// 点击外部消失
		popupWindow.setOutsideTouchable(true);
		// 设置可以点击
		content.setFocusableInTouchMode(true);
		popupWindow.setContentView(content);

		tv_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Allows a quantity of zero, which the confirm button then rejects; the popup
				// price shows unit price times quantity with no freight, so a unit price of 12.5
				// at quantity 2 shows ¥25.00.
				if(goods_amount > 0){
					goods_amount--;
				}else{
					goods_amount = 0;
				}
				sum_money = unit_price * goods_amount;
				DecimalFormat df = new DecimalFormat("#.00");
				all_money = df.format(sum_money);
				total_money = getValidMoney(sum_money);
				goods_sum.setText(goods_amount + "");
				goods_price.setText("¥" + total_money);

			}
		});


		tv_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Caps the quantity at 10; further clicks only redraw the same total.
				if(goods_amount < 10){
					goods_amount++;
				}else{
					goods_amount = 10;
				}
				sum_money = unit_price * goods_amount;
				DecimalFormat df = new DecimalFormat("#.00");
				all_money = df.format(sum_money);
				total_money = getValidMoney(sum_money);
				goods_sum.setText(goods_amount + "");
				goods_price.setText("¥" + total_money);
			}
		});

		profit_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				profit_ok.setEnabled(false);
				profit_ok.setTextColor(getResources().getColor(R.color.white));
				profit_no.setEnabled(true);
				profit_no.setTextColor(getResources().getColor(R.color.baina_black));
				profit_type = "1";

			}
		});

		profit_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profit_no.setEnabled(false);
				profit_no.setTextColor(getResources().getColor(R.color.white));
				profit_ok.setEnabled(true);
				profit_ok.setTextColor(getResources().getColor(R.color.baina_black));
				profit_type = "2";

			}
		});

		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeBackgroundAlpha(1f);
				popupWindow.dismiss();

			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Quantity 0 can be reached with the minus button, so a toast blocks the order
				// here.
				if (goods_amount < 1) {
					Toast.makeText(getActivity(), "商品数量有误", Toast.LENGTH_LONG).show();
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("connect_url", connect);
					bundle.putString("name", goodsName);
					bundle.putString("params", params);
					// A single item sends the price text as typed; more items send the formatted
					// total, so "12.5" times 3 sends "37.50", while "goods_price" always carries
					// the unit price text.
					if(goods_amount == 1){
						bundle.putString("price", goodsPrice);
					}else{
						bundle.putString("price", all_money);
					}
					bundle.putString("profit_type", profit_type);
					bundle.putString("goods_num", goods_amount + "");
					bundle.putString("goods_freight", freight);
					bundle.putString("goods_price", goodsPrice);
					openActivity(BaiNaGoodsDistributeActivity.class, bundle);
					// dismiss also fires the dismiss listener, which restores opacity again.
					popupWindow.dismiss();
					changeBackgroundAlpha(1f);
				}
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				changeBackgroundAlpha(1f);
			}
		});
		// 设置弹出窗体显示的位置
		popupWindow.showAtLocation(myView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 10, 10);

	}

	private void changeBackgroundAlpha(float bgAlpha){

		// The opacity is set on the hosting activity's window attributes, so it applies to the
		// whole screen behind the popup.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha ;
		getActivity().getWindow().setAttributes(lp);
	}

	//收到下单成功广播后清空输入
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// After clearing the form, the receiver unregisters itself and nulls the field, which
			// lets OrderSuccessReceiver register a new one the next time the fragment is shown.
			if(intent.getAction().equals("com.cyvitro.action.ordersuccess")){ //监听接收到动作
				setClearView();
				context.unregisterReceiver(this);
				orderSuccessReceiver = null;
			}
		}

	}
	/**保留两位小数*/
	private String getValidMoney(double money){

		String valid_money = "";
		DecimalFormat df = new DecimalFormat("#.00");
		// The "#.00" pattern drops the leading zero for values below 1, so "0" is added in front;
		// 0.5 formats as ".50" and becomes "0.50", and 0 becomes "0.00".
		if(money < 1){
			valid_money = df.format(money);
			valid_money = 0 + valid_money;
		}else{
			// Values of 1 or more are formatted to two decimals first and then passed to
			// CommonUtils.formatAmt.
			valid_money = CommonUtils.formatAmt(df.format(money));
		}
		return valid_money;
	}
}
