/*
 * Lets the user add a bank card: it shows the masked name and card number passed in the Intent,
 * loads a province/city/area tree from a bundled asset, fetches bank names from the server, lets
 * the user pick each value from chained dialogs, then checks the input and submits it. The index
 * fields hold the current choices, with -1 meaning nothing chosen. Choosing a province clears the
 * city and area, and choosing a city clears the area. Each K list and V list built from one map
 * line up by position. init must run after findview, and getData must run before the masking in
 * init.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.AgreementActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.BankRequestEntity;
import com.cyvitro.cyvitro.model.Banklist;
import com.cyvitro.cyvitro.model.BanknameResponseData;
import com.cyvitro.cyvitro.model.BanknameResponseEntity;
import com.cyvitro.cyvitro.model.RequestEntity;
import com.cyvitro.cyvitro.request.RequestAddBankcard;
import com.cyvitro.cyvitro.request.RequestBankname;
import com.cyvitro.cyvitro.view.BlurDialog.ChooseCityBlurDialogFragment;
import com.cyvitro.cyvitro.view.BlurDialog.ChooseCityBlurDialogFragment.OnChooseDialogListener;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity {

	/**
	 * tv 1 and 2 show the masked name and card number, tv 3 to 6 open the bank, province, city and
	 * area choosers, tv 7 opens the agreement and tv 8 submits.
	 */
	private TextView tv_addbankcard_1, tv_addbankcard_2, tv_addbankcard_3,
			tv_addbankcard_4, tv_addbankcard_5, tv_addbankcard_6,
			tv_addbankcard_7, tv_addbankcard_8;

	/**
	 * et_addbankcard_1 holds the branch name and et_addbankcard_2 the account number, both read in
	 * checkInput and submit.
	 */
	private EditText et_addbankcard_1, et_addbankcard_2;

	/**
	 * Must be checked or checkInput refuses to submit.
	 */
	private CheckBox cb_addbankcard_1;

	/**
	 * Each icon shares the click listener of the matching chooser text, tv 3 to 6.
	 */
	private ImageView iv_addbankcard_1, iv_addbankcard_2, iv_addbankcard_3,
			iv_addbankcard_4;

	/**
	 * 选择省市县
	 */
	private List<String> VprovinceList;//省名

	private List<String> VcityList;//市名

	private List<String> VareaList;//县区名

	/**
	 * Keys that line up with VprovinceList. They are used to build the addressMap lookup key for
	 * the next level and are sent as the ids.
	 */
	private List<String> KprovinceList;//key

	private List<String> KcityList;

	private List<String> KareaList;

	/**
	 * Bank names in the same order as banklist, so a dialog index also picks the right Banklist
	 * entry. It stays empty until the bank request succeeds.
	 */
	private List<String> Sbanklist;

	/**
	 * -1 means no choice yet. The click listeners, checkInput and the reset logic all test for it.
	 */
	private int provinceIndex = -1;

	private int cityIndex = -1;

	private int areaIndex = -1;

	private Map<String, String> provinceMap;

	private Map<String, String> cityMap;

	private Map<String, String> areaMap;

	/**
	 * Parsed from the asset and keyed by path: "0" holds provinces, "0,<provinceKey>" holds that
	 * province's cities, and "0,<provinceKey>,<cityKey>" holds that city's areas. Each inner map
	 * goes from child key to display name.
	 */
	private Map<String, Map<String, String>> addressMap;

	/**
	 * 银行列表
	 */
	private int banklistindex = -1;

	/**
	 * Filled from the server response. banklistindex points into it.
	 */
	private List<Banklist> banklist;

	/**
	 * 传入的实名和卡号
	 */
	private String realname;

	private String cardid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before findview looks up views, and findview must run before init
		// sets their text.
		setContentViewWithDefaultTitle(R.layout.activity_addbankcard);
		setmTitle("添加银行卡");
		findview();
		init();
	}

	private void findview() {

		tv_addbankcard_1 = (TextView) findViewById(R.id.tv_addbankcard_1);
		tv_addbankcard_2 = (TextView) findViewById(R.id.tv_addbankcard_2);
		tv_addbankcard_3 = (TextView) findViewById(R.id.tv_addbankcard_3);
		tv_addbankcard_4 = (TextView) findViewById(R.id.tv_addbankcard_4);
		tv_addbankcard_5 = (TextView) findViewById(R.id.tv_addbankcard_5);
		tv_addbankcard_6 = (TextView) findViewById(R.id.tv_addbankcard_6);
		tv_addbankcard_7 = (TextView) findViewById(R.id.tv_addbankcard_7);
		tv_addbankcard_8 = (TextView) findViewById(R.id.tv_addbankcard_8);
		iv_addbankcard_1 = (ImageView) findViewById(R.id.iv_addbankcard_1);
		iv_addbankcard_2 = (ImageView) findViewById(R.id.iv_addbankcard_2);
		iv_addbankcard_3 = (ImageView) findViewById(R.id.iv_addbankcard_3);
		iv_addbankcard_4 = (ImageView) findViewById(R.id.iv_addbankcard_4);
		et_addbankcard_1 = (EditText) findViewById(R.id.et_addbankcard_1);
		et_addbankcard_2 = (EditText) findViewById(R.id.et_addbankcard_2);
		cb_addbankcard_1 = (CheckBox) findViewById(R.id.cb_addbankcard_1);

	}

	private void init() {

		getData();
		StringBuffer strbuf = new StringBuffer();
		// Keeps the first character and masks the rest, so "ABC" becomes "A**".
		for (int i = 0; i < realname.length(); i++) {
			if (i == 0) {
				strbuf.append(realname.charAt(0));
			} else {
				strbuf.append("*");
			}
		}
		tv_addbankcard_1.setText(strbuf);
		// Needs a card id of at least five characters: it shows the first five, nine asterisks and
		// the last four, whatever the real length.
		tv_addbankcard_2.setText(cardid.substring(0, 5) + "*********"
				+ cardid.substring(cardid.length() - 4, cardid.length()));

		String jsonStr = ReadAddressJson();
		Gson gson = new Gson();
		//省市县
		addressMap = gson.fromJson(jsonStr,
				new TypeToken<Map<String, Map<String, String>>>() {
				}.getType());
		// The root key "0" holds the province level.
		provinceMap = addressMap.get("0");
		KprovinceList = KeyMapToList(provinceMap);
		VprovinceList = ValueMapToList(provinceMap);
		// Created before the request starts so the response callback has a list to fill.
		Sbanklist = new ArrayList<String>();
		getBankList();

		OnClickListener ls1 = new OnClickListener() {

			@Override
			public void onClick(View v) {

				showChooseBankDialog();
			}
		};

		tv_addbankcard_3.setOnClickListener(ls1);
		iv_addbankcard_1.setOnClickListener(ls1);

		OnClickListener ls2 = new OnClickListener() {

			@Override
			public void onClick(View v) {

				showChooseProvinceDialog();
			}
		};
		tv_addbankcard_4.setOnClickListener(ls2);
		iv_addbankcard_2.setOnClickListener(ls2);

		OnClickListener ls3 = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The city list only exists once a province has been chosen, so the city dialog is
				// blocked until then.
				if (provinceIndex==-1) {
					new MessageToast(AddBankCardActivity.this,
							"请先选择省份").show();
				} else {
					showChooseCityDialog();
				}
			}
		};
		tv_addbankcard_5.setOnClickListener(ls3);
		iv_addbankcard_3.setOnClickListener(ls3);
		OnClickListener ls4 = new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same rule one level down: the area list is built only when a city is chosen.
				if (cityIndex==-1) {
					new MessageToast(AddBankCardActivity.this,
							"请先选择城市").show();
				} else {
					showChooseAreaDialog();
				}
			}
		};
		tv_addbankcard_6.setOnClickListener(ls4);
		iv_addbankcard_4.setOnClickListener(ls4);

		tv_addbankcard_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle bd = new Bundle();
				// AgreementActivity receives the document path under the "FILENAME" key.
				bd.putString("FILENAME",
						"/More/quick_pay_service_rule");
				openActivity(AgreementActivity.class, bd);
			}
		});

		tv_addbankcard_8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				submit();
			}
		});
	}

	private void getData() {

		// With no extras, realname and cardid stay unset.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			realname = bd.getString("realname");
			cardid = bd.getString("cardid");
		}
	}

	/**
	 * Reads the "cityid.txt" asset line by line and joins the lines without separators. If the
	 * file is missing or a read fails, it logs the error and returns whatever was read, which may
	 * be an empty string.
	 */
	public String ReadAddressJson() {

		String path = "cityid.txt";

		StringBuffer content = new StringBuffer();
		try {
			InputStream instream = getAssets().open(path);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line;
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

	private void getBankList() {

		RequestEntity bankrequestEntity = new RequestEntity();
		bankrequestEntity.setMode_id(7);
		bankrequestEntity.setPagesize(100);
		// The loading view is stopped in the handler for every message code.
		StartLoading(AddBankCardActivity.this, "正在加载中...");
		new RequestBankname(new MyHandler() {

			@Override
			public void dispatchMessage(Message msg) {

				Utils.closeWaitingDialog();
				StopLoading();
				// For -300, the error text comes from the BaseEntity in msg.obj. For -200 and
				// -100, msg.obj's string is shown. In each of these cases, dismissing the dialog
				// ends the screen through finishCauseError. Code 0 carries the bank names.
				switch (msg.what) {
				case -300:
					showErrorDialog(
							((BaseEntity) msg.obj).getMsg().toString(),
							new OnClickListener() {

								@Override
								public void onClick(View v) {

									finishCauseError();
								}
							});
					break;
				case 0:
					BanknameResponseEntity banknameResponseEntity = (BanknameResponseEntity) msg.obj;
					BanknameResponseData mydata = banknameResponseEntity
							.getData();
					banklist = mydata.getBanklist();
					// A null or empty bank list leaves Sbanklist empty, so the bank dialog has
					// nothing to offer.
					if (banklist != null && banklist.size() != 0) {
						for (int i = 0; i < banklist.size(); i++) {
							Sbanklist.add(banklist.get(i).getName());
						}
					}
					break;
				case -200:
				case -100:
					showErrorDialog(msg.obj.toString(), new OnClickListener() {

						@Override
						public void onClick(View v) {

							finishCauseError();
						}
					});
					break;
				default:
					break;
				}
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {

				super.onLoginTimeOut();
			}
		}, bankrequestEntity).start();
	}

	/**
	 * 根据索引选择银行卡
	 */
	private void showChooseBankDialog() {

		// The current index is passed in so the dialog can open on the previous choice. A returned
		// -1 leaves the shown text and data unchanged.
		ChooseCityBlurDialogFragment dialog_fragment = new ChooseCityBlurDialogFragment(
				AddBankCardActivity.this, Sbanklist, "开户银行", banklistindex,
				new OnChooseDialogListener() {

					@Override
					public void ChooseDialogListener(int index) {

						banklistindex = index;
						if (banklistindex != -1) {
							tv_addbankcard_3.setText(banklist
									.get(banklistindex).getName());
						}
					}
				});
		Bundle args = new Bundle();
		// All four dialogs use the same blur radius and down-scale factor arguments.
		args.putInt("bundle_key_blur_radius", 1);
		args.putFloat(
				"bundle_key_down_scale_factor", 3f);
		dialog_fragment.setArguments(args);
		dialog_fragment.debug(false);
		dialog_fragment.show(getFragmentManager(), "choosebank_dialog");
	}

	/**
	 * 根据索引选择省
	 */
	private void showChooseProvinceDialog() {

		ChooseCityBlurDialogFragment dialog_fragment = new ChooseCityBlurDialogFragment(
				AddBankCardActivity.this, VprovinceList, "省份", provinceIndex,
				new OnChooseDialogListener() {

					@Override
					public void ChooseDialogListener(int index) {

						provinceIndex = index;
						if (provinceIndex != -1) {
							tv_addbankcard_4
									.setText(VprovinceList.get(provinceIndex));
							// Builds the next-level key from the chosen province's key. For a
							// province key "11", it looks up "0,11".
							cityMap = addressMap.get("0"+","
									+ KprovinceList.get(provinceIndex));
							KcityList = KeyMapToList(cityMap);
							VcityList = ValueMapToList(cityMap);
							// Clearing the city and area keeps them consistent with the new
							// province. Otherwise submit could pair a city key from the previous
							// province with this one.
							cityIndex = -1;
							tv_addbankcard_5.setText("市");
							areaIndex = -1;
							tv_addbankcard_6.setText("县区");
						}
					}

				});
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", 1);
		args.putFloat(
				"bundle_key_down_scale_factor", 3f);
		dialog_fragment.setArguments(args);
		dialog_fragment.debug(false);
		dialog_fragment.show(getFragmentManager(), "chooseprovince_dialog");
	}

	/**
	 * 
	 * 根据索引选择市
	 */
	private void showChooseCityDialog() {

		ChooseCityBlurDialogFragment dialog_fragment = new ChooseCityBlurDialogFragment(
				AddBankCardActivity.this, VcityList, "市", cityIndex,
				new OnChooseDialogListener() {

					@Override
					public void ChooseDialogListener(int index) {

						cityIndex = index;
						if (cityIndex != -1) {
							tv_addbankcard_5.setText(VcityList.get(cityIndex));
							// Joins both chosen keys. For province "11" and city "1101", the key
							// is "0,11,1101".
							areaMap = addressMap.get("0"+","
									+ KprovinceList.get(provinceIndex) + ","
									+ KcityList.get(cityIndex));
							KareaList = KeyMapToList(areaMap);
							VareaList = ValueMapToList(areaMap);
							// A new city makes any earlier area choice stale.
							areaIndex = -1;
							tv_addbankcard_6.setText("县区");
						}

					}
				});
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", 1);
		args.putFloat(
				"bundle_key_down_scale_factor", 3f);
		dialog_fragment.setArguments(args);
		dialog_fragment.debug(false);
		dialog_fragment.show(getFragmentManager(), "choosecity_dialog");
	}

	/**
	 * 根据索引选择县
	 */
	private void showChooseAreaDialog() {

		ChooseCityBlurDialogFragment dialog_fragment = new ChooseCityBlurDialogFragment(
				AddBankCardActivity.this, VareaList, "县区", areaIndex,
				new OnChooseDialogListener() {

					@Override
					public void ChooseDialogListener(int index) {

						areaIndex = index;
						if (areaIndex != -1) {
							tv_addbankcard_6.setText(VareaList.get(areaIndex));
						}
					}
				});
		Bundle args = new Bundle();
		args.putInt("bundle_key_blur_radius", 1);
		args.putFloat(
				"bundle_key_down_scale_factor", 3f);
		dialog_fragment.setArguments(args);
		dialog_fragment.debug(false);
		dialog_fragment.show(getFragmentManager(), "chooseprovince_dialog");
	}

	/**
	 * KeyMapToList and ValueMapToList walk the same map's keySet, so index i in both lists refers
	 * to one entry, as long as the map is not changed between the two calls.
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

	/**
	 * Checks the fields in a fixed order and shows a toast only for the first one that fails. It
	 * returns true only when a bank, province, city and area are chosen, the branch and account
	 * are non-empty, and the agreement box is checked.
	 */
	public boolean checkInput() {

		boolean ret = false; 
		if (banklistindex == -1) {
			new MessageToast(this, "请选择开户银行").show();
		} else if (provinceIndex == -1) {
			new MessageToast(this, "请选择开户省份").show();
		} else if (cityIndex == -1) {
			new MessageToast(this, "请选择开户城市").show();
		} else if (areaIndex == -1) {
			new MessageToast(this, "请选择开户县区").show();
		} else {
			// Trimming makes a branch of spaces count as empty.
			String branch = et_addbankcard_1.getText().toString().trim();
			if (TextUtils.isEmpty(branch) || branch == null) {
				new MessageToast(this, "输入支行不正确~").show();
			} else if (TextUtils.isEmpty(et_addbankcard_2.getText())) {
				new MessageToast(this, "输入卡号不正确~").show();
			} else if (!cb_addbankcard_1.isChecked()) {
				new MessageToast(this, "您没有同意快捷支付协议").show();
			} else {
				ret = true;
			}
		}
		
		return ret;
	}

	private void submit() {

		if (checkInput()) {
			BankRequestEntity bankRequestEntity = new BankRequestEntity();
			// The stored user id must be a numeric string, or parseInt throws.
			String user = BaseApplication.mUser.getId();
			int userid = Integer.parseInt(user);
			bankRequestEntity.setUserid(userid);//用户id
			bankRequestEntity.setAccount(et_addbankcard_2.getText() + "");//银行账号
			// banklistindex indexes banklist directly, which works because Sbanklist was built in
			// the same order.
			bankRequestEntity.setBankid(banklist.get(banklistindex).getId());//银行名称id
			bankRequestEntity.setBranch(et_addbankcard_1.getText() + "");//银行支行名称
			int type = 1;
			bankRequestEntity.setType(type);//银行卡类型
			// Sends the keys, not the display names, for province, city and area.
			bankRequestEntity.setProvinceid(KprovinceList.get(provinceIndex));
			bankRequestEntity.setCityid(KcityList.get(cityIndex));
			bankRequestEntity.setAreaid(KareaList.get(areaIndex));
			int quick = 1;
			bankRequestEntity.setQuick(quick);
			// The display names are joined with no separator, so "A", "B" and "C" become "ABC".
			String areaname = VprovinceList.get(provinceIndex)
					+ VcityList.get(cityIndex) + VareaList.get(areaIndex);
			bankRequestEntity.setArea_name(areaname);
			StartLoading(AddBankCardActivity.this, "正在加载中...");
			new RequestAddBankcard(new MyHandler() {

				@Override
				public void dispatchMessage(Message msg) {

					Utils.closeWaitingDialog();
					StopLoading();
					switch (msg.what) {
					case -300:
						// Maps the server's return code to a message. Any code not listed keeps
						// the default "未知错误".
						int ret = ((BaseEntity) msg.obj).getRetCode();
						String errorcode = "未知错误";
						switch (ret) {
						case 301:
							errorcode = "参数不完整（用户ID，银行卡账户，卡类型，所属银行ID）某个为空时提示";
							break;
						case 302:
							errorcode = "参数不符合规范";
							break;
						case 303:
							errorcode = "用户不存在";
							break;
						case 304:
							errorcode = "用户未实名认证";
							break;
						case 305:
							errorcode = "卡已存在";
							break;
						case 306:
							errorcode = "银行卡不得超过4张";
							break;
						case 307:
							errorcode = "银行卡和身份证不匹配";
							break;
						case 500:
							errorcode = "系统错误";
							break;
						}

						showEnsureDialog(errorcode);
						break;
					case 0:
						new MessageToast(AddBankCardActivity.this, "添加银行卡成功").show();
						// On success the screen closes after the toast.
						finish();
						break;
					case -200:
					case -100:
						showErrorDialog(msg.obj.toString());
						break;
					default:
						break;
					}
					super.dispatchMessage(msg);
				}

				@Override
				public void onLoginTimeOut() {

					super.onLoginTimeOut();
				}
			}, bankRequestEntity).start();
		}
	}
}
