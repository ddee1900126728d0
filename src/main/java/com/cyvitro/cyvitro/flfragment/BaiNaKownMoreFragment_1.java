/*
 * Builds an FAQ list from eight question strings and eight answer strings held in app resources,
 * and shows each pair as one row. onCreateView runs init, initView and initData in that order.
 * init loads the two string arrays, initView finds the ListView, and initData pairs the arrays by
 * index into ConfigFAQ objects and attaches the inner Adapter. The Adapter reads the shared
 * faqList each time it fills a row.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.ConfigFAQ;

import java.util.ArrayList;
import java.util.List;

public class BaiNaKownMoreFragment_1 extends BaseFragment {
    private ListView mListView;
    private View contentView;
    private Adapter adapter;
    /**
     * Made once per fragment instance and kept when only the view is rebuilt, which is why
     * initData fills it only while it is empty.
     */
    private List<ConfigFAQ> faqList = new ArrayList<ConfigFAQ>();
    private String[] question = new String[] {};
    private String[] answer = new String[] {};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (View) inflater.inflate(R.layout.fl_fragment_baina_knowmore_1, container, false);
        init();
        initView();
        initData();
        return contentView;
    }

    private void init() {
        Resources res = getActivity().getResources();
        // The two arrays are paired by index, so they must stay the same length (eight here); a
        // shorter answer array makes initData throw ArrayIndexOutOfBoundsException.
        question = new String[] { res.getString(R.string.common_problem_01),
                res.getString(R.string.common_problem_02), res.getString(R.string.common_problem_03),
                res.getString(R.string.common_problem_04), res.getString(R.string.common_problem_05),
                res.getString(R.string.common_problem_06), res.getString(R.string.common_problem_07),
                res.getString(R.string.common_problem_08), };
        answer = new String[] { res.getString(R.string.common_problem_answer_01),
                res.getString(R.string.common_problem_answer_02), res.getString(R.string.common_problem_answer_03),
                res.getString(R.string.common_problem_answer_04), res.getString(R.string.common_problem_answer_05),
                res.getString(R.string.common_problem_answer_06), res.getString(R.string.common_problem_answer_07),
                res.getString(R.string.common_problem_answer_08), };
    }

    private void initView() {
        mListView = (ListView) contentView.findViewById(R.id.know_more_listview);

    }

    private void initData() {
        // Skipping the fill when entries already exist stops a second onCreateView from appending
        // the eight pairs again, which would give sixteen rows.
        if (faqList == null || faqList.size() == 0) {
            for (int x = 0; x < question.length; x++) {
                ConfigFAQ faq = new ConfigFAQ();
                faq.setQ(question[x]);
                faq.setA(answer[x]);
                faqList.add(faq);
            }
        }
        // A new Adapter is built on each call, but it reads faqList directly, so it shows whatever
        // the list holds when rows are drawn.
        adapter = new Adapter();
        mListView.setAdapter(adapter);
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return faqList != null ? faqList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return faqList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and its two TextViews cached in a ViewHolder tag only when no
            // recycled row is offered; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.fl_item_baina_konw_more_2, null);
                holder = new ViewHolder();
                holder.mQuestion = (TextView) convertView.findViewById(R.id.baina_know_more_question);
                holder.mAnswer = (TextView) convertView.findViewById(R.id.baina_know_more_answer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Text is set on every call, recycled or not, so a reused row never keeps the previous
            // item's question or answer.
            ConfigFAQ faq = faqList.get(position);
            holder.mQuestion.setText(faq.getQ());
            holder.mAnswer.setText(faq.getA());
            return convertView;
        }

    }

    private static class ViewHolder {
        private TextView mQuestion;
        private TextView mAnswer;
    }
}
