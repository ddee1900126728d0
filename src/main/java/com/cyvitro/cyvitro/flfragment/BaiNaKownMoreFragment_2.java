/*
 * Shows a mostly static page whose only dynamic text is the service hotline: a fixed label
 * followed by the phone number from BaseApplication.Config.
 */
package com.cyvitro.cyvitro.flfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;

public class BaiNaKownMoreFragment_2 extends BaseFragment {
    private View contentView;
    private TextView tv_service_hotline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (View) inflater.inflate(R.layout.fl_fragment_baina_knowmore_2, container, false);

        initView();
        return contentView;
    }

    public void initView() {
        tv_service_hotline = (TextView) contentView.findViewById(R.id.tv_service_hotline);
        // The number is read once per view creation, so a later config change shows only after the
        // view is rebuilt.
        tv_service_hotline.setText("7*12小时客服热线：" + BaseApplication.Config.getService_phone());
    }

}
