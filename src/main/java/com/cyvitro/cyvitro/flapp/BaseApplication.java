/*
 * Holds process-wide state as public static fields that screens read and write directly, including
 * the user, config, cookie, Wi-Fi info, login flags, countdown counters and return markers.
 * onCreate records the instance and context, starts the image loader through ImageLoadUtil,
 * optionally starts TalkingData tracking, and loads the saved user. activityList is a registry
 * filled by BaseActivity.onCreate and emptied in its onDestroy; destoryActivity and
 * finishActivityCount use it to close screens in bulk.
 */
package com.cyvitro.cyvitro.flapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.cyvitro.cyvitro.common.ImageLoadUtil;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.model.ConfigInfoResponseData;
import com.cyvitro.cyvitro.model.UserInfoBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static final String ADTracking_AppID = "YOUR_TALKINGDATA_APP_ID";

    public static String oldMsg;
    public static Toast toast;

    public static final int NOTIFY_ID = 1;
    //程序配置
    public static ConfigInfoResponseData Config;
    public static final String GESTURE_KEY = "gesture_key";
    //屏幕宽度
    public static int mScreenWidth;
    //屏幕高度
    public static int mScreenHeight;
    private boolean isDownload;

    @Override
    public void onCreate() {
        super.onCreate();
        isDownload = false;
        mContext = this;
        mInstance = this;
        ImageLoadUtil.initImageLoader(mContext);
        // This flag is read once at process start, so only its initial value (true) decides
        // whether tracking starts.
        if (open_ADTracking_AppID) {
            TalkingDataAppCpa.init(mContext, ADTracking_AppID, "GooglePlay");
        }
        // mUser is loaded from storage at startup and may be null if Utils.ReadUserInfo finds
        // nothing.
        mUser = Utils.ReadUserInfo();
        mContext = BaseApplication.this;
        mInstance = this;
    }

    private static BaseApplication mInstance = null;

    /**
     * application单例模式获取
     *
     * @return
     */
    public static BaseApplication getInstance() {
        if (mInstance == null)
            mInstance = new BaseApplication();
        return mInstance;
    }

    public static boolean isLogout = false;//单点登录验证
    //Linphone登录判断
    public static boolean isLogined = false;
    //保持JSESSIONID信息(cookie)
    public static String savedCookie = "";

    //WIFI可用并可连接
    public static String WIFI_IP = "";
    //当前WIFI 名称
    public static String SSID = "";
    public static UserInfoBean mUser = null;
    // Context （唯一常量）
    public static Context mContext = null;

    /**
     * Kept in registration order, so the last entry is the most recently created activity still
     * registered.
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    public static long oneTime = 0;
    public static long twoTime = 0;

    // 是否开启AD–Tracking统计
    public static boolean open_ADTracking_AppID = true;
    public static boolean regist_success = false;
    public static boolean account_set = false;
    public static boolean flag = false;
    public static long sendmsgregist_time = 0;
    public static int sendmsgregist_count = 60;
    public static long resetpasswordcode_time = 0;
    public static int resetpasswordcode_count = 60;
    public static long resetpasswordcode_time1 = 0;
    public static int resetpasswordcode_count1 = 60;

    // 散标投资确认界面 返回标识
    public static boolean SANBIAO_INVEST_ENSURE = false;
    // 天标投资界面 返回标识
    public static boolean BILL_INVEST_ENSURE = false;

    public static Drawable loadFaildDrawable;
    public static Bitmap pic;

    /**
     * 添加活动
     *
     * @param act
     */
    public void addActivity(Activity act) {
        activityList.add(act);
    }

    /**
     * 一键退出所有活动
     */
    public static void destoryActivity() {

        // Entries are not removed here; each finished BaseActivity removes itself later in its
        // onDestroy.
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) != null) {
                activityList.get(i).finish();
            }
        }

    }

    public static int getList() {
        return activityList.size();
    }

    /**
     * 退出某个活动
     *
     * @param act
     */
    public void removeActivity(Activity act) {
        if (act != null)
            activityList.remove(act);
    }

    /**
     * 结束前多个activity
     *
     * @param count
     */
    public void finishActivityCount(int count) {
        // Works backwards from the end of the list, finishing and removing each entry, so count
        // must not exceed the list size or get(-1) throws. For example, [A, B, C] with count 2
        // finishes C, then B, and leaves [A].
        for (int i = 0; i < count; i++) {
            activityList.get(activityList.size() - 1).finish();
            activityList.remove(activityList.size() - 1);
        }
    }

    /**
     * 初始化图片加载器
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Per-instance flag, reset to false in each onCreate, that other code sets through
     * setDownload.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

}
