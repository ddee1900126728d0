/*
 * Shows a paged, pull-to-refresh list of records for one note id. A pull gesture sets the page and
 * the action, GetDataTask starts a RequestTalesRecords, and the request reports back through
 * handler by message code. The fields pageIndex, totalpage and action are shared by the pull
 * listener, the request builder and the handler, so each response is read according to the action
 * set when its pull started. Rows come from mDatas through the inner Adapter, which formats each
 * record's timestamp, user and amount.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.Logger;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.TalesBean;
import com.cyvitro.cyvitro.model.TalesRecordsRequestEntity;
import com.cyvitro.cyvitro.model.TalesRecordsResponseData;
import com.cyvitro.cyvitro.model.TalesRecordsResponseEntity;
import com.cyvitro.cyvitro.request.RequestTalesRecords;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshBase;
import com.cyvitro.cyvitro.view.pullrefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalesDetailsFragment_4 extends BaseFragment {
    
    private View contentView;
    private PullToRefreshListView mListView;
    private Context mContext;
    private List<TalesBean> mDatas = new ArrayList<TalesBean>();
    private Adapter mAdapter;
    /**
     * One-based page sent with the next request. A failed load-more steps it back, so the same
     * page is asked for again.
     */
    private int pageIndex = 1;
    private String note_nid;
    /**
     * Page count from the last successful response. Until the first response arrives, load-more is
     * allowed up to page 100.
     */
    private int totalpage = 100;

    private static int ACTION_REFRESH = 100;
    private static int ACTION_LOADMORE = 200;
    /**
     * Set by the pull listener before each request and read by handler, which uses it to decide
     * whether a response replaces mDatas or is appended to it.
     */
    private int action = ACTION_LOADMORE;
  
    
    /**
     * Used when the fragment is created directly with a context and note id. The id is also
     * written to the saved state, so a re-created instance can recover it.
     */
    public TalesDetailsFragment_4(Context mContext, String note_nid){
        this.mContext = mContext;
        this.note_nid = note_nid;
        
    }
    
    /**
     * Needed for re-creation by the system. In that case note_nid comes from the saved state and
     * mContext from the activity, both set in onCreateView.
     */
    public TalesDetailsFragment_4(){
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("note_nid", note_nid);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            note_nid = savedInstanceState.getString("note_nid");
        }
        // A fragment built with the no-argument constructor has no context yet, so the hosting
        // activity is used for toasts.
        if (mContext == null) {
            mContext = getActivity();
        }
        contentView = inflater.inflate(R.layout.fl_fragment_talesdetails_4, container, false);
        initView();
        //第一次进来刷新数据
        refresh();
        // The adapter is attached after the refresh mode and listener are set up. Rows appear only
        // once handler receives data and calls notifyDataSetChanged.
        initData();
        initEvent();
        return contentView;
    }
    private void initView() {
        mListView = (PullToRefreshListView) contentView.findViewById(R.id.talesdetails_4_listview);
    }

    private void initData() {
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
    }
    private void refresh(){
      //设置listview可上下拉刷新
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.autoRefresh();
        // Either end can be pulled. Pulling from the top reloads page 1, and pulling from the
        // bottom asks for the next page.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The header's last-updated label shows the current date and time in abbreviated
                // form.
                String label = DateUtils.formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageIndex=1;
                    action = ACTION_REFRESH;
                    new GetDataTask().execute();// 执行刷新数据
                } else if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // Example: with totalpage 3 and pageIndex 3, the increment gives 4, which is
                    // past the end. A toast is shown, pageIndex is clamped back to 3, and no
                    // request is made.
                    pageIndex++;
                    if (pageIndex > totalpage) {
                        // No request runs on this path, so nothing else would end the pull. A
                        // background thread waits 500 ms and then has handler2 close it.
                        new Thread() {
                            public void run() {
                                SystemClock.sleep(500);
                                handler2.sendEmptyMessage(100);
                            };
                        }.start();
                        Toast.makeText(mContext, "没有更多了~", Toast.LENGTH_SHORT).show();
                        pageIndex =totalpage;
                    } else {
                        action = ACTION_LOADMORE;
                        new GetDataTask().execute();// 执行刷新数据
                    }

                }

            }

        });
    }
    /**
     * Only code 100 is handled; it ends the pull animation on the main thread.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 100: 
                mListView.onRefreshComplete();
                break;
            default:
                break;
            }
        };
    };
    private void initEvent() {
       
    }
    
    /**
     * listview异步刷新数据类
     */
    private class GetDataTask extends
            AsyncTask<Void, Void, LinearLayout> {
        @Override
        protected LinearLayout doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
                
                getRecords(action);
               
            } catch (InterruptedException e) {
               Logger.e("msg", "GetDataTask:"+e.getMessage());
            }
            return null;
        }

    }
    /**
     * Receives request results on the main thread. Code 0 carries a TalesRecordsResponseEntity,
     * -300 carries a BaseEntity with an error code, and -100 or -200 carry an object whose text is
     * shown as is. Every handled code ends the pull animation first.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String SRrepose = null;

            switch (msg.what) {
            case -100:
            case -200:
                mListView.onRefreshComplete();
                // A failed load-more undoes the increment made in the listener, so the next pull
                // asks for the same page.
                if (ACTION_LOADMORE == action) {
                    pageIndex--;
                }
                    showEnsureDialog(msg.obj.toString());
                    break;
            case 0:
                mListView.onRefreshComplete();
                 TalesRecordsResponseEntity dataEntity = (TalesRecordsResponseEntity) msg.obj;
                 TalesRecordsResponseData data = dataEntity.getData();
                 List<TalesBean> recode =  data.getNoteorderlist();
                 // totalpagecount must be an integer string; otherwise parseInt throws here on the
                 // main thread.
                 totalpage = Integer.parseInt(data.getTotalpagecount());
                 // A refresh replaces the list and a load-more appends to it. A null or empty page
                 // adds nothing, but the list is still redrawn.
                 if (ACTION_REFRESH==action) {
                    mDatas.clear();
                }
                    if (recode!=null&&recode.size()!=0) {
                        mDatas.addAll(recode); 
                    }
                    if (mDatas!=null) {
                        mAdapter.notifyDataSetChanged();
                    }
                break;
            case -300:
                mListView.onRefreshComplete();
                if (ACTION_LOADMORE == action) {
                    pageIndex--;
                }
             // 数据错误
                BaseEntity errorEntity = (BaseEntity) msg.obj;

                String ret2 = errorEntity.getRet();
                // An empty ret shows the unknown-error text. A non-empty ret must be an integer
                // or parseInt throws. 500 and any unlisted code fall to the generic error text.
                if (TextUtils.isEmpty(ret2)) {
                    SRrepose = "未知错误";
                } else {
                    int ret = errorEntity.getRetCode();
                    switch (ret) {

                    case 200:
                        SRrepose = "接口调用正确";
                        break;

                    case 301:
                        SRrepose = "参数不全";
                        break;

                    case 302:
                        SRrepose = "数据不存在";
                        break;

                    case 500:
                        SRrepose = "系统错误";
                        break;

                    default:
                        SRrepose = "系统错误";
                        break;
                    }
                }

                showEnsureDialog(SRrepose);
                break;
            default:
                break;
            }

        };
    };
    /**
     * Serves rows from mDatas. The id of a row is simply its position.
     */
    private class Adapter extends BaseAdapter{
        
        @Override
        public int getCount() {
            return mDatas!=null?mDatas.size():0;
        }

        @Override
        public Object getItem(int position) {
            return mDatas!=null?mDatas.get(position):null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

       
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled row views and keeps their TextViews in a ViewHolder stored as the
            // view's tag, so findViewById runs only when a row is first inflated.
            ViewHolder holder = null;
            if(convertView == null){
                convertView = View.inflate(getActivity(), R.layout.item_talesdetails_4, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.mTvTime = (TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_time);
                holder.mTvName = (TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_user);
                holder.mTvMoney = (TextView) convertView.findViewById(R.id.item_talesdetails_4_tv_money);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            TalesBean mdata = mDatas.get(position);
            // add_time holds seconds since the epoch, so it is multiplied by 1000 for Date; for
            // example, "60" becomes 60000 ms. Date and time are formatted separately in the
            // default time zone and shown on two lines.
            String YMD = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(mdata.getAdd_time())*1000));
            String HMS = new SimpleDateFormat("HH:mm:ss").format(new Date(Long.parseLong(mdata.getAdd_time())*1000));
            holder.mTvTime.setText(YMD+"\n"+HMS);
            // The username passes through Utils.FormatTel, and the amount is shown as received.
            holder.mTvName.setText(Utils.FormatTel(mdata.getUsername()));
            holder.mTvMoney.setText(mdata.getAccount());
            return convertView;
        }
        
    }
    private static class ViewHolder{
        TextView mTvTime;
        TextView mTvName;
        TextView mTvMoney;
    }
    /**
     * Builds a request for type "1" with the current pageIndex as text. When note_nid is null,
     * nothing is sent and no message reaches handler.
     */
    private void getRecords(int action) {
        if (note_nid != null) {
            TalesRecordsRequestEntity rorder = new TalesRecordsRequestEntity();
            rorder.setNotenid(note_nid);
            rorder.setType("1");
            rorder.setPageindex(new StringBuilder().append(pageIndex).toString());
            RequestTalesRecords request = new RequestTalesRecords(handler,rorder);
            request.start();
        }
    }
}
