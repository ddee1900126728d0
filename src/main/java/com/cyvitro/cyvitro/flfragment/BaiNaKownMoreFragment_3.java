/*
 * A page with one tappable agreement name that opens PdfSampleActivity with the "agreement" extra
 * set to "baina". onCreateView inflates the layout before it calls initView, because initView
 * looks up the text view inside contentView.
 */
package com.cyvitro.cyvitro.flfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flactivity.PdfSampleActivity;
import com.cyvitro.cyvitro.fragment.BaseFragment;

/**
 * 了解更多-服务协议: 点击协议名打开好利白拿服务协议(PDF)
 */
public class BaiNaKownMoreFragment_3 extends BaseFragment {
    private View contentView;
    private TextView tv_baina_agreement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (View) inflater.inflate(R.layout.fl_fragment_baina_knowmore_3, container, false);
        initView();
        return contentView;
    }

    public void initView() {
        tv_baina_agreement = (TextView) contentView.findViewById(R.id.tv_baina_agreement);
        tv_baina_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("agreement", "baina");
                // openActivity, from fragment.BaseFragment, copies this bundle into the Intent
                // extras and starts the activity from the host.
                openActivity(PdfSampleActivity.class, bundle);
            }
        });
    }

}
