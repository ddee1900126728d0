/*
 * Adapts a list of plan items into list rows and handles the invest button on each row. getView
 * binds one item into a recycled Holder, choosing the label, icon and rate by type and period,
 * then calls getWinPlanStatic and checkStatu. getWinPlanStatic requests totals and fills the row
 * when the response arrives. A button click sends a logged-in user through checkidcard, whose
 * response sets mIdStatu before showWinPlanInsertDialog reads it to choose a dialog. mWinPlanBean
 * is shared state: getView sets it and checkStatu reads it in the same bind, so the two must run
 * in that order.
 */
package com.cyvitro.cyvitro.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.CommonUtils;
import com.cyvitro.cyvitro.common.ExChangeUtil;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flactivity.LoginActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanStaticList;
import com.cyvitro.cyvitro.model.WinPlanStaticRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanStaticResponseData;
import com.cyvitro.cyvitro.model.WinPlanStaticResponseEntity;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestWinPlanStatic;
import com.cyvitro.cyvitro.view.dialog.IDcertificationDailog;
import com.cyvitro.cyvitro.view.dialog.InvestPromptDailog;
import com.cyvitro.cyvitro.view.dialog.WinPlanInsertDialog;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.List;

/*****
 * 标的列表的主界面的适配器
 */
public class WinPlanListAdapter extends BaseAdapter {

    // Fragment数据
    private FragmentManager mFragmentManager;

    /**
     * Invest dialog built by the latest showWinPlanInsertDialog call; each call replaces it with a
     * new instance.
     */
    private WinPlanInsertDialog mDialog;
    /** The statistics error on screen; the other rows' failures add none while it shows. */
    private InvestPromptDailog mErrorDialog;

    private Context mContext;
    /**
     * Held by reference, so getCount and the statistics callback see later changes made by whoever
     * owns the list.
     */
    private List<WinPlanList> mList;
    /**
     * Item bound by the latest getView call; checkStatu reads its account scale, so it is only
     * valid right after getView assigns it.
     */
    private WinPlanList mWinPlanBean;
    /**
     * Item looked up by the latest successful statistics response; it is kept apart from
     * mWinPlanBean because responses arrive after other rows have bound.
     */
    private WinPlanList mWinPlanBean2;
    //自定义的Handler
    private Handler mLoadinghandler;

    /**
     * Approval record from the latest account request; it stays null until a response carries one.
     */
    private Users_approve users_approve;

    /**
     * Card status copied from users_approve; showWinPlanInsertDialog opens the invest dialog for
     * "2", the certification dialog for "1", and nothing for any other value, null included.
     */
    private String mIdStatu;

    /**
     * Reused within one getView call for the income and then the period text; each use builds a
     * new SpannableString, so the field only keeps the last one.
     */
    private SpannableString msp = null;
    private SpannableString msp2 = null;


    /*****
     * 构造方法
     */
    public WinPlanListAdapter(Context context, FragmentManager fragmentManager, List<WinPlanList> list, Handler handler) {
        mContext = context;
        mList = list;
        mFragmentManager = fragmentManager;
        this.mLoadinghandler = handler;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No range check, so a position outside the list throws from List.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Views are looked up only when a row is inflated; recycled rows reuse the Holder stored
        // in the tag, which is why every visibility and text below is set on each bind.
        if (convertView == null) {
            // 初始化布局
            convertView = View.inflate(mContext, R.layout.item_winplan, null);
            // 设置持有对象
            holder = new Holder();
            convertView.setTag(holder);
            // 查找View
            holder.mIvPeriodPic = (ImageView) convertView.findViewById(R.id.winplan_iv_periodPic);
            holder.mTvType = (TextView) convertView.findViewById(R.id.winplan_tv_type);
            holder.mTvMinBuy = (TextView) convertView.findViewById(R.id.winplan_tv_minBuy);
            holder.mTvRepaymentMethod = (TextView) convertView.findViewById(R.id.winplan_tv_repaymentMethod);
            holder.mTvPeriod1 = (TextView) convertView.findViewById(R.id.winplan_tv_period1);
            holder.mTvPeriod2 = (TextView) convertView.findViewById(R.id.winplan_tv_period2);
            holder.mTvIncome = (TextView) convertView.findViewById(R.id.winplan_tv_income);
            holder.mTvIncomeAppend = (TextView) convertView.findViewById(R.id.winplan_tv_incomeAppend);
            holder.mTvAddSymbol = (TextView) convertView.findViewById(R.id.winplan_tv_addsymbol);
            holder.mTvPrecentSymbol = (TextView) convertView.findViewById(R.id.winplan_tv_precentsymbol);

            holder.mTvTotalAccount = (TextView) convertView.findViewById(R.id.winplan_tv_totalAccount);
            holder.mTvTotalCount = (TextView) convertView.findViewById(R.id.winplan_tv_totalCount);
            holder.mBtnInsert = (TextView) convertView.findViewById(R.id.winplan_tv_btnnsert);
            holder.mTvDefault = (TextView) convertView.findViewById(R.id.winplan_tv_default);
            holder.mTvIncomeText = (TextView) convertView.findViewById(R.id.winplan_tv_incometext);
        } else {
            // 获取持有对象
            holder = (Holder) convertView.getTag();
        }
        // The row label defaults to the item's own name and no VIP rate is added unless a type 1
        // item has period 3, 6 or 12.
        mWinPlanBean = mList.get(position);
        String name = mWinPlanBean.getName();
        String vip3_income = "0";

        if ("3".equals(mWinPlanBean.getTypes())) {
            name = "短期赢";
            holder.mIvPeriodPic.setImageResource(R.drawable.winplan_short);
            vip3_income = "0";
        } else if ("2".equals(mWinPlanBean.getTypes()) || "4".equals(mWinPlanBean.getTypes())) {
            name = "新手赢计划";
            holder.mIvPeriodPic.setImageResource(R.drawable.winplan_newplayer);
            vip3_income = "0";
        } else if ("1".equals(mWinPlanBean.getTypes())) {
            // Type 1 items need getPeriod to parse as an integer; the VIP highest rate for the
            // matching month count comes from BaseApplication.Config.
            if (Integer.parseInt(mWinPlanBean.getPeriod()) == 3) {
                name = "赢计划A";
                holder.mIvPeriodPic.setImageResource(R.drawable.winplan_a);
                vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths3().getVip_highest_interest_apr();
            } else if (Integer.parseInt(mWinPlanBean.getPeriod()) == 6) {
                name = "赢计划B";
                holder.mIvPeriodPic.setImageResource(R.drawable.winplan_b);
                vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths6().getVip_highest_interest_apr();
            } else if (Integer.parseInt(mWinPlanBean.getPeriod()) == 12) {
                name = "赢计划C";
                holder.mIvPeriodPic.setImageResource(R.drawable.winplan_c);
                vip3_income = BaseApplication.Config.getWin_constant().getWin_interest_apr().getMonths12().getVip_highest_interest_apr();
            }
        }
        // A null or empty repayment type from the config falls back to a fixed label.
        String repayment_type = BaseApplication.Config.getWin_constant().getRepayment_type();
        if ((repayment_type == null) || "".equals(repayment_type)) {
            holder.mTvRepaymentMethod.setText("先息后本");
        } else {
            holder.mTvRepaymentMethod.setText(repayment_type);
        }

        // Type 1 gets a different heading because its rate below includes the VIP part.
        if ("1".equals(mWinPlanBean.getTypes())) {
            holder.mTvIncomeText.setText("预期最高年化收益率");
        } else {
            holder.mTvIncomeText.setText("预期年化收益率");
        }
        holder.mTvType.setText(name);
        holder.mTvMinBuy.setText(mWinPlanBean.getMin_buy() + "元");
        // Base and VIP rates are added as floats before formatting, e.g. "8.5" plus "1.5" gives
        // 10.0 passed to ExChangeUtil.exchangeFloat; other types add "0". A null append rate is
        // treated as "0".
        String income = ExChangeUtil.exchangeFloat(Float.parseFloat(mWinPlanBean.getInterest_apr()) + Float.parseFloat(vip3_income));
        String incomeAppend = ExChangeUtil.exchangeFloat(Float.parseFloat(mWinPlanBean.getAppend_apr() == null ? "0" : mWinPlanBean.getAppend_apr()));
        msp = new SpannableString(income);
        msp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, income.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体+italic
        holder.mTvIncome.setText(msp);
        msp2 = new SpannableString(incomeAppend);
        msp2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, incomeAppend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体+italic
        // The extra rate and its two symbols are hidden when the formatted value parses to zero
        // and shown otherwise; both branches set visibility because the row may be recycled from
        // one that showed them.
        if (("".equals(incomeAppend)) || incomeAppend == null || Float.parseFloat(incomeAppend) == 0) {
            holder.mTvIncomeAppend.setVisibility(View.GONE);
            holder.mTvAddSymbol.setVisibility(View.GONE);
            holder.mTvPrecentSymbol.setVisibility(View.GONE);
        } else {
            holder.mTvIncomeAppend.setVisibility(View.VISIBLE);
            holder.mTvAddSymbol.setVisibility(View.VISIBLE);
            holder.mTvPrecentSymbol.setVisibility(View.VISIBLE);
            holder.mTvIncomeAppend.setText(msp2);
        }


        // Types 3 and 4 show the day count with a day unit; every other type shows the month
        // period with a month unit.
        if ("3".equals(mList.get(position).getTypes()) || "4".equals(mList.get(position).getTypes())) {
            String period = mWinPlanBean.getPeriod_day();
            msp = new SpannableString(period);
            msp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, period.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体+italic
            holder.mTvPeriod1.setText(msp);
            holder.mTvPeriod2.setText("天");
        } else {
            String period = mWinPlanBean.getPeriod();
            msp = new SpannableString(period);
            msp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, period.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体+italic
            holder.mTvPeriod1.setText(msp);
            holder.mTvPeriod2.setText("个月");
        }


        //获取产品的总的投资额和总的投资人次
        getWinPlanStatic(holder.mTvTotalAccount, holder.mTvTotalCount, position);

        //判断产品的显示的状态
        checkStatu(holder.mBtnInsert, holder.mTvDefault, Integer.parseInt(mWinPlanBean.getStatus()), mWinPlanBean.getSale_end_time(), position);

        return convertView;
    }

    /*****
     * 检查身份证上传的状态
     */
    private void checkidcard(final int position) {
        // 网络请求
        String suserid = BaseApplication.mUser.getId();
        // The user id must parse as an int; it is turned back into a string for the request
        // entity.
        int userid = Integer.parseInt(suserid);
        AccountSecurityRequestEntity accountSecurityRequestEntity = new AccountSecurityRequestEntity();
        accountSecurityRequestEntity.setUserid(userid + "");
        // The request runs on start(), and its handler receives the result later; it assumes a
        // user is logged in, which the button listener checks first.
        new RequestAccountSecurity(new MyHandler() {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                // The three failure codes only send 400 to the loading handler and then fall
                // through to the base handler; no dialog is opened.
                switch (msg.what) {
                    case -300:
                    case -100:
                    case -200:

                        // 结束动画
                        mLoadinghandler.sendEmptyMessage(400);

                        break;
                    // Success also sends 400 first, so the loading state ends whatever the
                    // approval record holds.
                    case 0:

                        // 结束动画
                        mLoadinghandler.sendEmptyMessage(400);

                        AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
                        AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
                        users_approve = newDate.getUserinfo().getUsers_approve();
                        // With a record the card status is stored and the dialog step runs before
                        // the base handler; without one the method returns and the base handler is
                        // skipped.
                        if (users_approve != null) {
                            mIdStatu = users_approve.getCard_status();
                            showWinPlanInsertDialog(position);
                            break;
                        }
                        return;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                // Only delegates to MyHandler's own timeout handling.
                super.onLoginTimeOut();
            }
        }, accountSecurityRequestEntity).start();
    }

    /*****
     * 判断产品的显示的状态
     */
    public void checkStatu(TextView btn, TextView tv, int statu, String time, int position) {
        // Only status 4 can show the invest button; statuses 5, 6, 8 and 10 show the text view
        // instead, and any other status leaves both views as the recycled row had them.
        switch (statu) {
            case 4:
                // A null end time becomes 0 before Utils.isOverdue; a row also counts as closed
                // once account scale reaches 100, e.g. "100" or "100.0".
                if (Utils.isOverdue(Long.parseLong((time == null) ? "0" : time)) || (Float.parseFloat(mWinPlanBean.getAccount_scale()) >= 100)) {
                    tv.setVisibility(View.VISIBLE);
                    btn.setVisibility(View.GONE);
                } else {

                    tv.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);

                    // The listener is set again on every bind so that it captures the current
                    // position, not the one a recycled row first held.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rapid repeat clicks are dropped by CommonUtils.isFastDoubleClick
                            // before any request starts.
                            if (CommonUtils.isFastDoubleClick())
                                return;
                            // Without a user, the login screen and a toast are shown and no
                            // request is sent.
                            if (BaseApplication.mUser == null) {
                                Intent intent = new Intent(mContext,
                                        LoginActivity.class);
                                mContext.startActivity(intent);
                                Toast.makeText(mContext, "请先登录后再投资!", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            } else {
                                // 启动动画
                                mLoadinghandler.sendEmptyMessage(300);

                                // The loading handler got 300 just before; the account response
                                // later sends 400 on both success and failure codes.
                                checkidcard(position);
                            }

                        }
                    });


                }
                break;
            case 5:
            case 6:
            case 10:
            case 8:
                tv.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                break;
        }

    }


    /*****
     * 使用静态类解析布局
     */
    private static class Holder {

        /**
         * View references cached per row so getView does not call findViewById on recycled rows.
         */
        ImageView mIvPeriodPic;
        TextView mTvType;
        TextView mTvMinBuy;
        TextView mTvRepaymentMethod;
        TextView mTvPeriod1;
        TextView mTvPeriod2;
        TextView mTvIncome;
        TextView mTvIncomeAppend;

        TextView mTvTotalAccount;
        TextView mTvTotalCount;

        TextView mBtnInsert;
        TextView mTvDefault;
        TextView mTvIncomeText;
        TextView mTvAddSymbol;
        TextView mTvPrecentSymbol;


    }

    /**
     * Starts one statistics request per call, and getView calls it on every bind, so each scroll
     * or refresh fires a new request. The result is written into the TextViews passed in when the
     * response arrives, if they still show this position.
     */
    private void getWinPlanStatic(final TextView tvAccountAll, final TextView tvPeopleNum, final int position) {
        // The request entity is sent with no fields set; one response carries totals for every
        // plan type.
        WinPlanStaticRequestEntity winPlanStaticRequestEntity = new WinPlanStaticRequestEntity();
        // The position stored in the tag lets the response check whether this row still shows the
        // same item.
        tvAccountAll.setTag(position);
        new RequestWinPlanStatic(new MyHandler() {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                switch (msg.what) {
                    case -100:
                    case -200:
                        if (mErrorDialog != null && mErrorDialog.isShowing()) {
                            break;
                        }
                        // For -100 and -200 the message object's string form is shown; -300 below
                        // carries a BaseEntity whose getMsg is shown instead.
                        InvestPromptDailog dailog = new InvestPromptDailog(mContext,
                                msg.obj.toString());
                        dailog.setCanceledOnTouchOutside(false);

                        dailog.show();
                        // Stored so later failing responses see a dialog already showing and add
                        // none.
                        mErrorDialog = dailog;
                        break;
                    case -300:
                        if (mErrorDialog != null && mErrorDialog.isShowing()) {
                            break;
                        }
                        BaseEntity entity = (BaseEntity) msg.obj;
                        InvestPromptDailog dailog2 = new InvestPromptDailog(mContext,
                                entity.getMsg().toString());
                        dailog2.setCanceledOnTouchOutside(false);

                        dailog2.show();
                        mErrorDialog = dailog2;

                        break;
                    case 0:

                        // The response gives a list for type 1 plans and single records for types
                        // 2, 3 and 4.
                        WinPlanStaticResponseEntity winPlanStaticResponseEntity = (WinPlanStaticResponseEntity) msg.obj;
                        WinPlanStaticResponseData winplanstaticData = winPlanStaticResponseEntity.getData();
                        List<WinPlanStaticList> winplanStaticslist = winplanstaticData.getWinplanStaticslist();
                        WinPlanStaticList staticslist3 = winplanstaticData.getStaticslist3();
                        WinPlanStaticList staticslist2 = winplanstaticData.getStaticslist2();
                        WinPlanStaticList staticslist4 = winplanstaticData.getStaticslist4();
                        // The item is read again from mList when the response arrives, because the
                        // list may have shrunk since the request began. When position is out of
                        // range, or the row view now shows another position, nothing is shown and
                        // the base handler is skipped.
                        if (position < mList.size() && Integer.valueOf(position).equals(tvAccountAll.getTag())) {
                            mWinPlanBean2 = mList.get(position);
                            String type = mWinPlanBean2.getTypes();
                            String mAccountAll = "";
                            String mCountAll = "";

                            // Type 1 rows pick from the list by period: "3" is index 0, "6" is 1,
                            // "12" is 2 and "24" is 3, so the list must hold them in that order;
                            // any other period leaves the totals empty.
                            if ("1".equals(type)) {
                                if ("3".equals(mWinPlanBean2.getPeriod())) {
                                    mAccountAll = winplanStaticslist.get(0).accountall;
                                    mCountAll = winplanStaticslist.get(0).peoplenum;
                                } else if ("6".equals(mWinPlanBean2.getPeriod())) {
                                    mAccountAll = winplanStaticslist.get(1).accountall;
                                    mCountAll = winplanStaticslist.get(1).peoplenum;
                                } else if ("12".equals(mWinPlanBean2.getPeriod())) {
                                    mAccountAll = winplanStaticslist.get(2).accountall;
                                    mCountAll = winplanStaticslist.get(2).peoplenum;
                                } else if ("24".equals(mWinPlanBean2.getPeriod())) {
                                    mAccountAll = winplanStaticslist.get(3).accountall;
                                    mCountAll = winplanStaticslist.get(3).peoplenum;
                                }
                            } else if ("3".equals(type)) {
                                mAccountAll = staticslist3.accountall;
                                mCountAll = staticslist3.peoplenum;
                            } else if ("2".equals(type) || "4".equals(type)) {
                                // Types 2 and 4 show the combined totals of both records, e.g.
                                // amounts "1500.5" and "2000" give "3500.5", and counts "12" and
                                // "8" give "20".
                                mAccountAll = ((Double.parseDouble(staticslist2.accountall) + Double.parseDouble(staticslist4.accountall)) + "");
                                mCountAll = ((Integer.parseInt(staticslist2.peoplenum) + Integer.parseInt(staticslist4.peoplenum)) + "");
                            }

                            // Empty or null totals become "0" so the parse below does not fail,
                            // which covers types with no matching branch.
                            if ((mAccountAll == null) || ("".equals(mAccountAll))) {
                                mAccountAll = "0";
                            }
                            // Amounts above 10000 are shown in units of ten thousand with two
                            // decimals, e.g. 123456 becomes 12.3456 and formats as "12.35";
                            // exactly 10000 stays in the plain unit.
                            if (Double.parseDouble(mAccountAll) > 10000) {
                                Double dCountAll = Double.parseDouble(mAccountAll) / 10000;
                                DecimalFormat df = new DecimalFormat("#.00");
                                mAccountAll = df.format(dCountAll);
                                tvAccountAll.setText(Utils.tooString(mAccountAll) + " 万元");
                            } else {
                                tvAccountAll.setText(Utils.tooString(mAccountAll) + " 元");
                            }
                            tvPeopleNum.setText(mCountAll + " 人次");
                            // The break lets the base handler see a displayed result; the return
                            // below skips it for stale or out-of-range positions.
                            break;
                        }
                        return;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        }, winPlanStaticRequestEntity).start();
    }

    /*****
     * 打开投资对话框
     */
    private void showWinPlanInsertDialog(int position) {


        // mIdStatu must already be set by the account response; this is only called from that
        // handler.
        if ("2".equals(mIdStatu)) {
            // The item is read from mList now, so it reflects the list at response time, not at
            // click time.
            WinPlanList bean = mList.get(position);
            mDialog = new WinPlanInsertDialog(mContext, bean.getWin_nid(), bean.getTypes(), mLoadinghandler);


            // The radius 1 and scale factor 3.0 are passed to the dialog under these keys before
            // show.
            Bundle args = new Bundle();
            args.putInt("bundle_key_blur_radius", 1);
            args.putFloat("bundle_key_down_scale_factor", 3.0f);
            mDialog.setArguments(args);
            mDialog.debug(false);
            // Shown through the FragmentManager given to the constructor, under the tag
            // "invest_dialog".
            mDialog.show(mFragmentManager, "invest_dialog");
            // 统计用户的行为
            TCAgent.onEvent(mContext, "赢计划立即投资");
        } else if ("1".equals(mIdStatu)) {
            // Shown for status "1" instead of the invest dialog; touches outside do not close it.
            IDcertificationDailog dialog = new IDcertificationDailog(mContext);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }


}
