/*
 * Screen for adding or editing a delivery address. In edit mode it fills the fields from the
 * intent extras and asks the server to split the old address into province, city, district and
 * detail. The region picker reads assets/cityid.txt once into a nested map and chains province,
 * city and district dialogs, where each choice resets the levels below it. save checks the inputs,
 * joins the region parts and detail with spaces, sends them with the "2"/"1" default flag, and on
 * success returns RESULT_OK and finishes. The province, city and town strings are the state shared
 * by the picker, the split reply and save.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.bean.SplitAddressBean;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AddressDetailsRequestEntity;
import com.cyvitro.cyvitro.model.RequestAddressDetailsResponseData;
import com.cyvitro.cyvitro.model.RequestAddressDetailsResponseEntity;
import com.cyvitro.cyvitro.model.RequestSplitAddress;
import com.cyvitro.cyvitro.model.RequestSplitAddressResponseEntity;
import com.cyvitro.cyvitro.model.SplitAddressRequestEntity;
import com.cyvitro.cyvitro.request.RequestAddressDetails;
import com.cyvitro.cyvitro.utils.CommonUtils;
import com.cyvitro.cyvitro.view.BlurDialog.ChooseCityBlurDialogFragment;
import com.cyvitro.cyvitro.view.BlurDialog.ChooseCityBlurDialogFragment.OnChooseDialogListener;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新增/修改收货地址
 * 修改时由 AdressManageActivity 传入 name, phone, address, nid, isDefault; 新增时没有参数.
 * 保存成功后 setResult(RESULT_OK), 调用方据此刷新地址列表.
 */
public class AddressDetailActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_address_contact;//收货人
	private EditText et_address_phone;//手机号码
	private TextView tv_address_area;//所在地区
	private EditText et_address_detail;//详细地址
	private CheckBox cb_address_default;//设为默认
	private Button btn_address_save;//保存

	/**
	 * Stays null when adding; save sends it unchanged in both cases.
	 */
	private String nid;//地址编号, 为空时新增

	// 省市区: cityid.txt 中 "0" 为省, "0,省id" 为市, "0,省id,市id" 为区县
	private Map<String, Map<String, String>> addressMap;
	/**
	 * K lists hold the map keys (ids) and V lists the display names, built from the same map, so
	 * index i in one matches index i in the other; the ids are needed to build the next level's
	 * lookup key.
	 */
	private List<String> KprovinceList, VprovinceList, KcityList, VcityList, VareaList;
	/**
	 * -1 means nothing chosen yet; each index is passed to its dialog as the preselected item.
	 */
	private int provinceIndex = -1, cityIndex = -1, areaIndex = -1;
	/**
	 * Empty strings instead of null, so showArea and save can join them without printing "null".
	 */
	private String province = "", city = "", town = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_address_detail, false);
		init();
		setListener();
	}

	private void init() {
		et_address_contact = (EditText) findViewById(R.id.et_address_contact);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		tv_address_area = (TextView) findViewById(R.id.tv_address_area);
		et_address_detail = (EditText) findViewById(R.id.et_address_detail);
		cb_address_default = (CheckBox) findViewById(R.id.cb_address_default);
		btn_address_save = (Button) findViewById(R.id.btn_address_save);

		Bundle bundle = getIntent().getExtras();
		// Edit mode only when a nid is present; extras without a nid open an empty add form.
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("nid"))) {
			setmTitle("编辑收货地址");
			nid = bundle.getString("nid");
			et_address_contact.setText(bundle.getString("name"));
			et_address_phone.setText(bundle.getString("phone"));
			// "2" marks the default address, the same flag that save sends.
			cb_address_default.setChecked("2".equals(bundle.getString("isDefault")));
			String address = bundle.getString("address");
			// The full old address stays in the detail field until the split reply replaces it, so
			// it remains editable if the split fails.
			et_address_detail.setText(address);
			if (!TextUtils.isEmpty(address)) {
				// 把原地址拆成省市区和详细地址
				getSplitAddress(address);
			}
		} else {
			setmTitle("新增收货地址");
		}
	}

	private void setListener() {
		tv_address_area.setOnClickListener(this);
		btn_address_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address_area:
			// 关闭键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden so it does not cover the picker dialog.
			imm.hideSoftInputFromWindow(tv_address_area.getWindowToken(), 0);
			// The file is parsed on the first tap; if parsing fails, addressMap stays null and the
			// next tap tries again.
			if (addressMap == null) {
				getAddressDetail();
			}
			// The "0" entry is the province level; without it there is nothing to pick.
			if (addressMap == null || addressMap.get("0") == null) {
				new MessageToast(this, "地区数据读取失败").show();
				break;
			}
			showChooseProvinceDialog();
			break;
		case R.id.btn_address_save:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存地址
	 */
	private void save() {
		String contact = et_address_contact.getText().toString().trim();
		// Spaces are removed, so a number typed as "138 1234 5678" still passes the check.
		String phone = et_address_phone.getText().toString().trim().replace(" ", "");
		String detail = et_address_detail.getText().toString().trim();
		// The checks run in order and only the first failure is shown; only the province is
		// required, because a region may have no city or district level.
		if (TextUtils.isEmpty(contact)) {
			showEnsureDialog("请输入收货人姓名");
		} else if (TextUtils.isEmpty(phone)) {
			showEnsureDialog("请输入手机号码");
		} else if (!CommonUtils.isMobiPhoneNum(phone)) {
			showEnsureDialog("请输入正确手机号码");
		} else if (TextUtils.isEmpty(province)) {
			showEnsureDialog("请选择所在地区");
		} else if (TextUtils.isEmpty(detail)) {
			showEnsureDialog("请输入详细地址");
		} else {
			// Empty parts are skipped: province P, no city, town T and detail D give "P T D".
			StringBuilder address = new StringBuilder(province);
			if (!TextUtils.isEmpty(city)) {
				address.append(" ").append(city);
			}
			if (!TextUtils.isEmpty(town)) {
				address.append(" ").append(town);
			}
			address.append(" ").append(detail);

			AddressDetailsRequestEntity requestEntity = new AddressDetailsRequestEntity();
			// The user id comes from the logged-in user held in BaseApplication.
			requestEntity.setUser_id(BaseApplication.mUser.getId());
			requestEntity.setNid(nid);
			requestEntity.setContact(contact);
			requestEntity.setPhone(phone);
			requestEntity.setAddress(address.toString());
			// "2" for the default address, "1" otherwise.
			requestEntity.setIs_default(cb_address_default.isChecked() ? "2" : "1");

			StartLoading(this, "正在加载中...");
			new RequestAddressDetails(new MyHandler() {
				@Override
				public void dispatchMessage(Message msg) {
					// Runs before any branch, so every outcome, errors included, closes the
					// loading dialog.
					StopLoading();
					switch (msg.what) {
					case 0:
						RequestAddressDetailsResponseEntity responseEntity = (RequestAddressDetailsResponseEntity) msg.obj;
						RequestAddressDetailsResponseData data = responseEntity.getData();
						if (data != null && data.isResult()) {
							new MessageToast(AddressDetailActivity.this, "保存成功").show();
							// The result is set before finish so the caller receives RESULT_OK and
							// refreshes its list.
							setResult(RESULT_OK);
							finish();
						} else {
							showEnsureDialog("保存失败");
						}
						break;
					// -100 means no connection, -200 carries the message text in obj, and -300
					// carries a server return code in a BaseEntity.
					case -100:
						showEnsureDialog("连接异常，请检查网络连接！");
						break;
					case -200:
						showEnsureDialog(msg.obj.toString());
						break;
					case -300:
						String errorMsg;
						// Known codes map to fixed messages; any other code shows a generic one.
						switch (((BaseEntity) msg.obj).getRetCode()) {
						case 301:
							errorMsg = "参数不完整";
							break;
						case 302:
							errorMsg = "用户不存在";
							break;
						case 303:
							errorMsg = "地址不存在";
							break;
						case 500:
							errorMsg = "系统错误";
							break;
						default:
							errorMsg = "未知错误";
							break;
						}
						showEnsureDialog(errorMsg);
						break;
					default:
						break;
					}
					// The base handler runs after the local handling.
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {
					// A session expiry arrives here and not in dispatchMessage, so the loading
					// dialog must be closed here too.
					StopLoading();
					super.onLoginTimeOut();
				}
			}, requestEntity).start();
		}
	}

	/**
	 * 根据地址获取省市区县(修改地址时)
	 */
	private void getSplitAddress(String address) {
		SplitAddressRequestEntity requestEntity = new SplitAddressRequestEntity();
		requestEntity.setAddress(address);
		new RequestSplitAddress(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// 拆分失败时保留原地址在详细地址中, 用户重新选择地区即可
				if (msg.what == 0) {
					RequestSplitAddressResponseEntity responseEntity = (RequestSplitAddressResponseEntity) msg.obj;
					SplitAddressBean dto = responseEntity.getData().getAddresslist();
					// Only a non-empty province counts as a successful split; otherwise the fields
					// keep the values taken from the extras.
					if (dto != null && !TextUtils.isEmpty(dto.getSplit_province())) {
						province = dto.getSplit_province();
						// A missing city or town becomes "" to keep the fields non-null.
						city = dto.getSplit_city() == null ? "" : dto.getSplit_city();
						town = dto.getSplit_town() == null ? "" : dto.getSplit_town();
						showArea();
						// After a split the detail field keeps only the part after the region.
						et_address_detail.setText(dto.getSplit_address());
					}
				}
				super.dispatchMessage(msg);
			}

			// No loading dialog is shown for the split request, so only the base handling runs.
			@Override
			public void onLoginTimeOut() {
				super.onLoginTimeOut();
			}
		}, requestEntity).start();
	}

	private void showArea() {
		// An empty city or town leaves extra spaces in the label; this affects only the display.
		tv_address_area.setText(province + " " + city + " " + town);
	}

	/**
	 * 选择省, 选定后接着选择市
	 */
	private void showChooseProvinceDialog() {
		Map<String, String> provinceMap = addressMap.get("0");
		// Keys and names come from two passes over the same unchanged map, so both lists follow
		// the same order.
		KprovinceList = KeyMapToList(provinceMap);
		VprovinceList = ValueMapToList(provinceMap);
		showChooseDialog(VprovinceList, "省份", provinceIndex, new OnChooseDialogListener() {
			@Override
			public void ChooseDialogListener(int index) {
				// -1 means the dialog was closed without a choice; the previous choice is kept.
				if (index == -1) {
					return;
				}
				provinceIndex = index;
				province = VprovinceList.get(index);
				// A new province clears city and town, so a city from another province can't be
				// saved with it.
				city = "";
				town = "";
				cityIndex = -1;
				areaIndex = -1;
				showArea();
				// The city level of province id p is stored under "0,p".
				Map<String, String> cityMap = addressMap.get("0," + KprovinceList.get(provinceIndex));
				// If a province has no cities the chain stops here, and the province alone passes
				// save's check.
				if (cityMap != null && !cityMap.isEmpty()) {
					showChooseCityDialog(cityMap);
				}
			}
		}, "chooseprovince_dialog");
	}

	/**
	 * 选择市, 选定后接着选择区县
	 */
	private void showChooseCityDialog(Map<String, String> cityMap) {
		KcityList = KeyMapToList(cityMap);
		VcityList = ValueMapToList(cityMap);
		showChooseDialog(VcityList, "市", cityIndex, new OnChooseDialogListener() {
			@Override
			public void ChooseDialogListener(int index) {
				if (index == -1) {
					return;
				}
				cityIndex = index;
				city = VcityList.get(index);
				town = "";
				areaIndex = -1;
				showArea();
				// The district level is stored under "0,p,c", built from the chosen province and
				// city ids.
				Map<String, String> areaMap = addressMap.get("0," + KprovinceList.get(provinceIndex)
						+ "," + KcityList.get(cityIndex));
				if (areaMap != null && !areaMap.isEmpty()) {
					showChooseAreaDialog(areaMap);
				}
			}
		}, "choosecity_dialog");
	}

	/**
	 * 选择区县
	 */
	private void showChooseAreaDialog(Map<String, String> areaMap) {
		// Districts have no deeper level, so their ids are not kept.
		VareaList = ValueMapToList(areaMap);
		showChooseDialog(VareaList, "县区", areaIndex, new OnChooseDialogListener() {
			@Override
			public void ChooseDialogListener(int index) {
				if (index == -1) {
					return;
				}
				areaIndex = index;
				town = VareaList.get(index);
				showArea();
			}
		}, "choosearea_dialog");
	}

	/**
	 * The tag tells the three dialogs apart in the fragment manager.
	 */
	private void showChooseDialog(List<String> list, String title, int index, OnChooseDialogListener ls, String tag) {
		ChooseCityBlurDialogFragment dialog_fragment = new ChooseCityBlurDialogFragment(
				AddressDetailActivity.this, list, title, index, ls);
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", 1);
		args.putFloat("bundle_key_down_scale_factor", 3f);
		dialog_fragment.setArguments(args);
		dialog_fragment.debug(false);
		dialog_fragment.show(getFragmentManager(), tag);
	}

	/**
	 * 读取并解析 assets/cityid.txt
	 */
	private void getAddressDetail() {
		// A read failure gives an empty string, and addressMap then stays null.
		String addressDetail = ReadAddressJson();
		if (!TextUtils.isEmpty(addressDetail)) {
			// The file is expected to be one JSON object mapping each level key to an object of id
			// to name.
			addressMap = new Gson().fromJson(addressDetail,
					new TypeToken<Map<String, Map<String, String>>>() {
					}.getType());
		}
	}

	private String ReadAddressJson() {
		StringBuffer content = new StringBuffer();
		try {
			InputStream instream = getAssets().open("cityid.txt");
			BufferedReader buffreader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
			String line;
			// readLine drops the line breaks and the lines are joined directly, so the JSON must
			// not depend on them.
			while ((line = buffreader.readLine()) != null) {
				content.append(line);
			}
			instream.close();
		} catch (IOException e) {
			// The failure is only logged; the caller gets whatever was read, which is empty if the
			// file could not be opened.
			Log.d("AddressDetailActivity", "cityid.txt: " + e.getMessage());
		}
		return content.toString();
	}

	/**
	 * Gson's maps keep the JSON key order, so the lists follow the order in the file.
	 */
	private List<String> KeyMapToList(Map<String, String> map) {
		List<String> mlist = new ArrayList<String>();
		for (String key : map.keySet()) {
			mlist.add(key);
		}
		return mlist;
	}

	private List<String> ValueMapToList(Map<String, String> map) {
		List<String> mlist = new ArrayList<String>();
		for (String key : map.keySet()) {
			mlist.add(map.get(key));
		}
		return mlist;
	}
}
