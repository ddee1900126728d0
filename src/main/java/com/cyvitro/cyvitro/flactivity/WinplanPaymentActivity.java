/*
 * Lists the repayment entries of the order passed in as "bean" one page at a time, and opens an
 * entry's details on tap. A pull from the top or bottom sets pageIndex and action, then
 * GetDataTask waits two seconds off the main thread and posts message 1 to myHandler, which calls
 * searchListProducts on the main thread. That request reports back to handler, which replaces or
 * appends rows in investlist and sets the pull mode from the reported page count. pageIndex,
 * action, totalpage and size are shared between these steps, and investlist is the same list the
 * adapter displays.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMyWinplanDetailAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.Investlist;
import com.cyvitro.cyvitro.model.Recordorderlist;
import com.cyvitro.cyvitro.model.WinInvestListRequestEntity;
import com.cyvitro.cyvitro.model.WinInvestListResponseData;
import com.cyvitro.cyvitro.model.WinInvestListResponseEntity;
import com.cyvitro.cyvitro.request.RequestMywinplandetail;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款明细
 */
public class WinplanPaymentActivity extends BaseActivity
{
    private PullToRefreshListView mListView;
    private ViewStub view_stup_null;
    private LVMyWinplanDetailAdapter mAdapter;
    /**
     * Backing list handed to the adapter in setData; it is changed in place and the adapter
     * notified, never replaced.
     */
    private List<Investlist> investlist = new ArrayList<Investlist>();
    private String win_id = "";
    private Recordorderlist detailinfo = null;
    /**
     * 1-based page number sent with the next request.
     */
    private int pageIndex = 1;
    private static int ACTION_REFRESH = 100;
    private static int ACTION_LOADMORE = 200;
    /**
     * Decides whether the next reply replaces the list (ACTION_REFRESH) or appends to it
     * (ACTION_LOADMORE).
     */
    private int action = ACTION_LOADMORE;
    /**
     * Page count from the last reply; it is 0 until one arrives.
     */
    private int totalpage;
    /**
     * Number of rows held after the last reply, reset to 0 only when nothing is held.
     */
    private int size = 0;

    /* (non-Javadoc)
     * @see com.cyvitro.cyvitro.flapp.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_winplan_payment, false);
        setmTitle("还款明细");
        getIntentData();
        init();
        setData();
    }

    public void getIntentData()
    {
        detailinfo = (Recordorderlist) getIntent().getExtras().getSerializable("bean");
        // The order's id, not its nid, is what the repayment request and the detail screen
        // receive.
        win_id = detailinfo.getId();
    }

    public void init()
    {
        mListView = (PullToRefreshListView) findViewById(R.id.winplan_payment_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // The adapter index is position minus one, so the first item sits at list position
                // 1.
                Investlist dto = (Investlist) mAdapter.getItem(position - 1);
                bundle.putString("nid", dto.getPublishnid());
                bundle.putString("id", dto.getRetail_order_id());
                bundle.putString("name", dto.getName());
                bundle.putString("winid", win_id);
                bundle.putString("status", detailinfo.getStatus());
                openActivity(WinplanPaymentDetailsActivity.class, bundle);
            }
        });
        setPullRefresh();
    }

    private void setData()
    {
        mAdapter = new LVMyWinplanDetailAdapter(this, investlist);
        mListView.setAdapter(mAdapter);
    }

    public void showEmptyView()
    {
        mListView.setVisibility(View.GONE);
        if (view_stup_null == null)
        {
            view_stup_null = (ViewStub) findViewById(R.id.view_stup_null);
            view_stup_null.inflate();
        }
        else
        {
            view_stup_null.setVisibility(View.VISIBLE);
        }
    }

    public void showListView()
    {
        mListView.setVisibility(View.VISIBLE);
        if (view_stup_null != null)
        {
            view_stup_null.setVisibility(View.GONE);
        }
    }

    private void setPullRefresh()
    {
        // size is still 0 when init calls this, so the list starts with pull from the top only
        // until the first reply sets the mode.
        if (size == 10)
        {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else
        {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        mListView.autoRefresh();
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                String label = DateUtils.formatDateTime(WinplanPaymentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
                {
                    // A top pull restarts at page 1 and marks the reply to replace the list.
                    pageIndex = 1;
                    action = ACTION_REFRESH;
                    showListView();
                    new GetDataTask().execute();
                }
                else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END)
                {
                    pageIndex++;
                    // Past the last page no request is made: after 500 ms message 2 ends the pull
                    // and sets pageIndex back to totalpage. With totalpage 3 and pageIndex 3, the
                    // pull makes it 4, then message 2 resets it to 3 so the next pull checks
                    // again.
                    if (pageIndex > totalpage)
                    {
                        // The delay runs on a plain thread and the UI work is posted to myHandler,
                        // which belongs to the main thread.
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                SystemClock.sleep(500);
                                myHandler.sendEmptyMessage(2);
                            }
                        }.start();
                    }
                    else
                    {
                        action = ACTION_LOADMORE;
                        new GetDataTask().execute();
                    }
                }
            }
        });
    }

    /**
     * Created along with the activity on the main thread, so its messages run there: 1 starts the
     * request and 2 ends a load-more past the last page.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    searchListProducts();
                    break;
                case 2:
                    mListView.onRefreshComplete();
                    Toast.makeText(WinplanPaymentActivity.this, "没有更多了~", Toast.LENGTH_SHORT).show();
                    pageIndex = totalpage;
                    break;
            }
        };
    };
    /**
     * 异步线程操作类
     * 
     */
    class GetDataTask extends AsyncTask<Void, Void, LinearLayout>
    {
        @Override
        protected LinearLayout doInBackground(Void... params)
        {
            try
            {
                // Waits two seconds, then hands off to the main thread through message 1; the task
                // returns nothing and has no result step.
                Thread.sleep(2000);
                myHandler.sendEmptyMessage(1);
            }
            catch (InterruptedException e)
            {
                Logger.e("msg", "GetDataTask:" + e.getMessage());
            }

            return null;
        }
    }

    public void searchListProducts()
    {
        // Page size 10 matches the size == 10 check in setPullRefresh; the order id, page,
        // recovertype "2" and the logged-in user's id from BaseApplication.mUser make up the
        // request.
        WinInvestListRequestEntity requestEntity = new WinInvestListRequestEntity();
        requestEntity.setWinorderid(win_id);
        requestEntity.setPageindex(pageIndex);
        requestEntity.setPagesize(10);
        requestEntity.setUserid(BaseApplication.mUser.getId());
        requestEntity.setRecovertype("2");
        new RequestMywinplandetail(handler, requestEntity).start();
    }

    /**
     * Receives the request's reply: 0 carries a WinInvestListResponseEntity, -300 a BaseEntity
     * with a server code, and -100 and -200 a message shown as is. Each of these cases first ends
     * the pull indicator.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    mListView.onRefreshComplete();
                    WinInvestListResponseEntity winInvestListResponseEntity = (WinInvestListResponseEntity) msg.obj;
                    WinInvestListResponseData data = winInvestListResponseEntity.getData();
                    List<Investlist> list = data.getInvestlist();
                    // totalpagecount arrives as a string; a non-numeric value throws here.
                    totalpage = Integer.parseInt(data.getTotalpagecount());
                    if (ACTION_REFRESH == action)
                    {
                        // Refresh replies replace the list, while load-more replies append to it.
                        investlist.clear();
                    }
                    // An empty or missing page hides the list and sets size to 0 only when no rows are
                    // held. Items already in investlist stay.
                    if (list == null || list.size() == 0)
                    {
                        if (investlist.isEmpty())
                        {
                            showEmptyView();
                            size = 0;
                        }
                    }
                    else
                    {
                        investlist.addAll(list);
                        // size counts all held rows, not just this page.
                        size = investlist.size();
                    }
                    if (investlist != null)
                    {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Pull up to load more is allowed once the response reports more than one page.
                    if (totalpage > 1)
                    {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    else
                    {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // The order status is handed to the adapter after every successful reply.
                    mAdapter.setOrderStatu(detailinfo.getStatus());
                    break;
                case -300:
                    mListView.onRefreshComplete();
                    BaseEntity baseEntity = (BaseEntity) msg.obj;
                    String ret = baseEntity.getRet();
                    String errorMessage = "";
                    // An empty ret leaves errorMessage empty, so no dialog is shown and the return
                    // below skips the closing super call; otherwise getRetCode picks the text,
                    // with 500 and 301 having their own messages.
                    if (TextUtils.isEmpty(ret))
                    {
                        errorMessage = baseEntity.getRet();
                    }
                    else
                    {
                        switch (((BaseEntity) msg.obj).getRetCode())
                        {
                            case 500:
                                errorMessage = "系统错误";
                                break;
                            case 301:
                                errorMessage = "该赢计划订单不存在";
                                break;
                            default:
                                errorMessage = "未知错误";
                                break;
                        }
                    }
                    if (!TextUtils.isEmpty(errorMessage))
                    {
                        showEnsureDialog(errorMessage);
                        break;
                    }
                    return;
                case -100:
                case -200:
                    mListView.onRefreshComplete();
                    showEnsureDialog(msg.obj.toString());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
