/*
 * Requests the current user's coupons for one status and lists them, or shows an error view when
 * the response carries no list. getInstance stores the status in the arguments Bundle, onCreate
 * restores it, and onCreateView binds the views before calling getCouponInfo. A Handler receives
 * the RequestCoupon result and either fills a CouponAdapter or toasts a known error code. Tapping
 * a row opens CouponActivity with that coupon's config and the fragment's status.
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

public class CouponFragment2 extends BaseFragment {
    /**
     * Shared by all instances because it is static; each getInstance call replaces it, and
     * CouponAdapter receives it.
     */
    private static Context mcontext;
    private CouponAdapter adapter;
    private List<CouponInfo> couponList;
    private ListView lv_list;
    private String status;
    private View view;
    private View view_error;

    public static CouponFragment2 getInstance(Context context, String status) {
		mcontext = context;
        CouponFragment2 fragment = new CouponFragment2();
        Bundle argument = new Bundle();
        // Passing status in the arguments Bundle means the framework can return it when it
        // rebuilds the fragment.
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
        // Must follow init, because the Handler later reads lv_list and view_error, which init
        // finds.
        getCouponInfo();
		return view;
    }

    public void init() {
		lv_list = (ListView) view.findViewById(R.id.lv_list);
		view_error = view.findViewById(R.id.view_error);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
                // adapter is set only after a successful load, the same point at which rows first
                // exist, so a tapped row has an adapter behind it.
                CouponInfo coupon = (CouponInfo) adapter.getItem(pos);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("config", coupon.config);
				mBundle.putString("status",status);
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

//  获取我的优惠券列表信息
	public void getCouponInfo() {
	    CouponEntity requestEntity = new CouponEntity();
	    requestEntity.setUser_id(BaseApplication.mUser.getId());
	    requestEntity.setStatus(status);
		StartLoading(mContext,"正在加载中...");
	    // A Handler built without a Looper attaches to the current thread's looper, the one
	    // running onCreateView, so view updates in handleMessage happen there.
	    new RequestCoupon(new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            final int what = msg.what;
				// Placed ahead of the switch so the loading begun above stops for every message
				// code, handled or not.
				CouponFragment2.this.StopLoading();
	            switch (what) {
	            case 0:
	                CouponResponseEntity responseEntity = (CouponResponseEntity) msg.obj;
	                CouponResponseData couponResponseData = responseEntity.getData();
					couponList = couponResponseData.getCouponinfo();
	                // A null list leads to the error view; an empty list is non-null and shows the
	                // list view with no rows.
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
					// Only codes 301, 302 and 500 fill in message; any other code keeps it empty,
					// so the toast is blank.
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
					Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
	                break;
	            default:
	                break;
	            }
				super.handleMessage(msg);
			}

	    }, requestEntity).start();

	}
}
