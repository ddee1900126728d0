/*
 * Shows the user's delivery addresses in a swipe-to-delete list, loads them from the server, and
 * opens the address detail screen to add or edit one. getAddressList sends the user id, and its
 * handler fills mDatas, moves the entry whose is_default is "2" to the front and refreshes the
 * adapter. delete sends the chosen nid and, on success, reloads through getAddressList. The add
 * and edit screens are started for a result, and onActivityResult reloads the list when either
 * returns RESULT_OK. The isShow flag decides whether an empty list prompts the user to add an
 * address.
 */
package com.cyvitro.cyvitro.flactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.AddressManageLVAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AddressBean;
import com.cyvitro.cyvitro.model.AddressDeleteRequestEntity;
import com.cyvitro.cyvitro.model.AddressListRequestEntity;
import com.cyvitro.cyvitro.model.RequestAddressDeleteResponseData;
import com.cyvitro.cyvitro.model.RequestAddressDeleteResponseEntity;
import com.cyvitro.cyvitro.model.RequestAddressListResponseData;
import com.cyvitro.cyvitro.model.RequestAddressListResponseEntity;
import com.cyvitro.cyvitro.request.RequestAddressDelete;
import com.cyvitro.cyvitro.request.RequestAddressList;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenu;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuCreator;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuItem;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
public class AdressManageActivity extends BaseActivity {

    private SwipeMenuListView mListView;
    private LinearLayout mLLAdd;
    /**
     * Backing list shared with the adapter: getAddressList fills it, toTop reorders it in place,
     * and the click and delete handlers read it by row position.
     */
    private List<AddressBean> mDatas = new ArrayList<AddressBean>();
    private AddressManageLVAdapter mAdapter;
    /**
     * Last address list taken from the server response, kept as a field so that delete's success
     * branch can clear it before reloading.
     */
    private List<AddressBean> list_temp;
    /**
     * Only initData sets this to true and a successful delete sets it to false, so after any
     * delete the empty-list prompt stays off for the rest of this activity's life.
     */
    private boolean isShow = true;// 判断当收货地址为空时是否显示提示框
    /**
     * ACTION_INIT appends the response to mDatas, while ACTION_REFRESH clears mDatas first so that
     * a reload does not duplicate rows.
     */
    private static final int ACTION_INIT = 1;
    private static final int ACTION_REFRESH = 2;
    /**
     * Id of the address most recently sent for deletion.
     */
    private String nid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_adressmanage,
            false);
        setmTitle("地址管理");

        initView();// 初始化布局
        initData();// 初始化数据
        initEvent();// 绑定事件
        initOthers();// 初始化其他信息
    }

    private void initView() {
        mListView = (SwipeMenuListView) findViewById(R.id.addressmanage_listView);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with the list as parent, without attaching, gives the footer list-style layout
        // params. The explicit AbsListView params then make it full width and content height.
        View view = getLayoutInflater().inflate(R.layout.fl_activity_adress, mListView, false);

        view.setLayoutParams(lp);
        mListView.addFooterView(view);

        // The add button lives inside the footer, so it is looked up from the footer view rather
        // than from the activity layout.
        mLLAdd = (LinearLayout) view.findViewById(R.id.addressmanage_ll_add);

    }

    private void initData() {
        isShow = true;// 获得地址列表时提示框显示
        // The request starts before the adapter exists. Its success branch calls
        // mAdapter.notifyDataSetChanged(), so the adapter must be assigned before a reply is
        // handled, as it is on the next lines.
        getAddressList(ACTION_INIT);
        mAdapter = new AddressManageLVAdapter(AdressManageActivity.this, mDatas);
        mListView.setAdapter(mAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                AdressManageActivity.this.createRight(menu);
            }
        };

        // Each row gets the single delete item built by createRight, which is why onMenuItemClick
        // only handles index 0.
        mListView.setMenuCreator(creator);
    }

    // 获取收货地址列表
    private void getAddressList(final int action) {
        AddressListRequestEntity requestEntity = new AddressListRequestEntity();
        requestEntity.setUser_id(BaseApplication.mUser.getId());
        StartLoading(AdressManageActivity.this, "正在加载中...");

        new RequestAddressList(new MyHandler() {

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                // what -200 and -100 carry a displayable message in obj, 0 carries the parsed list
                // response, and -300 carries a BaseEntity whose numeric return code selects the
                // error text.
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
                    // Only the first entry with is_default "2" is moved. For example, [A, B, C]
                    // with C marked becomes [C, A, B].
                    for (int j = 0; j < mDatas.size(); j++) {
                        if ("2".equals(mDatas.get(j).getIs_default())) {
                            mDatas = toTop(mDatas, j);
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    // Runs after the list is rebuilt, so an empty result with isShow true offers
                    // to open the add screen.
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

        // Both conditions must hold. A non-empty list, or isShow false, skips the dialog entirely.
        if (isShow && (mDatas == null || mDatas.size() == 0)) {
            final CustomerDialog dialog = new CustomerDialog(AdressManageActivity.this);
            dialog.AlertMessageDialog(new OnClickListener() {// 取消

                @Override
                public void onClick(View v) {
                    dialog.dismiss();// 隐藏对话框
                }
            }, new OnClickListener() {// 确定

                @Override
                public void onClick(View v) {
                    dialog.dismiss();// 隐藏对话框
                    Intent intent = new Intent(AdressManageActivity.this, AddressDetailActivity.class);
                    // Uses the add request code, so a successful save comes back through
                    // onActivityResult and reloads the list.
                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
            }, "您的收货地址为空,是否添加新的收货地址?", null, "取消", "确定");
        }
    }

    private void createRight(SwipeMenu menu) {
        // create "delete" item

        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        // set item width
        deleteItem.setWidth(dp2px(90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    private void initEvent() {
        // 监听滑动是否删除
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                case 0:
                    // position is the row index. delete reads mDatas at that same index.
                    delete(position);
                    break;
                }
                return false;
            }
        });

        // 设置滑动监听
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {

            }
        });

        mListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {

            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });

        // 设置item点击监听,查看收货地址详情
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // position indexes mDatas directly, which matches because the footer sits after
                // all data rows.
                AddressBean bean = mDatas.get(position);
                final String nid_change = bean.getNid();
                Bundle bundle = new Bundle();
                // Editing passes the address as string extras under these keys, while the add
                // paths start the same screen with no extras.
                bundle.putString("name", bean.getContact());
                bundle.putString("phone", bean.getPhone());
                bundle.putString("address", bean.getAddress());
                bundle.putString("nid", nid_change);
                bundle.putString("isDefault", bean.getIs_default());
                Intent intent = new Intent(AdressManageActivity.this, AddressDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_ADDRESS_EDIT);
            }
        });

        mListView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /* 1.添加新的收货地址 */
        mLLAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mDatas.size() >= 10) {// 当收货地址的个数达到10个时不允许再添加地址
                    showEnsureDialog("您的添加地址超过上限10个");
                } else {
                    Intent intent = new Intent(AdressManageActivity.this, AddressDetailActivity.class);

                    startActivityForResult(intent, REQUEST_ADDRESS_ADD);
                }
            }
        });

    }

    /**
     * Request codes for the add and edit launches. onActivityResult treats both the same way.
     */
    public static final int REQUEST_ADDRESS_ADD = 100;// 添加新地址CODE
    protected static final int REQUEST_ADDRESS_EDIT = 200;// 修改地址CODE

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADDRESS_ADD:
            case REQUEST_ADDRESS_EDIT:
                switch (resultCode) {
                    /* 添加或修改地址成功返回 */
                    case Activity.RESULT_OK:
                        // Refresh clears mDatas before refilling, so the saved change replaces the
                        // old rows. Any other result code leaves the list untouched.
                        getAddressList(ACTION_REFRESH);
                        break;
                }
                break;
        }
    }

    private void initOthers() {
    }

    private void delete(int position) {
        // The server identifies the address by its nid together with the logged-in user's id.
        nid = mDatas.get(position).getNid();
        AddressDeleteRequestEntity requestEntity = new AddressDeleteRequestEntity();
        requestEntity.setUser_id(BaseApplication.mUser.getId());
        requestEntity.setNid(nid);
        StartLoading(AdressManageActivity.this, "正在加载中...");

        new RequestAddressDelete(new MyHandler() {

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

            @Override
            public void dispatchMessage(Message msg) {
                Utils.closeWaitingDialog();
                switch (msg.what) { // 处理message
                case -200:
                case -100:
                    StopLoading();
                    showEnsureDialog(msg.obj.toString());
                    break;
                case 0:
                    StopLoading();
                    RequestAddressDeleteResponseEntity responseEntity = (RequestAddressDeleteResponseEntity) msg.obj;
                    RequestAddressDeleteResponseData data = responseEntity.getData();
                    boolean isSuccess = data.getResult();
                    if(isSuccess){
                        // On success the old response is discarded and the list is reloaded with
                        // isShow false, so deleting the last address does not trigger the
                        // empty-list prompt.
                        list_temp.clear();
                        isShow = false;// 删除成功，提示框不显示
                        getAddressList(ACTION_REFRESH);
                    }

                    // Called whether or not the server reports success. The reload started above
                    // notifies the adapter again when its own reply is handled.
                    mAdapter.notifyDataSetChanged();
                    break;
                case -300:
                    StopLoading();
                    String errorMsg = null;

                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                    // Unlike the list request, this branch reads the return code as a string and
                    // parses it with Integer.parseInt before mapping it to a message.
                    String ret = baseEntity.getRet();
                    if (TextUtils.isEmpty(ret)) {
                        errorMsg = baseEntity.getRet();
                    } else {
                        String code = ((BaseEntity) msg.obj).getRet().toString();
                        switch (Integer.parseInt(code)) {
                        case 301:
                            errorMsg = "参数不完整";
                            break;

                        case 302:
                            errorMsg = "用户不存在";
                            break;
                        case 303:
                            errorMsg = "地址不存在";
                            break;
                        case 500:
                            errorMsg = "系统错误";
                            break;
                        default:
                            errorMsg = "未知错误";
                            break;
                        }
                    }

                    // With an empty ret, errorMsg is empty too. In that case no dialog is shown
                    // and the method returns without reaching super.dispatchMessage.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showEnsureDialog(errorMsg);
                        break;
                    }

                    return;
                }

                super.dispatchMessage(msg);
            }
        }, requestEntity).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
        case R.id.action_right:
            // The action_right item passes -1 to setSwipeDirection and reports the event handled.
            // Any other item goes to the superclass.
            mListView.setSwipeDirection(-1);
            flag = true;
            break;
        default:
            flag = super.onOptionsItemSelected(item);
            break;
        }
        return flag;
    }

    private int dp2px(int dp) {
        // applyDimension multiplies by the display density and the cast truncates the result. At
        // density 1.5, for example, 90 dp becomes 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /* 移动一个数据条目到到列表的头部 */
    public List<AddressBean> toTop(List<AddressBean> datas, int position) {
        // Removes and reinserts within the same list and returns that list, so callers that assign
        // the result still hold the object passed to the adapter. position must be a valid index.
        AddressBean addressBean = datas.remove(position);
        datas.add(0, addressBean);
        return datas;
    }
}
