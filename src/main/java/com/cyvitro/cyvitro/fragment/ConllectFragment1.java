/*
 * Loads the current user's type "1" records for a time window and shows them with a total. When
 * the view is created it sends one RequestConllect carrying a start and end timestamp, the user id
 * and the type, with a loading dialog shown while it runs. The reply arrives in the MyHandler
 * callback, which turns the response map into a list for LVConllectAdapter1_1 and writes the total
 * into the label. findview has to run before init because the callback writes into both views.
 */
package com.cyvitro.cyvitro.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVConllectAdapter1_1;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.ConllectInfo;
import com.cyvitro.cyvitro.model.ConllectRequestEntity;
import com.cyvitro.cyvitro.model.ConllectResponseData;
import com.cyvitro.cyvitro.model.ConllectResponseEntity;
import com.cyvitro.cyvitro.request.RequestConllect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConllectFragment1 extends BaseFragment {
    /**
     * Label that receives the "总计：" total once a successful reply arrives.
     */
    private TextView tv_f_conllect_1;
    /**
     * List that gets its adapter only when the reply carries a non-null record map.
     */
    private ListView lv_f_conllect_1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container.
        View contentView = inflater.inflate(R.layout.fragment_conllect_1,
                container, false);
        // The views must be bound before the request starts, since the handler dereferences them.
        findview(contentView);
        init();
        return contentView;
    }

    // 找控件
    private void findview(View contentView) {
        lv_f_conllect_1 = (ListView) contentView.findViewById(R.id.lv_f_conllect_1);
        tv_f_conllect_1 = (TextView) contentView.findViewById(R.id.tv_f_conllect_1);
    }// findview

    private void init() {
        // 请求网络
        getConllect_Publish();
    }// init

    // 赚钱计划
    private void getConllect_Publish() {
        ConllectRequestEntity reqEntity = new ConllectRequestEntity();
        // 设置参数
        // 时间戳（秒）
        reqEntity.setStarttime((Utils.getTimeFromCalendar(0, 1) / 1000) + "");
        // Logs the start moment as a readable date; the hh pattern is the 12-hour hour field.
        Log.i("starttime-------", new SimpleDateFormat( "yyyy-MM-dd hh:mm").format(new Date(Utils.getTimeFromCalendar(0, 1))));
        // The end uses getTimeFromCalendar(24, 1), divided by 1000 the same way as the start, so
        // both bounds are sent in seconds as strings.
        reqEntity.setEndtime((Utils.getTimeFromCalendar(24, 1) / 1000) + "");
        // Requires a logged-in user, because BaseApplication.mUser is dereferenced with no null
        // check.
        reqEntity.setUserid(BaseApplication.mUser.getId());
        reqEntity.setType("1");
        // StopLoading is the first step of the callback, so the dialog closes for every reply
        // code, including codes the switch does not handle.
        StartLoading(getActivity(), "正在加载中...");
        // The handler and the filled entity go to the request, which starts at once; results come
        // back only through dispatchMessage.
        new RequestConllect(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                StopLoading();
                int what = msg.what;
                switch (what) {
                    // -100 网络异常 -200 登陆超时 -300 业务类错误 0 数据获取成功
                    case 0:
                        // On code 0, msg.obj is cast to the response entity, so a reply of another
                        // type would throw ClassCastException here.
                        ConllectResponseEntity responseEntity = (ConllectResponseEntity) msg.obj;
                        ConllectResponseData data = responseEntity.getData();
                        List<ConllectInfo> conllectlist = new ArrayList<ConllectInfo>();
                        if (data.getRecentinterestlist() != null) {
                            // Each map value becomes one list row, in the map's key iteration
                            // order; the keys themselves are dropped.
                            for (String key : data.getRecentinterestlist().keySet()) {
                                conllectlist.add(
                                        data.getRecentinterestlist().get(key)
                                );
                            }
                            // The total is written only inside the non-null branch, so a null map
                            // leaves both the label and the list untouched.
                            tv_f_conllect_1.setText("总计：" + data.getTotal());
                            if (data.getRecentinterestlist() != null) {
                                // This adapter receives the fragment itself rather than the
                                // activity.
                                lv_f_conllect_1.setAdapter(new LVConllectAdapter1_1(ConllectFragment1.this
                                        , conllectlist));
                            }
                        }
                        break;
                    case -300:
                        // For code -300, msg.obj is a BaseEntity, and its server message is shown.
                        showNetOff(((BaseEntity) msg.obj).getMsg());
                        break;
                    case -200:
                    case -100:
                        // Codes -200 and -100 share this branch and show msg.obj's text.
                        showNetOff(msg.obj.toString());
                        break;
                }
                // The parent dispatch runs after the UI updates for every code.
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, reqEntity).start();
    }// getConllect_Publish

}
