/*
 * Loads the current user's coupons for one status and shows them in a list, or an error view when
 * the response holds no list. getInstance puts the status in the arguments Bundle, onCreate reads
 * it back, and onCreateView binds the views and then calls getCouponInfo. RequestCoupon reports to
 * a Handler, which fills the adapter on success or toasts a known error code. Tapping a row opens
 * CouponActivity with that coupon's config and the same status.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.flactivity.CouponActivity;
import com.cyvitro.cyvitro.fladapter.CouponAdapter;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.CouponEntity;
import com.cyvitro.cyvitro.model.CouponInfo;
import com.cyvitro.cyvitro.model.CouponResponseData;
import com.cyvitro.cyvitro.model.CouponResponseEntity;
import com.cyvitro.cyvitro.request.RequestCoupon;

import java.util.List;

public class CouponFragment extends BaseFragment {
    /**
     * Static, so all instances share the context from the latest getInstance call; it is the
     * context given to CouponAdapter.
     */
    private static Context mcontext;
    private CouponAdapter adapter;
    private List<CouponInfo> couponList;
    private ListView lv_list;
    private String status;
    private View view;
    private View view_error;

    public static CouponFragment getInstance(Context context, String status) {
        mcontext = context;
        CouponFragment fragment = new CouponFragment();
        Bundle argument = new Bundle();
        // Keeping status in the arguments Bundle lets the framework hand it back when it recreates
        // the fragment.
        argument.putString("status", status);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        status = argument.getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fl_fragment_coupon, container, false);
        init();
        // init must run first, because the Handler in getCouponInfo uses lv_list and view_error,
        // which init looks up.
        getCouponInfo();
        return view;
    }

    public void init() {
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        view_error = view.findViewById(R.id.view_error);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                // Rows exist only after a successful load has set adapter, so a tap finds it set.
                CouponInfo coupon = (CouponInfo) adapter.getItem(pos);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("config", coupon.config);
                mBundle.putString("status", status);
                openActivity(CouponActivity.class, mBundle);
            }
        });
    }

    public void showEmptyView() {
        lv_list.setVisibility(View.GONE);
        view_error.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        lv_list.setVisibility(View.VISIBLE);
        view_error.setVisibility(View.GONE);
    }

    // 获取我的优惠券列表信息
    public void getCouponInfo() {
        CouponEntity requestEntity = new CouponEntity();
        requestEntity.setUser_id(BaseApplication.mUser.getId());
        requestEntity.setStatus(status);
        StartLoading(mContext, "正在加载中...");
        // A Handler built with no Looper binds to the calling thread's looper, here the one
        // running onCreateView, so handleMessage runs there and may touch views.
        new RequestCoupon(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final int what = msg.what;
                // Stopping before the switch pairs every StartLoading with a stop, whatever code
                // arrives, including those ignored below.
                CouponFragment.this.StopLoading();
                switch (what) {
                case 0:
                    CouponResponseEntity responseEntity = (CouponResponseEntity) msg.obj;
                    CouponResponseData couponResponseData = responseEntity.getData();
                    couponList = couponResponseData.getCouponinfo();
                    // A null list shows the error view; an empty but non-null list still shows the
                    // list view, just with no rows.
                    if (couponList != null) {
                        showListView();
                        adapter = new CouponAdapter(mcontext, couponList);
                        lv_list.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmptyView();
                    }
                    break;
                case -300:
                    String message = "";
                    // Codes 301, 302 and 500 each get a message; any other code leaves message
                    // empty, so the toast shows blank text.
                    switch (((BaseEntity) msg.obj).getRetCode()) {
                    case 301:
                        message = "参数不全";
                        break;
                    case 302:
                        message = "参数不符合规范";
                        break;
                    case 500:
                        message = "系统错误";
                        break;
                    }
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }

        }, requestEntity).start();

    }
}
