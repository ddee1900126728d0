/*
 * Runs the app's home screen, where four bottom icons swap four fragments inside the fl_fragment
 * container. Tabs are hidden and shown rather than replaced, and fragment_now tracks which one is
 * visible. On creation it records the screen size and, unless maintenance mode is on, either
 * clears the stored session or logs in again with saved credentials, depending on the launch
 * extras. It then wires the tabs, shows page 1 and may open the novice-plan dialogs. Page 3 needs
 * a logged-in user; otherwise LoginActivity is started for a result, and onActivityResult finishes
 * the switch. Login and plan-list requests report back through MyHandler messages keyed by
 * msg.what.
 */
package com.cyvitro.cyvitro.flactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.flfragment.HomePage1Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage1Fragment.OnHomePageFragmentSwitchedListener;
import com.cyvitro.cyvitro.flfragment.HomePage2Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage3Fragment;
import com.cyvitro.cyvitro.flfragment.HomePage4Fragment;
import com.cyvitro.cyvitro.model.LoginRequestEntity;
import com.cyvitro.cyvitro.model.LoginResponseData;
import com.cyvitro.cyvitro.model.LoginResponseEntity;
import com.cyvitro.cyvitro.model.UserInfoBean;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.model.WinPlanListRequestEntity;
import com.cyvitro.cyvitro.model.WinPlanListResponseData;
import com.cyvitro.cyvitro.model.WinPlanListResponseEntity;
import com.cyvitro.cyvitro.request.RequestLogin;
import com.cyvitro.cyvitro.request.RequestWinPlanList;
import com.cyvitro.cyvitro.utils.CustomerDialog;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页，通过底部导航切换四个Fragment
 */
public class HomePageActivity extends BaseActivity implements OnClickListener, OnHomePageFragmentSwitchedListener{
    /**
     * The selected icon is disabled by changePageSelect; a disabled view delivers no clicks, so
     * tapping the current tab again does nothing.
     */
    private ImageView iv_homepage_page1; //底部导航岛内图标
    private ImageView iv_homepage_page2; //底部导航岛外图标
    private ImageView iv_homepage_page3; //底部理财图标
    private ImageView iv_homepage_page4; //底部更多图标
    /**
     * Filled by init in page 1 to page 4 order; changePageSelect walks this list, so init must run
     * before any tab change.
     */
    private List<ImageView> iv_page_list; //关联上面对象的集合
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0; // 返回键退出的时间记录
    /**
     * Kept as a field because the second-level dialog's buttons must also dismiss this first
     * dialog.
     */
    private CustomerDialog oneDialog;
    /**
     * Stays null until the first switch; switchFragment uses null to add the first fragment
     * without hiding anything.
     */
    private Fragment fragment_now = null; //Fragment当前显示


    /**
     * findview must run before init, because init registers listeners on the views and puts them
     * in iv_page_list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(-1, R.layout.activity_home_page);
        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Stored on BaseApplication so other screens can read the display size.
        BaseApplication.mScreenWidth = wm.getDefaultDisplay().getWidth();
        BaseApplication.mScreenHeight = wm.getDefaultDisplay().getHeight();

        // Session handling is skipped entirely when the maintenance flag's open value is "1". It
        // also does nothing when the intent carries no extras, so the stored user is left as it
        // was.
        if(!"1".equals(BaseApplication.Config.getApp_maintain().getOpen())){
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                boolean isLocked = bd.getBoolean("isLocked");
                // A missing isLocked key reads as false, which logs out and wipes saved user info,
                // gesture password and lock count. True with a cached user triggers a background
                // login.
                if (!isLocked) {
                    BaseApplication.mUser = null;
                    Utils.ClearUserInfo();
                    Utils.ClearGesturePassword();
                    Utils.ClearLockableCount();
                } else if (BaseApplication.mUser != null) {
                    login();
                }
            }
        }

        findview();
        init();
        // Runs after init, so the dialog appears over page 1.
        alertNoviceBill();
    }


    /**
     * The checks run in order and each can switch tabs, so a later one wins; with both
     * regist_success and flag set, the screen ends on page 2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 如果从注册页面过来,自动跳转到理财页面
         */
        if (BaseApplication.regist_success) {
            // Sets the flag to false so the jump to page 3 happens once. Page 3 still goes through
            // changePageFragment's login check.
            BaseApplication.regist_success = !BaseApplication.regist_success;
            changePageSelect(R.id.iv_homepage_page3);
            changePageFragment(R.id.iv_homepage_page3);
        }

        /**
         * 如果从设置页面过来,跳转到第一页
         */
        if (BaseApplication.account_set) {
            // This always writes false here, since the block only runs when the flag is true.
            BaseApplication.account_set = BaseApplication.account_set ? false : true;
            changePageSelect(R.id.iv_homepage_page1);
            changePageFragment(R.id.iv_homepage_page1);
        }

        // getIntent returns the launching intent, so while its order extra is true, every resume
        // switches to page 2 again.
        boolean isOrder=getIntent().getBooleanExtra("order", false);
        if (isOrder) {
            changePageSelect(R.id.iv_homepage_page2);
            changePageFragment(R.id.iv_homepage_page2);
        }

        // Cleared before switching so the jump to page 2 happens once per setting.
        if (BaseApplication.flag) {
            BaseApplication.flag=false;
            changePageSelect(R.id.iv_homepage_page2);
            changePageFragment(R.id.iv_homepage_page2);
        }

    }

    // 返回键事件
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // flag stays false, so back key-down returns true (consumed) and every other key returns
        // false to the caller.
        boolean flag = false;
        // 阻止掉默认的按键处理代码
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A second press within 2000 ms exits. Example: a press at 10000 sets exitTime; a
            // press at 11500 differs by 1500 and exits, while a press at 12500 differs by 2500,
            // toasts again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Utils.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Closes the activities tracked by the application, then ends the process.
                BaseApplication.destoryActivity();
                System.exit(0);
            }

            return !flag;
        }
        return flag;
    }

    private void findview() {
        iv_homepage_page1 = (ImageView) findViewById(R.id.iv_homepage_page1);
        iv_homepage_page2 = (ImageView) findViewById(R.id.iv_homepage_page2);
        iv_homepage_page3 = (ImageView) findViewById(R.id.iv_homepage_page3);
        iv_homepage_page4 = (ImageView) findViewById(R.id.iv_homepage_page4);
    }

    private void init() {
        iv_homepage_page1.setOnClickListener(this);
        iv_homepage_page2.setOnClickListener(this);
        iv_homepage_page3.setOnClickListener(this);
        iv_homepage_page4.setOnClickListener(this);

        iv_page_list = new ArrayList<>();
        iv_page_list.add(iv_homepage_page1);
        iv_page_list.add(iv_homepage_page2);
        iv_page_list.add(iv_homepage_page3);
        iv_page_list.add(iv_homepage_page4);

        // The first switch finds fragment_now null, so page 1 is added without a hide.
        changePageSelect(R.id.iv_homepage_page1);
        changePageFragment(R.id.iv_homepage_page1);

    }

    /**
     * Shows the dialog on every creation until the user picks "no reminder" in the second dialog,
     * which stores no_remind as true.
     */
    private void alertNoviceBill() {
/**
 * 新手标一级弹窗
 */
        SharedPreferences sharedPreferences = getSharedPreferences("novice_invest", Context.MODE_PRIVATE);
        boolean no_remind = sharedPreferences.getBoolean("no_remind", false);
		if (!no_remind) {
            noviceInvest();
		}
    }

    /**
     * 新手标一级弹窗
     */
    public void noviceInvest() {
        // The close button opens the second dialog on top without dismissing this one; the invest
        // button dismisses it and fetches the novice plan.
        oneDialog = new CustomerDialog(HomePageActivity.this);
        oneDialog.newNoviceDialog(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_delete_dialog:
                        showTwoDialog();
                        break;
                    case R.id.tv_invest:
                        oneDialog.dismiss();
                        getNewPlayerWinplan();
                        break;
                }
            }
        });
    }

    /**
     * 新手标二级弹窗
     */
    public void showTwoDialog() {
        // Final so the anonymous listener below can write the preference.
        final SharedPreferences sharedPreferences = getSharedPreferences("novice_invest", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final CustomerDialog twoDialog = new CustomerDialog(HomePageActivity.this);
        twoDialog.noviceInvestDialog(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Saves no_remind so alertNoviceBill stops showing the dialog; commit writes
                    // synchronously. The next-time option closes both dialogs without saving, so
                    // they return on the next onCreate.
                    case R.id.tv_no_alert:
                        oneDialog.dismiss();
                        twoDialog.dismiss();
                        editor.putBoolean("no_remind", true);
                        editor.commit();
                        break;
                    case R.id.tv_next_alert:
                        oneDialog.dismiss();
                        twoDialog.dismiss();
                        break;
                    case R.id.tv_invest:
                        oneDialog.dismiss();
                        twoDialog.dismiss();
                        getNewPlayerWinplan();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // changePageFragment also updates the icon states, so no separate changePageSelect call is
        // needed here.
        switch (v.getId()) {


            case R.id.iv_homepage_page1:
            case R.id.iv_homepage_page2:
            case R.id.iv_homepage_page3:
            case R.id.iv_homepage_page4:
                changePageFragment(v.getId());
                break;
        }
    }

    /**
     * 改变首页底部按钮样式
     * @param vid 选中的按钮ID
     */
    public void changePageSelect(int vid) {
        // Only the icon whose id equals vid is disabled and the rest are enabled; if vid matches
        // none, all four end up enabled.
        for (int i = 0; i < iv_page_list.size(); i++) {
            if (iv_page_list.get(i).getId() == vid) {
                iv_page_list.get(i).setEnabled(false);
            } else {
                iv_page_list.get(i).setEnabled(true);
            }
        }
    }

    /**
     * Created lazily and kept for the activity's life. Because tabs are hidden rather than
     * removed, each fragment keeps its views and state across switches.
     */
    private HomePage1Fragment homepage1fragment;
    private HomePage2Fragment homepage2fragment;
    private HomePage3Fragment homepage3fragment;
    private HomePage4Fragment homepage4fragment;

    /**
     * 改变首页Fragment
     * @param vid 选中按钮ID，用于切换对应Fragment
     */
    public void changePageFragment(int vid) {
        switch (vid){
            case R.id.iv_homepage_page1:
                if(homepage1fragment==null) {
                    homepage1fragment = new HomePage1Fragment();
                }

                switchFragment(fragment_now, homepage1fragment);
                changePageSelect(vid);

                break;

            case R.id.iv_homepage_page2:
                if(homepage2fragment==null) {
                    homepage2fragment = new HomePage2Fragment();
                }

                switchFragment(fragment_now, homepage2fragment);
                changePageSelect(vid);

                break;

            case R.id.iv_homepage_page3:

                // Checked on every visit, so logging out elsewhere sends the next tap on page 3
                // back to login.
                if (BaseApplication.mUser == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    Bundle bd = new Bundle();
                    bd.putString("source", "HomePageActivity");
                    intent.putExtras(bd);
                    startActivityForResult(intent, 2);
                } else {
                    if(homepage3fragment==null) {
                        homepage3fragment = new HomePage3Fragment();
                    }

                    switchFragment(fragment_now,homepage3fragment);

                    changePageSelect(vid);
                }

                break;

            case R.id.iv_homepage_page4:
                if(homepage4fragment==null) {
                    homepage4fragment = new HomePage4Fragment();
                }

                switchFragment(fragment_now,homepage4fragment);
                changePageSelect(vid);

                break;

        }
    }

    /*
    *切换界面交换执行的Fragment
    */
    public void switchFragment(Fragment from, Fragment to) {
        if (to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from == null) {
                    transaction.add(R.id.fl_fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).add(R.id.fl_fragment, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }

            // Set as soon as the transaction is committed, though commit only schedules it, so the
            // next switch hides this fragment.
            fragment_now = to;
        }
    }

    /**
     * 从登录界面成功返回之后的响应
     * */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login launched from changePageFragment with request code 2, and a result code
        // also equal to 2, opens page 3; any other result leaves the current tab.
        if (requestCode == 2 && resultCode == 2) {
            changePageSelect(R.id.iv_homepage_page3);
            if (homepage3fragment == null) {
                homepage3fragment = new HomePage3Fragment();
            }
            switchFragmentForResult(fragment_now, homepage3fragment);
        }else if (requestCode == 3&& resultCode ==3) {
            changePageSelect(R.id.iv_homepage_page1);
            if (homepage1fragment == null) {
                homepage1fragment = new HomePage1Fragment();
            }
            switchFragmentForResult(fragment_now, homepage1fragment);
        }
    }

    /**
     * 与switchFragment相同，但使用commitAllowingStateLoss()提交，状态保存后提交也不会抛异常
     */
    public void switchFragmentForResult(Fragment from, Fragment to) {
        if (to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (from == null) {
                    transaction.add(R.id.fl_fragment, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).add(R.id.fl_fragment, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }

            fragment_now = to;
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Requires BaseApplication.mUser to be non-null; onCreate calls this only in that case.
        // The password comes from the LOCKABLE_COUNT preferences under "pwd", or an empty string
        // when none is stored.
        LoginRequestEntity reqEntity = new LoginRequestEntity();
        reqEntity.setMobile(BaseApplication.mUser.getMobile());

        SharedPreferences settings = getSharedPreferences("LOCKABLE_COUNT", 0);
        String pwd = settings.getString("pwd", "");
        reqEntity.setPass(pwd);

        /**
         * start request
         */
        new RequestLogin(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Loading indicators close first, whatever the outcome.
                StopLoading();
                Utils.closeWaitingDialog();

                // Every failure branch (-300, -100, -200) ends with mUser set to null, so a failed
                // silent login leaves the app logged out.
                switch (msg.what) {
                    case -300:
                        String ErrorMessage = "";
                        // The ret value "438" is compared as trimmed text and checked before the
                        // numeric retCode, so it takes precedence; it sends the user to reset the
                        // password.
                        if ("438".equals(((BaseEntity) msg.obj).getRet().toString().trim())) {
                            final CustomerDialog dialog = new CustomerDialog(HomePageActivity.this);
                            dialog.AlertMessageDialog(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }

                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    openActivity(ResetPasswordActivity.class);
                                }
                            }, "系统安全升级，请用户重置密码后再登录。", null, "返回", "重置密码");
                        } else {
                            // Codes 300 to 305 get specific messages; any other code shows a
                            // generic unknown-error dialog.
                            int RetCode = ((BaseEntity) msg.obj).getRetCode();
                            switch (RetCode) {
                                case 300:
                                    ErrorMessage = "用户名或密码错误";
                                    showEnsureDialog(ErrorMessage);
                                    break;
                                case 301:
                                    ErrorMessage = "账户不存在,请重新输入或注册新账户";
                                    showEnsureDialog(ErrorMessage);
                                    break;
                                case 302:
                                    ErrorMessage = "密码不符合规范";
                                    showEnsureDialog(ErrorMessage);
                                    break;
                                case 303:
                                    ErrorMessage = "用户已被锁定";
                                    showEnsureDialog(ErrorMessage);
                                    break;
                                case 304:
                                    // Only code 304 casts to LoginResponseEntity to read the
                                    // remaining attempts. For example, num 2 builds a message
                                    // warning that the account locks after 2 more tries. Without
                                    // data, a plain wrong-password message is shown.
                                    LoginResponseEntity responseEntity = (LoginResponseEntity) msg.obj;
                                    LoginResponseData loginres = responseEntity.getData();
                                    if (loginres != null) {
                                        ErrorMessage = "密码输入错误次数过多," + loginres.getNum()
                                                + "次后账户将被锁定";
                                        final CustomerDialog dialog = new CustomerDialog(HomePageActivity.this);
                                        dialog.AlertMessageDialog(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }

                                        }, new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(HomePageActivity.this, ResetPasswordActivity.class);
                                                intent.putExtra("phone", BaseApplication.mUser.getMobile());
                                                startActivity(intent);
                                            }
                                        }, ErrorMessage, null, "确定", "找回密码");
                                    } else {
                                        ErrorMessage = "密码有误,请重新输入";
                                        showEnsureDialog(ErrorMessage);
                                    }
                                    break;
                                case 305:
                                    ErrorMessage = "当前帐号已被锁定,暂无法登录";
                                    // The second button dismisses the dialog and starts a phone
                                    // call to customer service.
                                    final CustomerDialog dialog = new CustomerDialog(HomePageActivity.this);
                                    dialog.AlertMessageDialog(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }

                                    }, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel://400-555-0100"));
                                            startActivity(intent);
                                        }
                                    }, ErrorMessage, null, "确定", "联系客服");
                                    break;
                                default:
                                    ErrorMessage = "未知错误";
                                    showEnsureDialog(ErrorMessage);
                                    break;
                            }
                        }
                        BaseApplication.mUser = null;
                        break;

                    case -100: // cancel
                        showEnsureDialog(msg.obj.toString());
                        BaseApplication.mUser = null;
                        break;

                    case -200: // error
                        showEnsureDialog(msg.obj.toString());
                        BaseApplication.mUser = null;
                        break;

                    case 0: // 登录成功
                        // On success the server's user info replaces mUser and is saved, and
                        // lockable_count is reset to 5 in the same LOCKABLE_COUNT file the
                        // password was read from.
                        LoginResponseEntity responseEntity = (LoginResponseEntity) msg.obj;
                        LoginResponseData loginres = responseEntity.getData();

                        UserInfoBean userinfo = loginres.getUserinfo();

                        BaseApplication.mUser = userinfo;

                        /**
                         * save UserInfoBean,
                         */
                        Utils.SaveUserInfo(BaseApplication.mUser);

                        SharedPreferences settings = BaseApplication.mContext.getSharedPreferences("LOCKABLE_COUNT", 0);
                        SharedPreferences.Editor PE = settings.edit();

                        PE.putInt("lockable_count", 5);
                        PE.commit();

                        // The analytics login event is sent only when ad tracking is switched on
                        // in the application.
                        if (BaseApplication.open_ADTracking_AppID)
                            TalkingDataAppCpa.onLogin(BaseApplication.mUser.getId());
                        break;

                    default:
                        break;
                }
                // The base handler receives every message after the local handling, including the
                // ones not matched above.
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

        }, reqEntity).start();
    }

    /**
     * 请求新手标列表，打开第一个的详情页
     */
    public void getNewPlayerWinplan() {
        // Plan types and statuses are sent as comma-separated lists. The order JSON asks for
        // status ascending, then sale_end_time descending, so the first returned item is the plan
        // opened.
        WinPlanListRequestEntity reqEntity = new WinPlanListRequestEntity();
        reqEntity.setType("2,4");
        reqEntity.setStatus("4,5,6,8,10");
        String order = "{\"status\":\"asc\",\"sale_end_time\":\"desc\"}";
        try {
            new JSONObject(order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reqEntity.setOrder(order);

        /**
         * start request
         */
        new RequestWinPlanList(new MyHandler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Only the waiting dialog is closed here; unlike login, StopLoading is not called.
                Utils.closeWaitingDialog();

                switch (msg.what) {
                    case -300:
                        String ErrorMessage = "";
                        // 301, 302 and 500 get their own messages; every other code shows the
                        // unknown-error text.
                        int RetCode = ((BaseEntity) msg.obj).getRetCode();
                        switch (RetCode) {
                            case 301:
                                ErrorMessage = "开始时间不能大于结束时间";
                                break;
                            case 302:
                                ErrorMessage = "参数不完整";
                                break;
                            case 500:
                                ErrorMessage = "系统错误";
                                break;
                            default:
                                ErrorMessage = "未知错误";
                                break;
                        }
                        showEnsureDialog(ErrorMessage);
                        break;

                    case 0:
                        WinPlanListResponseEntity responseEntity = (WinPlanListResponseEntity) msg.obj;
                        WinPlanListResponseData newplaylistdata = responseEntity.getData();

                        // An empty or missing list ends the request silently, and no screen opens.
                        if (newplaylistdata.getWinlist() == null || newplaylistdata.getWinlist().isEmpty()) {
                            break;
                        }
                        String win_nid = ((WinPlanList) newplaylistdata.getWinlist().get(0)).getWin_nid();
                        // The details page opens only when the first plan has a non-empty win_nid,
                        // which is passed on as the bundle extra.
                        if (!TextUtils.isEmpty(win_nid)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("win_nid", win_nid);
                            openActivity(WinPlanListDetailsActivity.class, bundle);
                        }
                        break;
                    // Network errors and cancellations are shown as long toasts; any exception
                    // while building the toast is printed and otherwise ignored.
                    case -200:
                        try {
                            Toast.makeText(HomePageActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case -100:
                        try {
                            Toast.makeText(HomePageActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }

            @Override
            public void onLoginTimeOut() {
                super.onLoginTimeOut();
            }

        }, reqEntity).start();
    }

    /**
     * HomePage1Fragment uses this to ask for a tab change. Routing it through changePageFragment
     * keeps the page 3 login check and the icon update.
     */
    @Override
    public void onFragmentSwitch(int toIvID) { //实现接口中的，处理Fragment切换消息
        changePageFragment(toIvID);
    }

}
