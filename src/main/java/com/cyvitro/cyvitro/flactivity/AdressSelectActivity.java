/*
 * Lets the user pick a delivery address. It loads the user's addresses from the server into a
 * plain list, and when a row is tapped it finishes with RESULT_OK and the tapped row's index under
 * "position". getAddressList fills mDatas and moves the entry whose is_default is "2" to the
 * front, so the returned index refers to that reordered list. A footer button opens the address
 * detail screen to add an address, with a limit of ten, and a successful return reloads the list.
 */
package com.cyvitro.cyvitro.flactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.AddressManageLVAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AddressBean;
import com.cyvitro.cyvitro.model.AddressListRequestEntity;
import com.cyvitro.cyvitro.model.RequestAddressListResponseData;
import com.cyvitro.cyvitro.model.RequestAddressListResponseEntity;
import com.cyvitro.cyvitro.request.RequestAddressList;
import com.cyvitro.cyvitro.utils.CustomerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class AdressSelectActivity extends BaseActivity {

    private ListView mListView;
    private LinearLayout mLLAdd;
    private List<AddressBean> mDatas = new ArrayList<AddressBean>();
    private AddressManageLVAdapter mAdapter;
    private List<AddressBean> list_temp;
    /**
     * Only initData assigns this, and always to true, so here an empty list always offers to add
     * an address.
     */
    private boolean isShow = true;
    /**
     * ACTION_INIT appends to mDatas, while ACTION_REFRESH clears it first so that a reload does
     * not duplicate rows.
     */
    private static final int ACTION_INIT = 1;
    private static final int ACTION_REFRESH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_addressselect,
            false);
        setmTitle("地址选择");

        initView();// 初始化布局
        initData();// 初始化数据
        initEvent();// 绑定事件
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.addressmanage_listView);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer is inflated against the list without attaching, then given full-width,
        // content-height list params. The add button is looked up inside it.
        View view = getLayoutInflater().inflate(R.layout.fl_activity_adress, mListView, false);
        view.setLayoutParams(lp);
        mListView.addFooterView(view);
        mLLAdd = (LinearLayout) view.findViewById(R.id.addressmanage_ll_add);
    }

    private void initData() {
        isShow = true;
        getAddressList(ACTION_INIT);
        mAdapter = new AddressManageLVAdapter(AdressSelectActivity.this, mDatas);
        mListView.setAdapter(mAdapter);

    }

    // 获取收货地址列表
    private void getAddressList(final int action) {
        AddressListRequestEntity requestEntity = new AddressListRequestEntity();
        requestEntity.setUser_id(BaseApplication.mUser.getId());
        StartLoading(AdressSelectActivity.this, "正在加载中...");

        new RequestAddressList(new MyHandler() {

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // what -200 and -100 show obj as text, 0 carries the address list, and -300
                // carries a BaseEntity whose numeric return code selects the message.
                switch (msg.what) { // 处理message
                case -200:
                case -100:
                    StopLoading();
                    showEnsureDialog(msg.obj.toString());
                    break;
                case 0:
                    StopLoading();
                    RequestAddressListResponseEntity responseEntity = (RequestAddressListResponseEntity) msg.obj;
                    RequestAddressListResponseData data = responseEntity.getData();
                    list_temp = data.getUseraddress();
                    if (action == ACTION_REFRESH && mDatas != null) {
                        mDatas.clear();
                    }
                    if (list_temp != null && list_temp.size() != 0) {
                        for (int i = 0; i < list_temp.size(); i++) {
                            mDatas.add(list_temp.get(i));
                        }
                    }
                    // Moves only the first entry with is_default "2". For example, [A, B, C] with
                    // B marked becomes [B, A, C].
                    for (int j = 0; j < mDatas.size(); j++) {
                        if ("2".equals(mDatas.get(j).getIs_default())) {
                            mDatas = toTop(mDatas, j);
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    checkListIsEmpty(isShow);// 判断收货地址是否为空

                    break;
                case -300:
                    StopLoading();
                    String errorMsg = null;
                    switch (((BaseEntity) msg.obj).getRetCode()) {

                    case 301:
                        errorMsg = "参数不符合规范";
                        break;

                    case 302:
                        errorMsg = "用户不存在";
                        break;
                    case 500:
                        errorMsg = "系统错误";
                        break;
                    default:
                        errorMsg = "未知错误";
                        break;
                    }

                    showEnsureDialog(errorMsg);
                    break;
                }

                super.dispatchMessage(msg);
            }
        }, requestEntity).start();
    }

    /**
     * 检测到收货地址列表为空时请求弹出对话框 boolean isShow 判断是否显示提示框
     * 
     * */
    private void checkListIsEmpty(boolean isShow) {

        // The prompt appears only when isShow is true and the list is null or empty. Accepting it
        // opens the add screen for a result.
        if (isShow && (mDatas == null || mDatas.size() == 0)) {
            final CustomerDialog dialog = new CustomerDialog(AdressSelectActivity.this);
            dialog.AlertMessageDialog(new OnClickListener() {// 取消

                @Override
                public void onClick(View v) {
                    dialog.dismiss();// 隐藏对话框
                }
            }, new OnClickListener() {// 确定

                @Override
                public void onClick(View v) {
                    dialog.dismiss();// 隐藏对话框
                    Intent intent = new Intent(AdressSelectActivity.this, AddressDetailActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
            }, "您的收货地址为空,是否添加新的收货地址?", null, "取消", "确定");
        }
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent();
                // Only the index is returned, not the address itself. It counts rows in the order
                // shown, with the "2" entry moved first.
                intent.putExtra("position", position);
                System.out.println(position);
                // Setting the result before finish() is what delivers it to the launching
                // activity.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        /* 1.添加新的收货地址 */
        mLLAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // At ten or more addresses the add screen is not opened, and a limit message is
                // shown instead.
                if (mDatas.size() >= 10) {
                    showEnsureDialog("您的添加地址超过上限10个");
                } else {
                    Intent intent = new Intent(AdressSelectActivity.this, AddressDetailActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
            }
        });
    }

    public static final int REQUEST_ADDRESS_ADD = 100;
    /**
     * This class only starts activities with REQUEST_ADDRESS_ADD, but onActivityResult accepts
     * this code as well.
     */
    protected static final int REQUEST_ADDRESS_EDIT = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_ADDRESS_ADD:
        case REQUEST_ADDRESS_EDIT:
            switch (resultCode) {
            /* 添加或修改地址成功返回 */
            case Activity.RESULT_OK:
                getAddressList(ACTION_REFRESH);
                // The success branch of getAddressList also notifies the adapter once mDatas has
                // been rebuilt.
                mAdapter.notifyDataSetChanged();
                break;
            }
            break;
        }
    }

    /* 移动一个数据条目到到列表的头部 */
    public List<AddressBean> toTop(List<AddressBean> datas, int position) {
        // Mutates and returns the same list, so mDatas keeps referring to the list given to the
        // adapter.
        AddressBean addressBean = datas.remove(position);
        datas.add(0, addressBean);
        return datas;
    }
}
