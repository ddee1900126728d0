/*
 * Shows a fixed, scrollable list of three bundled shop images: onCreateView inflates the layout,
 * and initView fills an SVListView through a BaiNaImageAdapter.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.bean.BaiNaImageBean;
import com.cyvitro.cyvitro.fladapter.BaiNaImageAdapter;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.view.SVListView;

import java.util.ArrayList;

public class BaiNaKownMoreFragment_0 extends BaseFragment {
    private BaiNaImageAdapter mAdapter;
    private SVListView mListView;
    private View view ;
    /**
     * Static, so every instance of this fragment shares it, and each newInstance call overwrites
     * it.
     */
    public static Context context;

    public static BaiNaKownMoreFragment_0 newInstance(Context mcontext) {
        context = mcontext;
        BaiNaKownMoreFragment_0 fragment = new BaiNaKownMoreFragment_0();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view takes no layout parameters from a container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fl_activity_baina_main, null);
        initView();
        return view;
    }

    private void initView() {
        mListView = (SVListView) view.findViewById(R.id.iv_list);
        // The order of insertion is the display order: image 01 first, then 02, then 03.
        ArrayList<BaiNaImageBean> bnList = new ArrayList<BaiNaImageBean>();
        bnList.add(new BaiNaImageBean(R.drawable.baina_shop_01));
        bnList.add(new BaiNaImageBean(R.drawable.baina_shop_02));
        bnList.add(new BaiNaImageBean(R.drawable.baina_shop_03));
        mAdapter = new BaiNaImageAdapter(getActivity(), bnList);
        mListView.setAdapter(mAdapter);
    }

}
