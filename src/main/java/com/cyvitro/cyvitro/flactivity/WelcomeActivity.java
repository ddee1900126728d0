/*
 * Shows welcome pages in a ViewPager backed by VPWelcomeAdapter. The click listener given to the
 * adapter opens HomePageActivity and closes this screen. findview must run before init, since init
 * uses vp_welcome. onDestroy asks the adapter to release its memory before the activity is torn
 * down.
 */
package com.cyvitro.cyvitro.flactivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fladapter.VPWelcomeAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;

public class WelcomeActivity extends  BaseActivity {
    private VPWelcomeAdapter vpAdapter;
    private ViewPager vp_welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_welcome);
        findview();
        init();
    }

    private void findview()
    {
        vp_welcome=(ViewPager)findViewById(R.id.vp_welcome);
    }
    private void init()
    {
        // All three callbacks are empty, so page changes trigger nothing here.
        vp_welcome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The adapter decides which view gets this listener; calling finish after openActivity
        // takes the welcome screen off the back stack, so Back does not return to it.
        vpAdapter=new VPWelcomeAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openActivity(HomePageActivity.class, new Bundle());
                finish();
            }
        });
        vp_welcome.setAdapter(vpAdapter);
    }
    @Override
    protected void onDestroy() {
        // vpAdapter is null only if the activity is destroyed before init has assigned it.
        if(vpAdapter!=null)
            vpAdapter.clearMemory();
        super.onDestroy();
    }
}
