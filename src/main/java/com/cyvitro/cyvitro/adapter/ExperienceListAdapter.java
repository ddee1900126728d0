/*
 * Lists SanBiaoBean investment items. Each row shows name, remaining amount, total, combined rate,
 * a fixed 7-day period and the repayment type. checkStatu chooses, from the numeric status,
 * whether a row shows an invest button or a status label. Pressing invest sends a logged-out user
 * to login. Otherwise it sends message 300 to the caller's handler and runs an account-security
 * request through checkidcard. The request callback sends 400 back and stores the card status in
 * the shared fields users_approve and mIdStatu. showExpInvestDialog reads those fields to open
 * either the invest dialog or an ID-certification dialog.
 */
package com.cyvitro.cyvitro.adapter;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.SanBiaoBean;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.view.dialog.ExperienceMarkInvestDialog;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("deprecation")
public class ExperienceListAdapter extends BaseAdapter {
    private final int CERTIFICATION = 1, UNCERTIFICATION = 0, CANNOTCERTIFICATION = 2;
    private List<SanBiaoBean> mExperienceMarkBean;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private Handler mLoadinghandler;
    private Users_approve users_approve;
    /**
     * Card status from the most recent account-security response. It is written in the request
     * callback and read right after by showExpInvestDialog, so it always reflects the last lookup
     * made from any row.
     */
    private String mIdStatu;
    private ExperienceMarkInvestDialog mDialog;

    public ExperienceListAdapter(Context context, FragmentManager fragmentManager, List<SanBiaoBean> expMarkBeans,
            Handler loadinghandler) {
        mExperienceMarkBean = expMarkBeans;
        mContext = context;
        mFragmentManager = fragmentManager;
        mLoadinghandler = loadinghandler;
    }

    @Override
    public int getCount() {
        return mExperienceMarkBean != null ? mExperienceMarkBean.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mExperienceMarkBean != null ? mExperienceMarkBean.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sanbiao1, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.item_sanbiao_name);
            viewHolder.mAccountWait = (TextView) convertView.findViewById(R.id.item_sanbiao_account_wait);
            viewHolder.mAccountTotal = (TextView) convertView.findViewById(R.id.item_sanbiao_show_account);
            viewHolder.mIncome = (TextView) convertView.findViewById(R.id.item_sanbiao_income);
            viewHolder.mPeriod = (TextView) convertView.findViewById(R.id.item_sanbiao_period);
            viewHolder.mRepaymentMethod = (TextView) convertView.findViewById(R.id.item_sanbiao_repaymentMethod);
            viewHolder.mShowDetails = (TextView) convertView.findViewById(R.id.item_sanbiao_seeDetails);
            viewHolder.mInvest = (TextView) convertView.findViewById(R.id.item_sanbiao_btn_invest);
            viewHolder.mStatu = (TextView) convertView.findViewById(R.id.item_sanbiao_tv_statu);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // status and account_scale are parsed before any text is set, so a null or non-numeric
        // value in either throws here.
        SanBiaoBean expBean = mExperienceMarkBean.get(position);
        // 判断状态(投标中,回款中,回款结束)
        checkStatu(viewHolder.mInvest, viewHolder.mStatu, Integer.valueOf(expBean.status),
                Float.valueOf(expBean.account_scale), position);

        viewHolder.mName.setText(expBean.name);
        viewHolder.mAccountWait.setText("剩余可投 : " + expBean.account_wait);
        String account = expBean.account;
        // Totals of 10000 or more are divided by 10000 and shown with two decimals and the 万
        // suffix, e.g. "125000" gives "12.50万". Smaller totals are rounded to a whole number, e.g.
        // "9999.6" shows "10000".
        if (Double.parseDouble(account) >= 10000) {
            Double dAccount = Double.parseDouble(account) / 10000;
            DecimalFormat df = new DecimalFormat("#.00");

            account = df.format(dAccount);
            viewHolder.mAccountTotal.setText(account + "万");
        } else {
            Double dAccount = Double.parseDouble(account);
            viewHolder.mAccountTotal.setText(Math.round(dAccount) + "");
        }
        // 设置利率(增加利率)
        float income = Float.parseFloat(expBean.interest_apr)
                + Float.parseFloat(expBean.append_apr == null ? "0" : expBean.append_apr);
        // The rate is interest_apr plus append_apr, with a null append_apr counted as 0. For
        // example, "8" and "1.5" give 9.5 before ExChangeUtil formats it.
        String d_income = ExChangeUtil.exchangeFloat(income);
        viewHolder.mIncome.setText(d_income + "%");

        // The period label is fixed for every row and does not read any bean field.
        viewHolder.mPeriod.setText("7天");
        // The repayment text comes from app-wide config, not from the bean. When that value is
        // null or empty, a fixed fallback label is shown.
        String repayment_type = BaseApplication.Config.getRetail_constant().getRepayment_type();
        if (repayment_type != null && !"".equals(repayment_type)) {
            viewHolder.mRepaymentMethod.setText(repayment_type);
        } else {
            viewHolder.mRepaymentMethod.setText("等额本息");
        }
        return convertView;
    }

    /** 判断状态(投标中,回款中,回款结束) */
    @SuppressLint("NewApi")
    public void checkStatu(TextView btn, TextView tv, int statu, float progress, final int position) {
        // Status 4 shows the invest button, hides the label and attaches a new click listener on
        // each bind. Statuses 5, 6 and 9 hide the button and show a fixed label. Any other code
        // changes neither view, so a recycled row keeps its previous state.
        switch (statu) {
        case 4:
            tv.setVisibility(View.GONE);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isFastDoubleClick()) {
                        if (BaseApplication.mUser == null) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            Toast.makeText(mContext, "请先登录后再投资!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Message 300 goes out before the request. In the callback, only
                            // response codes 0, -100, -200 and -300 answer with 400; other codes
                            // send nothing back.
                            mLoadinghandler.sendEmptyMessage(300);
                            // 检查投资认证最新状态(判断是否实名认证,才能进行投资)
                            checkidcard(position);
                        }
                    }

                }
            });
            break;
        case 5:// 审核中
            btn.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("- 审核中 -");
            break;
        case 6: // 回款中
            btn.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("- 回款中 -");
            break;
        case 9: // 回款结束
            btn.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("- 回款完毕 -");
            break;
        }
    }

    /**
     * 检查投资认证最新状态(判断是否实名认证,才能进行投资)
     **/
    private void checkidcard(final int position) {
        // The user id is parsed to int and turned back into a string, so a non-numeric id throws
        // NumberFormatException before the request is built.
        String suserid = BaseApplication.mUser.getId();
        int userid = Integer.parseInt(suserid);
        AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
        accountSecurityRequestEntity.setUserid(userid + "");
        // 请求数据
        RequestAccountSecurity mRequestAccountSecurity = new RequestAccountSecurity(new MyHandler() {
            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

            @Override
            public void dispatchMessage(Message msg) {

                // When users_approve is null, case 0 returns early, so super.dispatchMessage is
                // skipped for that message. Every other path reaches the super call at the end.
                switch (msg.what) {
                case 0:
                    mLoadinghandler.sendEmptyMessage(400);
                    AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
                    AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
                    users_approve = newDate.getUserinfo().getUsers_approve();
                    if (users_approve != null) {
                        mIdStatu = users_approve.getCard_status();
                        // 显示标的体验对话框
                        showExpInvestDialog(position);
                    } else {
                        return;
                    }
                    break;
                case -200:
                case -100:
                    mLoadinghandler.sendEmptyMessage(400);
                    break;
                case -300:
                    mLoadinghandler.sendEmptyMessage(400);
                    break;
                }

                super.dispatchMessage(msg);
            }
        }, accountSecurityRequestEntity);

        mRequestAccountSecurity.start();
    }

    /** 显示标的体验对话框 **/
    private void showExpInvestDialog(int position) {
        Bundle b;
        // Card status "2" opens the invest dialog with blur-radius 1 and down-scale-factor 3
        // arguments. Status "1" opens the certification dialog, which cannot be cancelled by
        // touching outside it. Any other value, including null, shows nothing.
        if ("2".equals(mIdStatu)) {
            // 实名认证
            SanBiaoBean expBean = mExperienceMarkBean.get(position);
            // Each call replaces mDialog with a new dialog for the tapped row's bean.
            mDialog = new ExperienceMarkInvestDialog(mContext, expBean);
            b = new Bundle();
            b.putInt("bundle_key_blur_radius", 1);
            b.putFloat("bundle_key_down_scale_factor", 3);
            mDialog.setArguments(b);
            mDialog.debug(false);
            mDialog.show(mFragmentManager, "expinvest_dialog");
        } else if ("1".equals(mIdStatu)) {
            IDcertificationDailog idCertificationDailog = new IDcertificationDailog(mContext);
            idCertificationDailog.setCanceledOnTouchOutside(false);
            idCertificationDailog.show();
        }

    }

    private static class ViewHolder {
        TextView mName;
        TextView mAccountWait;
        TextView mAccountTotal;
        TextView mIncome;
        TextView mPeriod;
        TextView mRepaymentMethod;
        TextView mShowDetails;
        TextView mInvest;
        TextView mStatu;
    }
}
