/*
 * Shows the signed-in user's store orders in a pull-to-refresh XListView, fetched ten at a time
 * through RequestShop. The list's refresh and load-more callbacks change pageindex and call
 * getshopList. Its response handler appends each returned page to orderlist, which is the list the
 * adapter was built on, and records totalpage from the response. When a request fails, the page
 * counter is stepped back so the same page is asked for again next time.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVStoreOrderListAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Orderlist;
import com.cyvitro.cyvitro.model.ShopRequestEntity;
import com.cyvitro.cyvitro.model.ShopResponseData;
import com.cyvitro.cyvitro.model.ShopResponseEntity;
import com.cyvitro.cyvitro.request.RequestShop;
import com.cyvitro.cyvitro.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单
 */
public class StoreOrderListActivity extends BaseActivity {
    /**
     * Rebuilt on every fetch, so each request carries the pageindex current at that moment.
     */
    private ShopRequestEntity shopRequestEntity;

    /**
     * The adapter holds this same list, so add or clear followed by notifyDataSetChanged is how
     * the view is updated; it is created once in init and never reassigned.
     */
    private List<Orderlist> orderlist;
    private LVStoreOrderListAdapter shopAdapter;
    private XListView my_shop_listview;
    /**
     * One-based number of the page most recently requested; getMore raises it, Refresh resets it,
     * and the error branches lower it.
     */
    private int pageindex = 1;
    /**
     * Upper bound used by getMore until the first successful response replaces it with the
     * server's total page count.
     */
    private int totalpage = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_storeorderlist);
        setmTitle("商城订单");
        findview();
        init();
    }

    private void findview() {
        my_shop_listview = (XListView) findViewById(R.id.my_shop_listview);
    }

    /**
     * The list must exist before the adapter is built on it, and the listener and adapter are set
     * before the first fetch so its result has somewhere to go.
     */
    private void init() {
        orderlist = new ArrayList<Orderlist>();
        //初始化listview
        my_shop_listview.initWithContext(this);
        // Enables the footer, which calls onLoadMore when the user reaches the bottom.
        my_shop_listview.setPullLoadEnable(true);  // 设置显示底部自动加载
        my_shop_listview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                Refresh();
            }

            @Override
            public void onLoadMore() {
                getMore();
            }
        });
        shopAdapter = new LVStoreOrderListAdapter(this, orderlist);
        my_shop_listview.setAdapter(shopAdapter);
        getshopList();
    }

    /**
     * Sends one page request for the current pageindex; the handler below runs when the response
     * arrives.
     */
    private void getshopList() {
        shopRequestEntity = new ShopRequestEntity();
        String userid = BaseApplication.mUser.getId();
        int user = Integer.parseInt(userid);
        shopRequestEntity.setUser_id(user);
        shopRequestEntity.setPageindex(pageindex);
        // Page size is fixed at ten, so pageindex 3 asks for the third block of ten orders.
        shopRequestEntity.setPagesize(10);
        StartLoading(this, "正在加载中...");
        new RequestShop(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                // The loading UI is dismissed before branching, so every outcome clears it.
                Utils.closeWaitingDialog();
                StopLoading();
                switch (msg.what) {
                    case 0:
                        ShopResponseEntity shopResponseEntity = (ShopResponseEntity) msg.obj;
                        ShopResponseData data = shopResponseEntity.getData();
                        List<Orderlist> list = data.getOrderlist();
                        // Updated even when the page is empty, so getMore's bound follows the
                        // latest server count.
                        totalpage = data.getTotalpagecount();
                        // A null or empty page adds nothing, but the adapter is still notified
                        // below.
                        if (list != null && list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // 将后台取出的数据加入列表
                                orderlist.add(list.get(i));
                            }
                        }
                        shopAdapter.notifyDataSetChanged();
                        break;
                    case -200:
                    case -100:
                        // Undoes the increment made by getMore so the failed page is retried; for
                        // example, a failed request for page 3 sets pageindex back to 2. Page 1 is
                        // never lowered.
                        if (pageindex > 1) {
                            pageindex = pageindex - 1;
                        }
                        // 显示错误信息
                        showErrorDialog(msg.obj.toString(), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finishCauseError();
                            }
                        });
                        break;
                    case -300:
                        if (pageindex > 1) {
                            pageindex = pageindex - 1;
                        }
                        //显示警告信息
                        String errorMessage;
                        // With no ret code, the server's own msg text is shown; otherwise the code
                        // picks a fixed text.
                        if (TextUtils.isEmpty(((BaseEntity) msg.obj).getRet())) {
                            errorMessage = ((BaseEntity) msg.obj).getMsg();
                        } else {
                            // ret must be numeric text here; 301, 302 and 500 map to fixed
                            // messages and any other code maps to the unknown-error text.
                            switch (Integer.parseInt(((BaseEntity) msg.obj).getRet().toString())) {
                                case 301:
                                    errorMessage = "用户未选择";
                                    break;
                                case 302:
                                    errorMessage = "开始时间不能大于结束时间";
                                    break;
                                case 500:
                                    errorMessage = "提现模式未启用";
                                    break;
                                default:
                                    errorMessage = "未知错误";
                                    break;
                            }
                        }
                        // errorMessage can only be empty when ret was empty and the server msg was
                        // empty too.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            showEnsureDialog(errorMessage);
                            break;
                        }
                        // 没有错误信息时不再继续处理
                        return;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
                // Both indicators are stopped because the handler does not track whether a refresh
                // or a load-more started this request.
                my_shop_listview.stopLoadMore();
                my_shop_listview.stopRefresh();
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }
        }, shopRequestEntity).start();
    }

    // 刷新
    public void Refresh() {
        // Clearing first makes the reloaded first page replace the old rows instead of being
        // appended to them.
        orderlist.clear();
        shopAdapter.notifyDataSetChanged();
        pageindex = 1;
        getshopList();
    }

    // 加载更多
    public void getMore() {
        // Incremented before the bound check: with totalpage 3 and pageindex 3, it becomes 4,
        // which is over the bound, so the toast shows and the counter is clamped back to 3.
        pageindex++;
        if (pageindex > totalpage) {
            Toast.makeText(this, "没有更多了~", Toast.LENGTH_SHORT).show();
            // Clamped so the counter keeps pointing at the last page that exists.
            pageindex = totalpage;
            my_shop_listview.stopLoadMore();
        } else {
            getshopList();
        }
    }


}
