/*
 * Collects the remaining details for a bank card and submits them to the server: card type,
 * province and city, branch and reserved phone. The card number and, when present, the looked-up
 * card info arrive as intent extras. Without card info, the user picks a bank from a list fetched
 * at startup. Province and city choices come from a JSON asset parsed into nested maps, and
 * onCityClick maps the chosen positions back to ids. The branch is picked in a child activity and
 * returned through onActivityResult. addBankCard validates the fields in order, then sends the
 * request, and its handler closes activities on success or shows the server's error.
 */
package com.cyvitro.cyvitro.flactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.CreditCardInfoBean;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.BankRequestEntity;
import com.cyvitro.cyvitro.model.Banklist;
import com.cyvitro.cyvitro.model.BanknameResponseData;
import com.cyvitro.cyvitro.model.BanknameResponseEntity;
import com.cyvitro.cyvitro.model.PaymentQuota;
import com.cyvitro.cyvitro.model.RequestEntity;
import com.cyvitro.cyvitro.request.RequestAddBankcard;
import com.cyvitro.cyvitro.request.RequestBankname;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.utils.CustomerEditText;
import com.cyvitro.cyvitro.view.popupwindow.AddressPopupWindow;
import com.cyvitro.cyvitro.view.popupwindow.CardTypePopupWindow;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, AddressPopupWindow.OnAddressPopupWindow, CardTypePopupWindow.onCardTypePopup {
	private RelativeLayout rel_card_type;
	private RelativeLayout rel_open_provice;
	private RelativeLayout rel_open_branch;
	private TextView tv_card_type;
	private TextView tv_open_provice;
	private TextView tv_open_branch;
	private TextView tv_recharge_alert;
	private CustomerEditText ce_reserved_phone;
	private Button btn_submit;
	private LinearLayout ll_cardtype;
	/**
	 * bankLists is a snapshot of Sbanklist taken each time the card-type popup opens, so
	 * onCardTypeClick indexes the same array the popup showed.
	 */
	private String[] provices, bankLists;
	/**
	 * Province keys (K) and names (V) from the "0" map, kept at matching positions so a popup
	 * index maps straight to a province key.
	 */
	private List<String> VprovinceList, KprovinceList;// 选择结果
	private List<String> Kcitylist, VcityList;
	private Map<String, String> cityMap;
	/**
	 * Province name to its city names, handed to the address popup and rebuilt on every opening of
	 * it.
	 */
	private Map<String, String[]> mCitisDatasMap;
	// 关键数据结构 总 address
	private Map<String, Map<String, String>> addressMap;
	/**
	 * provinceId and cityId are set only in onCityClick and stay null until a city is chosen;
	 * bankId is set only in onCardTypeClick.
	 */
	private String provinceId;
	private String cityId;
	private String bankId;
	private String cardNumber;
	private CustomerEditText ce_open_branch;
	/**
	 * When present, its bank id takes precedence over bankId on submit.
	 */
	private CreditCardInfoBean cardInfo;
	
	/**
	 * Filled by getBankList's handler in the same order as banklist, so an index into one is valid
	 * for the other; it stays empty until the response arrives.
	 */
	private List<String> Sbanklist=new ArrayList<String>();
	private List<Banklist> banklist;
	/**
	 * Request code for the branch picker; onActivityResult acts only on this code.
	 */
	public static final int REQUEST_SELECT_BANK = 100;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_add_bankcard,false);
		setmTitle("添加银行卡");
		init();
		// The request runs in the background, so the card-type popup shows whatever names have
		// arrived by the time it is opened.
		getBankList();
		setListener();
	}
	
	public void init(){
		rel_card_type=(RelativeLayout) findViewById(R.id.rel_card_type);
		rel_open_provice=(RelativeLayout) findViewById(R.id.rel_open_provice);
		rel_open_branch=(RelativeLayout) findViewById(R.id.rel_open_branch);
		tv_card_type=(TextView) findViewById(R.id.tv_card_type);
		tv_open_provice=(TextView) findViewById(R.id.tv_open_provice);
		tv_open_branch=(TextView) findViewById(R.id.tv_open_branch);
		tv_recharge_alert=(TextView) findViewById(R.id.tv_recharge_alert);
		ce_reserved_phone=(CustomerEditText) findViewById(R.id.ce_reserved_phone);
		btn_submit=(Button) findViewById(R.id.btn_submit);
		ll_cardtype=(LinearLayout) findViewById(R.id.ll_cardtype);
		ce_open_branch=(CustomerEditText) findViewById(R.id.ce_open_branch);
		
		// The lookup screen sends cardNumber on both of its paths and creditCardInfo only on its
		// success path.
		Bundle bundle=getIntent().getExtras();
		if(bundle != null){
			cardInfo=(CreditCardInfoBean) bundle.getSerializable("creditCardInfo");
			cardNumber=bundle.getString("cardNumber");
			// Without card info the card type stays blank, so the user must pick one from the
			// fetched list before addBankCard passes validation.
			if(cardInfo == null){
				return ;
			}
			tv_card_type.setText(cardInfo.getBankname());
			// The payment quota is looked up by bank name; a bank without an entry leaves the
			// limit text unchanged.
			PaymentQuota info = BaseApplication.Config
					.getLl_payment_quota().get(cardInfo.getBankname());
			if (info != null) {
				tv_recharge_alert.setText("充值限额:单笔最高" + info.getOnce()
						+ "元,每日最高:" + info.getDay() + "元,单月最高:"
						+ info.getMonth());
			}
		}
	}
	
	public void setListener(){
		rel_card_type.setOnClickListener(this);
		rel_open_provice.setOnClickListener(this);
		rel_open_branch.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		ll_cardtype.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_cardtype:
			hideInput(ll_cardtype);
			bankLists=Sbanklist.toArray(new String[Sbanklist.size()]);
			CardTypePopupWindow cardPop = new CardTypePopupWindow(mContext,bankLists);
			cardPop.setOnCardTypePopupWindow(this);
			cardPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rel_open_provice:
			hideInput(rel_open_provice);
			// Re-reads and re-parses the asset on every opening, which also refreshes the key
			// lists that onCityClick depends on.
			getAddressDetail();
			AddressPopupWindow window = new AddressPopupWindow(this,provices, mCitisDatasMap);
			window.setOnAddressPopupWindow(this);
			window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rel_open_branch:
			Intent intent=new Intent(this,SelectBranchBankActivity.class);
			// The chosen branch comes back in onActivityResult under the branch_bank extra.
			startActivityForResult(intent, REQUEST_SELECT_BANK);
			break;
		case R.id.btn_submit:
			addBankCard();
			break;
		}
	}
	
	
	/**
	 * Builds the popup data from the asset. For example, with provinces keyed a and b, provices
	 * holds their names in that order, and mCitisDatasMap maps each name to the values of the
	 * "0,a" and "0,b" maps.
	 */
	public void getAddressDetail() {
		String addressDetail = ReadAddressJson();
		Gson gson = new Gson();
		addressMap = gson.fromJson(
				addressDetail,
				new TypeToken<Map<String, Map<String, String>>>() {
				}.getType());
		Map<String, String> provinceMap = addressMap.get("0");
		KprovinceList = KeyMapToList(provinceMap);
		VprovinceList = ValueMapToList(provinceMap);
		mCitisDatasMap = new HashMap<String, String[]>();
		provices = new String[VprovinceList.size()];
		for (int i = 0; i < VprovinceList.size(); i++) {
			provices[i] = VprovinceList.get(i);
			// The same "0,<provinceKey>" lookup is rebuilt in onCityClick to turn a city position
			// into an id.
			cityMap = addressMap.get("0," + KprovinceList.get(i));
			VcityList = ValueMapToList(cityMap);
			String[] temp = new String[VcityList.size()];
			for (int j = 0; j < VcityList.size(); j++) {
				temp[j] = VcityList.get(j);
			}
			mCitisDatasMap.put(VprovinceList.get(i), temp);
		}
	}
	
	/**
	 * Lines are joined without separators. On a read error, whatever was read so far, possibly
	 * nothing, is returned.
	 */
	public String ReadAddressJson() {
		String path= "cityid.txt";
		StringBuffer content = new StringBuffer();
		try {
			InputStream instream = this.getAssets().open(path);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = null;
				while ((line = buffreader.readLine()) != null) {
					content.append(line);
				}
				instream.close();
			}
		} catch (FileNotFoundException e) {
			Log.d("TestFile", "The File doesn't not exist.");
		} catch (IOException e) {
			Log.d("TestFile", e.getMessage());
		}
		return content.toString();
	}
	
	/**
	 * Both this and ValueMapToList walk the same map's keySet in order, so position i in each list
	 * refers to the same entry; getAddressDetail and onCityClick rely on this pairing.
	 */
	private List<String> KeyMapToList(Map<String, String> map) {
		List<String> mlist = new ArrayList<String>();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			mlist.add(key);
		}
		return mlist;
	}

	private List<String> ValueMapToList(Map<String, String> map) {
		List<String> mlist = new ArrayList<String>();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			mlist.add(map.get(key));
		}
		return mlist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return is applied; a cancelled picker leaves the branch field as it
		// was.
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_SELECT_BANK){
				String bankName = data.getStringExtra("branch_bank");
				ce_open_branch.setText(bankName);
				
			}
		}
	}
	
	@Override
	public void onCityClick(String province, String city,
			int proviceCurrent, int cityCurrent) {
		// Recovers the city keys for the chosen province so the popup's city position can be
		// turned into an id; this uses addressMap and KprovinceList as filled by getAddressDetail
		// before the popup was shown.
		Kcitylist = KeyMapToList(addressMap.get("0," + KprovinceList.get(proviceCurrent)));	
		// The label changes when either name is non-empty, but the ids below are set in every
		// case.
		if(!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)){
			tv_open_provice.setText(province + " " + city);
		}
		provinceId=KprovinceList.get(proviceCurrent);
		cityId=Kcitylist.get(cityCurrent);
	}

	@Override
	public void onCardTypeClick(int typeId) {
		// typeId is a position in the popup's list; bankLists and banklist share that order
		// because Sbanklist was filled from banklist in sequence.
		tv_card_type.setText(bankLists[typeId]);
		bankId=banklist.get(typeId).getId();
		PaymentQuota info = BaseApplication.Config.getLl_payment_quota().get(bankLists[typeId]);
		if (info != null) {
			tv_recharge_alert.setText("充值限额:单笔最高" + info.getOnce()
					+ "元,每日最高:" + info.getDay() + "元,单月最高:"
					+ info.getMonth());
		}
	}
	
	/**
	 * 关闭键盘
	 */
	private void hideInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	
	
	/**
	 * Fetches the bank list asynchronously. A message with what 0 carries the response entity,
	 * whose names are appended to Sbanklist; every message is then passed on to MyHandler.
	 */
	private void getBankList(){
		RequestEntity bankrequestEntity= new RequestEntity();
		bankrequestEntity.setMode_id(7);
		bankrequestEntity.setPagesize(100);
		new RequestBankname(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					BanknameResponseEntity banknameResponseEntity = (BanknameResponseEntity) msg.obj;
					BanknameResponseData mydata=banknameResponseEntity.getData();
					banklist=mydata.getBanklist();
					// A null or empty list leaves Sbanklist empty, so the card-type popup opens
					// with no entries.
					if(banklist != null && banklist.size() != 0){
						for (int i = 0; i < banklist.size(); i++) {
							 Sbanklist.add(banklist.get(i).getName());
						}
					}
					break;
				}
				super.dispatchMessage(msg);
			}
			
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		},bankrequestEntity).start();
		
	}
	
	
	/**
	 * Validation stops at the first failure and shows a single dialog, checking card type, then
	 * province, branch, phone presence and phone format.
	 */
	public void addBankCard(){
		String phoneNum=ce_reserved_phone.getText().toString();
		String card_type=tv_card_type.getText().toString();
		String provice=tv_open_provice.getText().toString();
		String brance=ce_open_branch.getText().toString().trim();
		
		if(TextUtils.isEmpty(card_type)){
			showEnsureDialog("请选择卡片类型");
		} else if(TextUtils.isEmpty(provice)) {
			showEnsureDialog("请选择开户省市");
		} else if(TextUtils.isEmpty(brance)) {
			showEnsureDialog("请选择开户支行");
		} else if(TextUtils.isEmpty(phoneNum)) {
			showEnsureDialog("请输入手机号码");
		} else if(!CommonUtils.isMobiPhoneNum(phoneNum)) {
			showEnsureDialog("请输入正确手机号码");
		} else {
			BankRequestEntity bankRequestEntity= new BankRequestEntity();
			String user=BaseApplication.mUser.getId();
			// The stored user id must be a numeric string, or parseInt throws
			// NumberFormatException here.
			int userid=Integer.parseInt(user);
			bankRequestEntity.setUserid(userid);
			bankRequestEntity.setAccount(cardNumber);
			// Uses the bank id from the looked-up card; the bankId picked in the popup is used
			// only when no card info was passed.
			if(cardInfo != null){
				bankRequestEntity.setBankid(cardInfo.getBankid());
			} else {
				bankRequestEntity.setBankid(bankId);
			}
			bankRequestEntity.setBranch(brance);//开户行？
			bankRequestEntity.setType(1);
			bankRequestEntity.setProvinceid(provinceId);
			bankRequestEntity.setCityid(cityId);
			bankRequestEntity.setQuick(1);	
			bankRequestEntity.setMobile(phoneNum);
			
			StartLoading(this, "正在加载中...");
			new RequestAddBankcard(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					// The loading indicator is stopped first, whatever the result code.
					StopLoading();
					switch(msg.what) {
					case 0:
						// On success, closes a number of activities derived from the current count
						// and the two flags. Example: with count 8 and either flag set, count-5 is
						// 3, so finishActivityCount(3) runs. With count 9 and
						// SANBIAO_INVEST_ENSURE set it is finishActivityCount(5), and with neither
						// flag it is finishActivityCount(7).
						int count=BaseApplication.getList();
						if(BaseApplication.SANBIAO_INVEST_ENSURE){
							if((count-5)==3){
								BaseApplication.getInstance().finishActivityCount(count-5);
							}else{
								BaseApplication.getInstance().finishActivityCount(count-4);
							}
						} else if(BaseApplication.BILL_INVEST_ENSURE){
							if((count-5)==3){
								BaseApplication.getInstance().finishActivityCount(count-5);
							}else{
								BaseApplication.getInstance().finishActivityCount(count-2);
							}
						} else {
							BaseApplication.getInstance().finishActivityCount(count-2);
						}
						break;
					// These codes carry a displayable message in msg.obj.
					case -100:
					case -200:
						showErrorDialog(msg.obj.toString());
						break;
					// -300 carries a BaseEntity whose retCode selects the dialog text; codes not
					// listed get the default text.
					case -300:
					String errorMessage ="";
					BaseEntity baseEntity= (BaseEntity) msg.obj;
						switch (baseEntity.getRetCode()) {
						case 301:// 参数不完整（用户ID，银行卡账户，卡类型，所属银行ID）某个为空时提示
							errorMessage = "参数不完整（用户ID，银行卡账户，卡类型，所属银行ID）某个为空时提示";
							break;
						case 302:// 参数不符合规范
							errorMessage = "参数不符合规范";
							break;
						case 303:// 用户不存在
							errorMessage = "用户不存在";
							break;
						case 304:// 用户未实名认证
							errorMessage = "用户未实名认证";
							break;
						case 305:// 卡已存在
							errorMessage = "卡已存在,请前往pc端设置快捷支付卡";
							break;
						case 306:// 银行卡不得超过4张
							errorMessage = "银行卡不得超过4张,请前往pc端设置快捷支付卡";
							break;
						case 307:// 银行卡和身份证不匹配
							errorMessage = "银行卡和身份证不匹配";
							break;
						case 500:// 系统错误
							errorMessage = "系统错误";
							break;
						default:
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
			},bankRequestEntity).start();
		}
	}


}
