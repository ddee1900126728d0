/*
 * Confirmation screen for a 白拿 investment order. It receives goods, receiver, term and profit
 * details through intent extras and shows them formatted. The next button forwards the order
 * details to BaiNaSubmitActivity. onCreate must call setData before init, because init reads the
 * fields that setData fills. The agreement link opens the "baina" PDF in PdfSampleActivity.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.model.BainaInfo;

/**
 * 白拿 确认投标
 *
 */
public class BaiNaEnsureInvestActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_goods_name, tv_specification_param, tv_goods_price, tv_goods_freight, tv_invest_term, tv_profit_type, tv_profit_detail,
            tv_bill_info, tv_user_name, tv_user_phone, tv_distribute_ditrict, tv_address_detail;
    private TextView tv_agreement;
    private Button btn_next;
    /**
     * These hold the raw extras from the intent; init formats them for display and onClick
     * forwards some of them unchanged.
     */
    private String goods_id, price, goodsFreight, receiver_name, receiver_phone;
    private String receiver_district, receiver_address, periodType, profitType, sum, orderRemarks;
    private BainaInfo goodsTmp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadXml();
        setData();
        init();
        setListener();
    }

    /**
     * 初始换标题栏
     */
    public void loadXml() {
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_baina_ensure_invest, false);
        setmTitle("确认投资");
    }

    public void setData() {
        Bundle extras = getIntent().getExtras();
        goods_id = extras.getString("goods_id");
        // The default passed is the field itself, which is still null at this point, so a missing
        // "price" key leaves price null.
        price = extras.getString("price", price);
        goodsFreight = extras.getString("goodsFreight");
        receiver_name = extras.getString("receiver_name");
        receiver_phone = extras.getString("receiver_phone");
        receiver_district = extras.getString("receiver_district");
        receiver_address = extras.getString("receiver_address");
        periodType = extras.getString("periodType");
        profitType = extras.getString("profitType");
        sum = extras.getString("sum");
        orderRemarks = extras.getString("orderRemarks");
        // goodsTmp supplies only the product name and properties shown in init; its id is not
        // used, since goods_id comes from its own extra.
        goodsTmp = (BainaInfo) extras.getSerializable("goodsTmp");
    }

    /**
     * 初始化各组件
     */
    public void init() {
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_specification_param = (TextView) findViewById(R.id.tv_specification_param);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_distribute_ditrict = (TextView) findViewById(R.id.tv_distribute_ditrict);
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        tv_goods_freight = (TextView) findViewById(R.id.tv_goods_freight);
        tv_invest_term = (TextView) findViewById(R.id.tv_invest_term);
        tv_profit_type = (TextView) findViewById(R.id.tv_profit_type);
        tv_profit_detail = (TextView) findViewById(R.id.tv_profit_detail);
        tv_bill_info = (TextView) findViewById(R.id.tv_bill_info);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_next = (Button) findViewById(R.id.btn_next);

        tv_goods_name.setText(goodsTmp.getName());
        tv_specification_param.setText(goodsTmp.getProperties());
        tv_user_name.setText(receiver_name);
        tv_user_phone.setText(Utils.FormatTel(receiver_phone));
        tv_distribute_ditrict.setText(receiver_district);
        tv_address_detail.setText(receiver_address);
        // periodType is a count of months, for example "6" shows as "6个月".
        tv_invest_term.setText(periodType + "个月");
        String goods_price = Utils.formatAmt(price);
        tv_goods_price.setText(goods_price + "元");
        // The freight is parsed as a double. A positive value is shown as is, for example "12.5"
        // becomes "12.5元", while "0" or an empty value shows 免运费.
        if (!TextUtils.isEmpty(goodsFreight)) {
            if (Double.parseDouble(goodsFreight) > 0) {
                tv_goods_freight.setText(goodsFreight + "元");
            } else {
                tv_goods_freight.setText("免运费");
            }
        } else {
            tv_goods_freight.setText("免运费");
        }
        // Only the exact string "1" counts as the with-profit type; any other value is shown as
        // the no-profit variant.
        if (profitType.equals("1")) {
            tv_profit_type.setText("有收益  白拿商品");
        } else {
            tv_profit_type.setText("无收益  白拿商品");
        }
        // With an empty sum the view keeps whatever text the layout gave it; otherwise it shows
        // the formatted principal plus interest due at maturity.
        if (!TextUtils.isEmpty(sum)) {
            String amt = Utils.formatAmt(sum);
            tv_profit_detail.setText("到期可获本息" + amt + "元");
        }
        // 个人 is the default invoice title when no remarks were passed. onClick reads this view
        // back as receiver_bill.
        if (!TextUtils.isEmpty(orderRemarks)) {
            tv_bill_info.setText(orderRemarks);
        } else {
            tv_bill_info.setText("个人");
        }

    }

    /**
     * 设置监听事件
     */
    public void setListener() {
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The "agreement" value "baina" selects which agreement PdfSampleActivity shows.
        if (v == tv_agreement) {
            Bundle bundle = new Bundle();
            bundle.putString("agreement", "baina");
            openActivity(PdfSampleActivity.class, bundle);
        } else if (v == btn_next) {
            // Price, freight and sum are not forwarded; only identifiers, receiver data and the
            // displayed invoice title are. This screen stays open, so back returns here from the
            // submit step.
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goods_id);
            bundle.putString("profitType", profitType);
            bundle.putString("periodType", periodType);
            bundle.putString("receiver_name", receiver_name);
            bundle.putString("receiver_district", receiver_district);
            bundle.putString("receiver_address", receiver_address);
            bundle.putString("receiver_phone", receiver_phone);
            bundle.putString("receiver_bill", tv_bill_info.getText().toString());
            openActivity(BaiNaSubmitActivity.class, bundle);
        }
    }
}
