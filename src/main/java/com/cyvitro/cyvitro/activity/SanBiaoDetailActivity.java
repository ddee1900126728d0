/*
 * Shows one loan listing, identified by the "nid" extra, and lets a logged-in user invest in it.
 * On creation it reads nid and requests the listing detail. When that succeeds it fills the header
 * views, shows the first tab and then requests the investment records. Four tab buttons swap a
 * fragment in one container. The invest button's behaviour depends on the listing's numeric
 * status. For status 4 it sends guests to login; for logged-in users it fetches account security
 * data and, from the card status, opens an invest dialog or a certification dialog. The loading
 * indicator is shared by getMarkDetail, getRecord and the dialogs through loadinghandler.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.FragmentSanBiaoDetails_1;
import com.cyvitro.cyvitro.fragment.FragmentSanBiaoDetails_2;
import com.cyvitro.cyvitro.fragment.FragmentSanBiaoDetails_3;
import com.cyvitro.cyvitro.fragment.FragmentSanBiaoDetails_4;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.InvestmentRecord;
import com.cyvitro.cyvitro.model.InvestmentRecordRequestEntity;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseData;
import com.cyvitro.cyvitro.model.InvestmentRecordResponseEntity;
import com.cyvitro.cyvitro.model.MarkDetailInfo;
import com.cyvitro.cyvitro.model.MarkDetailInfoRequest;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseData;
import com.cyvitro.cyvitro.model.MarkDetailInfoResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestGetInvestmentRecordList;
import com.cyvitro.cyvitro.request.RequestMarkDetailInfo;
import com.cyvitro.cyvitro.view.dialog.ExperienceMarkInvestDialog2;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;
import com.cyvitro.cyvitro.view.dialog.SanBiaoInvestDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 散标详情
 */
public class SanBiaoDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Set to the first entry of the detail response's publishinfo list; it is null until that
	 * response succeeds, and every tab fragment and the invest branch read it.
	 */
	public MarkDetailInfo markdetailinfo;
	private List<MarkDetailInfo> markdetailinfolist;
	private TextView mName;
	private TextView mTotalAccount;
	private TextView mIncome;
	private TextView mPeriod;
	private FrameLayout mFragmentContainer;
	private Button mBtnBasicInfo, mBtnPic, mBtnFKinfo, mBtnRecord;
	private TextView mBtnInvest;
	private TextView mRepaymentMethod;
	private TextView mProject;
	private FragmentManager mManager;
	/**
	 * Read from the launching Intent by getNid; getMarkDetail sends no request while it is null.
	 */
	private String nid = null;
	private SanBiaoInvestDialog mDialog;
	/**
	 * Created once and handed to the investment-record tab fragment; getRecord's success branch
	 * appends to this same list.
	 */
	private List<InvestmentRecord> investmentrecordlist = new ArrayList<InvestmentRecord>();
	/**
	 * Card status from the account security response: "2" opens an invest dialog, "1" opens the
	 * certification dialog, and any other value opens nothing.
	 */
	private String mIdStatu;
    private final int CERTIFICATION = 1;
    private final int UNCERTIFICATION = 0;
    private final int CANNOTCERTIFICATION = 2;
    private Users_approve users_approve;
    private boolean flag = true;

    private int mPosition;

    // 投资弹窗通过此 handler 控制加载框：300 显示，400 关闭
    private Handler loadinghandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 300:
                    StartLoading(SanBiaoDetailActivity.this, "正在加载中...");
                    break;
                case 400:
                    StopLoading();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.sanbiao_content_detail);
        setmTitle("借款信息详情");
        mManager = getSupportFragmentManager();
        initView();
        init();
        initData();
        initEvent();
    }

	private void init() {
		getNid();
	}

	/**
	 * Runs only from the detail request's success branch, after markdetailinfo is set, because
	 * every step here reads it.
	 */
	private void initFragment() {
		FragmentTransaction transaction = mManager.beginTransaction();
		transaction.replace(R.id.sanbiao_details_container, new FragmentSanBiaoDetails_1(SanBiaoDetailActivity.this, markdetailinfo));
		transaction.commit();
		mBtnBasicInfo.setSelected(true);
		mBtnPic.setSelected(false);
		mBtnFKinfo.setSelected(false);
		mBtnRecord.setSelected(false);

		// Server config overrides the displayed repayment and guarantee labels; a null or empty
		// config value falls back to the fixed default text.
		String repayment_type = BaseApplication.Config.getRetail_constant().getRepayment_type();
		if(repayment_type == null || "".equals(repayment_type)){
			mRepaymentMethod.setText("等额本息");
		}else {
			mRepaymentMethod.setText(repayment_type);
		}

		String guarantee_type = BaseApplication.Config.getRetail_constant().getGuarantee_type();
		if(guarantee_type == null || "".equals(guarantee_type)){
			mProject.setText("本息保障计划");
		}else {
			mProject.setText(guarantee_type);
		}

		// 期限单位转换
		if("2".equals(markdetailinfo.getTypes())){
			mPeriod.setText("7天");
		}else {
			mPeriod.setText(markdetailinfo.getPeriod()+"个月");
		}

		// Statuses 1, 5, 6 and 9 relabel the button, grey it and disable it; 4 leaves it
		// clickable; any other number leaves it as the layout defines it. A non-numeric status
		// throws NumberFormatException.
		switch (Integer.parseInt(markdetailinfo.getStatus())) {
			case 1:
				mBtnInvest.setText("- 未审核 -");
				mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
				mBtnInvest.setClickable(false);
				mBtnInvest.setTextColor(Color.WHITE);
				break;
			case 4:
				mBtnInvest.setClickable(true);
				break;
			case 5:
				mBtnInvest.setText("- 审核中 -");
				mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
				mBtnInvest.setClickable(false);
				mBtnInvest.setTextColor(Color.WHITE);
				break;
			case 6:
				mBtnInvest.setText("- 回款中 -");
				mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
				mBtnInvest.setClickable(false);
				mBtnInvest.setTextColor(Color.WHITE);
				break;
			case 9:
				mBtnInvest.setText("- 回款完毕 -");
				mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
				mBtnInvest.setClickable(false);
				mBtnInvest.setTextColor(Color.WHITE);
				break;
			default:
				break;
		}
	}

	private void initView() {
		mName = (TextView) findViewById(R.id.sanbiao_detail_name);
		mTotalAccount = (TextView) findViewById(R.id.sanbiao_detail_totalAccount);
		mIncome = (TextView) findViewById(R.id.sanbiao_detail_income);
		mPeriod = (TextView) findViewById(R.id.sanbiao_detail_period);
		mFragmentContainer = (FrameLayout) findViewById(R.id.sanbiao_details_container);
		mBtnBasicInfo = (Button) findViewById(R.id.sanbiao_details_btn_basicInfo);
		mBtnPic = (Button) findViewById(R.id.sanbiao_details_btn_pic);
		mBtnFKinfo = (Button) findViewById(R.id.sanbiao_details_btn_FKinfo);
		mBtnRecord = (Button) findViewById(R.id.sanbiao_details_btn_record);
		mBtnInvest = (TextView) findViewById(R.id.sanbiao_details_btn_invest);
		mRepaymentMethod = (TextView) findViewById(R.id.sanbiao_detail_repaymentMethod);
		mProject = (TextView) findViewById(R.id.sanbiao_detail_project);
	}

	private void initData() {
		getMarkDetail();
	}

	private void initEvent() {
		mBtnBasicInfo.setOnClickListener(this);
		mBtnPic.setOnClickListener(this);
		mBtnFKinfo.setOnClickListener(this);
		mBtnRecord.setOnClickListener(this);
		mBtnInvest.setOnClickListener(this);
	}

	/**
	 * Each tab click commits a fresh fragment into the container and marks exactly that tab as
	 * selected. The invest branch acts only once the detail has loaded.
	 */
	@Override
	public void onClick(View v) {
		if (mBtnBasicInfo == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container, new FragmentSanBiaoDetails_1(SanBiaoDetailActivity.this, markdetailinfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(true);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(false);
		} else if (mBtnPic == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container, new FragmentSanBiaoDetails_2(SanBiaoDetailActivity.this, markdetailinfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(true);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(false);
		} else if (mBtnFKinfo == v) {
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container, new FragmentSanBiaoDetails_3(SanBiaoDetailActivity.this, markdetailinfo));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(true);
			mBtnRecord.setSelected(false);
		}else if(mBtnRecord == v){
			FragmentTransaction transaction = mManager.beginTransaction();
			transaction.replace(R.id.sanbiao_details_container,new FragmentSanBiaoDetails_4(SanBiaoDetailActivity.this,investmentrecordlist));
			transaction.commit();
			mBtnBasicInfo.setSelected(false);
			mBtnPic.setSelected(false);
			mBtnFKinfo.setSelected(false);
			mBtnRecord.setSelected(true);
		}else if (mBtnInvest == v && markdetailinfo != null) {

            // Unlike initFragment, the non-investable statuses here only grey and disable the
            // button, keeping its current text. Status 8 and 10 are handled only on click.
            switch (Integer.parseInt(markdetailinfo.getStatus())) {
                case 4:
					// Rapid repeat taps are dropped, so one tap starts at most one login or
					// security request.
					if(!CommonUtils.isFastDoubleClick()){
						if(BaseApplication.mUser == null){
							Intent intent = new Intent(SanBiaoDetailActivity.this,LoginActivity.class);
							startActivity(intent);
							Toast.makeText(SanBiaoDetailActivity.this,"请先登录后再投资!",Toast.LENGTH_LONG).show();
						}else {
							checkidcard();
						}
					}
                    break;
                case 5:
                    mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    mBtnInvest.setClickable(false);
                    break;
                case 6:
                    mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    mBtnInvest.setClickable(false);
                    break;
                case 8:
                    mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    mBtnInvest.setClickable(false);
                    break;
                case 9:
                    mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    mBtnInvest.setClickable(false);
                    break;
                case 10:
                    mBtnInvest.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    mBtnInvest.setClickable(false);
                    break;
                default:
                    break;
            }
		}
	}

    /**
     * Called from checkidcard's success path after mIdStatu is set. Types "2" opens the experience
     * dialog with the listing's own nid; other types open SanBiaoInvestDialog with the nid from
     * the Intent. Both receive loadinghandler so they can show and hide the loading view.
     */
    private void showSanBiaoInvestDialog() {
        if("2".equals(mIdStatu)){

            if ("2".equals(markdetailinfo.getTypes())){
                ExperienceMarkInvestDialog2 dialog2 = new ExperienceMarkInvestDialog2(SanBiaoDetailActivity.this,
                        markdetailinfo.getNid() ,loadinghandler);

                // Both dialog branches pass the same two arguments and are shown through the
                // platform fragment manager, not the support one used for the tabs.
                Bundle args = new Bundle();
                args.putInt("bundle_key_blur_radius", 1);
                args.putFloat("bundle_key_down_scale_factor", 3.0f);
                dialog2.setArguments(args);
                dialog2.debug(false);
                dialog2.show(getFragmentManager(), "expinvest_dialog");
            }else {

                mDialog = new SanBiaoInvestDialog(this, nid ,loadinghandler);

                Bundle args = new Bundle();
                args.putInt("bundle_key_blur_radius", 1);
                args.putFloat("bundle_key_down_scale_factor", 3.0f);
                mDialog.setArguments(args);
                mDialog.debug(false);
                mDialog.show(getFragmentManager(), "invest_dialog");
            }
        }else if("1".equals(mIdStatu)){
            IDcertificationDailog idcertificationdailog = new IDcertificationDailog(SanBiaoDetailActivity.this);
            idcertificationdailog.setCanceledOnTouchOutside(false);
            idcertificationdailog.show();
        }
    }

    /**
	 * 获取数据
	 */
	private void getMarkDetail() {

		// With no nid the screen keeps its layout defaults and no detail request is made.
		if (nid == null) {
			System.out.println("nid未获取");
			return;
		}

		MarkDetailInfoRequest reqEntity = new MarkDetailInfoRequest();
		reqEntity.setNid(nid);
		// Error branches stop the loading view here. The success branch leaves it running, and
		// getRecord's callback stops it.
		StartLoading(SanBiaoDetailActivity.this, "正在加载中...");
		new RequestMarkDetailInfo(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -300:
					StopLoading();
					BaseEntity errorEntity = (BaseEntity) msg.obj;
					String errorMessage = errorEntity.getRet().toString();

					// The server's ret code must be numeric. 301 maps to a specific message and
					// every other code maps to the generic one.
					switch (Integer.parseInt(errorMessage)) {
					case 301:
						errorMessage = "参数不全";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					showEnsureDialog(errorMessage);
					break;

				case -200:
				case -100:
					StopLoading();
					showNetOff(msg.obj.toString());
					break;

				case 0:
					MarkDetailInfoResponseEntity responseEntity = (MarkDetailInfoResponseEntity) msg.obj;
					MarkDetailInfoResponseData info = responseEntity.getData();
					markdetailinfolist = info.getPublishinfo();
					// Only the first listing in the response is used; the list must hold at least
					// one entry.
					markdetailinfo = markdetailinfolist.get(0);
					mName.setText(markdetailinfo.getName());
					mTotalAccount.setText("￥"+markdetailinfo.getAccount());
					// Total rate is base plus added rate, with a missing added rate counted as 0.
					// For example, "8.5" plus null gives 8.5 before formatting and the "%" suffix.
					float income = Float.parseFloat(markdetailinfo.getInterest_apr())
                            + Float.parseFloat(markdetailinfo.getAppend_apr() == null ? "0" : markdetailinfo.getAppend_apr());
					String d_income =ExChangeUtil.exchangeFloat(income);
					mIncome.setText(d_income+"%");
					// Filling the header and tabs before getRecord means the page is usable while
					// the records are still loading.
					initFragment();

					//- 获取投资记录
					getRecord();
					
					break;
				default:
					break;
				}
				// Runs after every branch, so the base handler also sees each result.
				super.dispatchMessage(msg);
			}

			@Override
			public void onLoginTimeOut() {

				super.onLoginTimeOut();
			}
		}, reqEntity).start();
	}

	/**
	 * 获取传递过来的nid
	 */
	private void getNid() {
		// A missing "nid" key leaves nid null, which getMarkDetail then checks.
		Bundle bundle = getIntent().getExtras();
		nid = bundle.getString("nid");
	}
	
	/**
	 * 获取投资记录
	 */
	public void getRecord() {

		// Depends on markdetailinfo already being set by the detail response.
		if (markdetailinfo.getId() == null) {
			System.out.println("id未获取");
			return;
		}

		InvestmentRecordRequestEntity reqEntity = new InvestmentRecordRequestEntity();
		reqEntity.setId(markdetailinfo.getId());
		// All records are requested in one call with page size 1000; no further pages are fetched.
		reqEntity.setType("1");
		reqEntity.setPagesize("1000");
		// A user id is sent only when someone is logged in; guests get the request without it.
		if(BaseApplication.mUser != null){
			reqEntity.setUser_id(BaseApplication.mUser.getId());
		}

		new RequestGetInvestmentRecordList(new MyHandler() {
			@Override
			public void dispatchMessage(Message msg) {
				// Stopping here also closes the loading view that getMarkDetail's success branch
				// left open.
				StopLoading();
				Utils.closeWaitingDialog();
				switch (msg.what) {
				case -300:
					StopLoading();
					BaseEntity errorEntity = (BaseEntity) msg.obj;
					String errorMessage = errorEntity.getRet().toString();

					switch (Integer.parseInt(errorMessage)) {
					case 301:
						errorMessage = "该标的不存在";
						break;
					case 302:
						errorMessage = "参数不完整";
						break;
					default:
						errorMessage = "未知错误";
						break;
					}
					// Record errors go through showNetOff, while detail errors use
					// showEnsureDialog; 301 and 302 get their own messages.
					showNetOff(errorMessage);
					break;

				case -200:
				case -100:
					StopLoading();
					showNetOff(msg.obj.toString());
					break;
				case 0:
					StopLoading();
					InvestmentRecordResponseEntity responseEntity = (InvestmentRecordResponseEntity) msg.obj;
					InvestmentRecordResponseData info = responseEntity.getData();
					List<InvestmentRecord> list = info.getRetailorderlist();
					// A null list leaves the records unchanged; otherwise each entry is appended
					// in server order.
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							investmentrecordlist.add(list.get(i));
						}
					}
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
		}, reqEntity).start();
	}


    /**
     * Reached only from the status-4 invest click with a logged-in user, so mUser is non-null
     * here.
     */
    private void checkidcard() {

		String suserid = BaseApplication.mUser.getId();
		// The id is parsed to int and back to text, so "007" is sent as "7", and a non-numeric id
		// throws NumberFormatException.
		int userid = Integer.parseInt(suserid);
        AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
        accountSecurityRequestEntity.setUserid(userid + "");

        StartLoading(SanBiaoDetailActivity.this, "正在加载中...");
        new RequestAccountSecurity(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case -300://失败
                        StopLoading();
                        BaseEntity errorEntity = (BaseEntity) msg.obj;
                        String errorMessage = errorEntity.getRet().toString();
                        // Here the raw ret code is shown without being mapped to a message.
                        showNetOff(errorMessage);
                        break;

                    case -200:
                    case -100:
                        StopLoading();
                        showNetOff(msg.obj.toString());
                        break;

                    case 0:
                        StopLoading();
                        AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
                        AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
                        // Card status comes from the user's approval record; if that record is
                        // absent the handler returns before showing a dialog and before
                        // super.dispatchMessage.
                        users_approve = newDate.getUserinfo().getUsers_approve();
                        if (users_approve != null){
                            mIdStatu = users_approve.getCard_status();
                        }else {
                            return;
                        }
                        // Opens the invest or certification dialog only after the loading view has
                        // been stopped and mIdStatu has been refreshed.
                        showSanBiaoInvestDialog();
                        break;
                }
                super.dispatchMessage(msg);
            }
            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, accountSecurityRequestEntity).start();
    }


}
