/*
 * Hosts the main screen: a bottom row of tab views drives a ViewPager whose pages depend on the
 * user's school roles. initParam turns the role codes passed in the launching intent into the role
 * number idNum and stores it as roles_number. For roles that include a head teacher, it also
 * requests that teacher's class id. initContentView then builds four pages for every role except
 * 0, 5, 8 and 12, which get two, and initTabIndicator reads roles_number back so the tab list
 * matches the page list. Tab clicks and page scrolls keep the highlight and the pager position in
 * step, and onPause and onRestart carry the selected page across a stop through the goto
 * preference.
 */
package com.ixbevan.teacher.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.ActivityStackManager;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.update.DownloadManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.LockViewPager;
import com.zenmevan.widgets.ShadeTabView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.ClassIdResponse;
import com.ixbevan.teacher.ui.fragment.HomeFragment;
import com.ixbevan.teacher.ui.fragment.PreviewFragment;
import com.telrolor.common.me.MeFragment;
import com.telrolor.common.me.fragment.MeFragmentForBoss;
import com.telrolor.common.push.PushUtils;
import com.telrolor.common.querygrade.QueryGradeFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MainActivity extends BaseActionBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LockViewPager mViewPager;
    private MainPagerAdapter mAdapter;
    /**
     * Tab views in page order: entry i must belong to pager page i, which every click and scroll
     * handler relies on when it indexes this list.
     */
    private List<ShadeTabView> mTabIndicator = new ArrayList<ShadeTabView>();
    private ShadeTabView home, user, message, guide;
    private MeMsgBroadcastReceiver meMsgBroadcastReceiver;

    public static OSSHelper mOssHelper;
    /**
     * Time of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long mExitTime = 0;
    private int JYJLD = 0;//教育局领导
    private int CJGLY = 0;//超级管理员
    private int XXLS = 0;//学校老师
    private int XXLD = 0;//学校领导
    private int BZR = 0;//班主任
    private int NJZR = 0;//年级组长
    /**
     * Role number set by initParam: 1 to 15 for combinations of school leader, grade leader, head
     * teacher and teacher, and 0 for an education bureau leader holding none of those; 0, 5, 8 and
     * 12 get the two-page layout.
     */
    public int idNum = 15;//角色标记
    /**
     * Pages handed to MainPagerAdapter, in the same order as the tabs.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * 获得页面切换控件
     */
    public LockViewPager getmViewPager() {
        return mViewPager;
    }

    public List<ShadeTabView> getmTabIndicator() {
        return mTabIndicator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_main, null);
    }

    /**
     * 设值
     */
    @Override
    protected void initParam() {
        super.initParam();
        // Each recognised code sets its flag to 1; unknown codes are ignored, and a repeated code
        // just sets the same flag again.
        ArrayList<String> schoolRols = getIntent().getStringArrayListExtra("schoolRols");
        if (schoolRols != null) {//如果用户有角色则根据角色判定
            for (int x = 0; x < schoolRols.size(); x++) {
                String side = schoolRols.get(x).toString();
                if (side.equals("XXLD")) {
                    XXLD = 1;
                } else if (side.equals("NJZR")) {
                    NJZR = 1;
                } else if (side.equals("BZR")) {
                    BZR = 1;
                } else if (side.equals("XXLS")) {
                    XXLS = 1;
                } else if (side.equals("CJGLY")) {
                    CJGLY = 1;
                } else if (side.equals("JYJLD")) {
                    JYJLD = 1;
                }
            }
            // Only the four school-level flags choose idNum. A list with none of them falls
            // through: it gives 0 only when JYJLD is present and otherwise keeps the default 15,
            // so a list holding just CJGLY ends as 15.
            if (XXLD == 1 && NJZR == 1 && BZR == 1 && XXLS == 1) {//学校领导+年级组长+班主任+学校老师
                idNum = 1;
            } else if (XXLD == 1 && NJZR == 1 && BZR == 0 && XXLS == 1) {//学校领导+年级组长+学校老师
                idNum = 2;
            } else if (XXLD == 1 && NJZR == 1 && BZR == 1 && XXLS == 0) {//学校领导+年级组长+班主任
                idNum = 3;
            } else if (XXLD == 1 && NJZR == 0 && BZR == 1 && XXLS == 1) {//学校领导+班主任+学校老师
                idNum = 4;
            } else if (XXLD == 1 && NJZR == 1 && BZR == 0 && XXLS == 0) {//学校领导+年级组长
                idNum = 5;
            } else if (XXLD == 1 && NJZR == 0 && BZR == 1 && XXLS == 0) {//学校领导+班主任
                idNum = 6;
            } else if (XXLD == 1 && NJZR == 0 && BZR == 0 && XXLS == 1) {//学校领导+学校老师
                idNum = 7;
            } else if (XXLD == 1 && NJZR == 0 && BZR == 0 && XXLS == 0) {//学校领导
                idNum = 8;
            } else if (XXLD == 0 && NJZR == 1 && BZR == 1 && XXLS == 1) {//年级组长+班主任+学校老师
                idNum = 9;
            } else if (XXLD == 0 && NJZR == 1 && BZR == 1 && XXLS == 0) {//年级组长+班主任
                idNum = 10;
            } else if (XXLD == 0 && NJZR == 1 && BZR == 0 && XXLS == 1) {//年级组长+学校老师
                idNum = 11;
            } else if (XXLD == 0 && NJZR == 1 && BZR == 0 && XXLS == 0) {//年级组长
                idNum = 12;
            } else if (XXLD == 0 && NJZR == 0 && BZR == 1 && XXLS == 1) {//班主任+学校老师
                idNum = 13;
            } else if (XXLD == 0 && NJZR == 0 && BZR == 1 && XXLS == 0) {//班主任
                idNum = 14;
            } else if (XXLD == 0 && NJZR == 0 && BZR == 0 && XXLS == 1) {//学校老师
                idNum = 15;
            } else if (JYJLD == 1) {
                idNum = 0;
            }
        } else {//如果用户没有角色，则默认为老师
            if (XXLD == 0 && NJZR == 0 && BZR == 0 && XXLS == 0) {
                idNum = 15;
            }
        }

        // These eight numbers are exactly the combinations that include BZR, so only head teachers
        // request a class id.
        if (idNum == 1 || idNum == 3 || idNum == 4 || idNum == 6 || idNum == 9 || idNum == 10 || idNum == 13 || idNum == 14) {//获取班主任classid
            getBzrClassid(PrefUtils.getString(BaseApplication.getInstance(), "account_id"), PrefUtils.getString(BaseApplication.getInstance(), "school_id"));
        }
        // initTabIndicator reads this value to choose the tab layout, so it must be written before
        // the tabs are built.
        PrefUtils.putInt(this, "roles_number", idNum);
        if (idNum != 0 && idNum != 5 && idNum != 8 && idNum != 12) {
            if ("true".equals(PrefUtils.getString(this, "false"))) {
                // The tabs may not exist yet when this runs, and with an empty list get(2) would
                // throw.
                if (mTabIndicator.size() > 0) {
                    resetOtherTabs();
                    mTabIndicator.get(2).setTabView(1.0f);
                    mViewPager.setCurrentItem(2, false);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        hideActionBar();
        // Cleared first so that a repeated setup does not stack extra pages onto the adapter.
        fragmentList.clear();
        if (idNum != 0 && idNum != 5 && idNum != 8 && idNum != 12) {
            fragmentList.add(HomeFragment.newInstance(1, true));
            fragmentList.add(PreviewFragment.newInstance(2, true));
            fragmentList.add(QueryGradeFragment.newInstance(3, true));
            fragmentList.add(MeFragment.newInstance(4, true));
        } else {
            fragmentList.add(HomeFragment.newInstance(1, true));
            fragmentList.add(MeFragmentForBoss.newInstance(2, true));
        }
        mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        // Chooses two or four tabs from the stored roles_number rather than idNum, so it agrees
        // with the page list only after initParam has stored the same value.
        initTabIndicator();
        PushUtils.whenReceivedPushNotification(MainActivity.this);
        mViewPager = (LockViewPager) findViewById(R.id.id_viewpager);
        mViewPager.setLocked(true);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 keeps every page of the four-page layout attached, so switching tabs does
        // not recreate the fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0, false);
        mTabIndicator.get(0).setTabView(1.0f);

        //检查版本
        DownloadManager download = new DownloadManager(this);
        download.checkUpdateWithoutPromptLateastVersion(this);


        //满足条件时跳到第三个页面
        if (idNum != 0 && idNum != 5 && idNum != 8 && idNum != 12) {
            // Repeats the jump made in initParam, now that the tabs and pager exist. Index 2
            // exists only in the four-page layout, which the outer check guarantees.
            if ("true".equals(PrefUtils.getString(this, "false"))) {
                resetOtherTabs();
                mTabIndicator.get(2).setTabView(1.0f);
                mViewPager.setCurrentItem(2, false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved so that onRestart can reopen the same page.
        int number = mViewPager.getCurrentItem();
        PrefUtils.putInt(this, "goto", number);
    }


    /**
     * 重新回到页面时恢复之前选中的页卡
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        hideActionBar();
        // Pages, tabs and pager are rebuilt only when no adapter exists; otherwise only the saved
        // page is restored.
        if (mAdapter == null) {
            fragmentList.clear();
            if (idNum != 0 && idNum != 5 && idNum != 8 && idNum != 12) {
                fragmentList.add(HomeFragment.newInstance(1, true));
                fragmentList.add(PreviewFragment.newInstance(2, true));
                fragmentList.add(QueryGradeFragment.newInstance(3, true));
                fragmentList.add(MeFragment.newInstance(4, true));
            } else {
                fragmentList.add(HomeFragment.newInstance(1, true));
                fragmentList.add(MeFragmentForBoss.newInstance(2, true));
            }
            mAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
            initTabIndicator();
            mViewPager = (LockViewPager) findViewById(R.id.id_viewpager);
            mViewPager.setLocked(true);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setOnPageChangeListener(this);
        }
        // Reads the page saved in onPause, then resets the key to 0 once it has been used.
        int num = PrefUtils.getInt(this, "goto");
        mTabIndicator.get(num).setTabView(1.0f);
        mViewPager.setCurrentItem(num, false);
        PrefUtils.putInt(this, "goto", 0);
    }

    /**
     * 获取底部tabindicator实例操作
     */
    private void initTabIndicator() {
        home = (ShadeTabView) findViewById(R.id.id_indicator_home);
        message = (ShadeTabView) findViewById(R.id.id_indicator_message);
        guide = (ShadeTabView) findViewById(R.id.id_indicator_guide);
        user = (ShadeTabView) findViewById(R.id.id_indicator_user);

        // Defaults to 0 when nothing has been stored, and 0 gives the two-page layout.
        int roleNumber = PrefUtils.getInt(this, "roles_number", 0);
        if (roleNumber == 5 || roleNumber == 8 || roleNumber == 12) {//作为判定领导或者年级组长
            message.setVisibility(View.GONE);
            guide.setVisibility(View.GONE);
            // Hidden tabs are left out of the list so that list indexes keep matching pager
            // positions.
            mTabIndicator.add(home);
            mTabIndicator.add(user);
        } else {
            // The bureau leader (0) also has two pages; the other roles have four.
            if (roleNumber == 0) {
                message.setVisibility(View.GONE);
                guide.setVisibility(View.GONE);
                mTabIndicator.add(home);
                mTabIndicator.add(user);
            } else {
                mTabIndicator.add(home);
                mTabIndicator.add(message);
                mTabIndicator.add(guide);
                mTabIndicator.add(user);
            }
        }
        // Listeners go on all four views, hidden ones included; a view set to GONE cannot be
        // tapped.
        home.setOnClickListener(this);
        message.setOnClickListener(this);
        guide.setOnClickListener(this);
        user.setOnClickListener(this);
        mTabIndicator.get(0).setTabView(1.0f);
    }

    /**
     * 重置其他的TabIndicator的颜色
     */
    private void resetOtherTabs() {
        // Clears the highlight on every tab; callers then highlight the chosen one.
        for (int i = 0; i < mTabIndicator.size(); i++) {
            mTabIndicator.get(i).setTabView(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(meMsgBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        resetOtherTabs();
        // Maps each tab view to its page index. In the two-page layout the user tab is page 1
        // rather than 3.
        if (idNum != 0 && idNum != 5 && idNum != 8 && idNum != 12) {
            switch (v.getId()) {
                case R.id.id_indicator_home:
                    mTabIndicator.get(0).setTabView(1.0f);
                    mViewPager.setCurrentItem(0, false);
                    break;
                case R.id.id_indicator_message:
                    mTabIndicator.get(1).setTabView(1.0f);
                    mViewPager.setCurrentItem(1, false);
                    break;
                case R.id.id_indicator_guide:
                    mTabIndicator.get(2).setTabView(1.0f);
                    mViewPager.setCurrentItem(2, false);
                    break;
                case R.id.id_indicator_user:
                    mTabIndicator.get(3).setTabView(1.0f);
                    mViewPager.setCurrentItem(3, false);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.id_indicator_home:
                    mTabIndicator.get(0).setTabView(1.0f);
                    mViewPager.setCurrentItem(0, false);
                    break;
                case R.id.id_indicator_user:
                    mTabIndicator.get(1).setTabView(1.0f);
                    mViewPager.setCurrentItem(1, false);
                    break;
            }
        }
    }

    //页卡的改变监听
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While the user drags between page position and position+1 the offset is above 0, so a
        // right neighbour exists. For example, an offset of 0.3 draws the left tab at 0.7 and the
        // right tab at 0.3.
        if (positionOffset > 0) {
            ShadeTabView left = mTabIndicator.get(position);
            ShadeTabView right = mTabIndicator.get(position + 1);
            left.setImageView(1 - positionOffset);
            left.setTextView(1 - positionOffset);
            right.setImageView(positionOffset);
            right.setTextView(positionOffset);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Hides the soft keyboard on every page except index 2, the grade query page in the
        // four-page layout. isActive reports whether any view is currently served by the input
        // method.
        if (position != 2) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(home.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 退出应用程序
     */
    @Override
    public void onBackPressed() {
        // Exiting takes two presses within 2000 ms: a press at time t shows the hint, and a press
        // at t+1500 exits. Because mExitTime starts at 0, the first press always shows the hint.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            ActivityStackManager.getInstance().exitActivity();
        }
    }

    /**
     * 消息广播
     */
    class MeMsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /***
     * 获取教师班级classid
     */
    public String getBzrClassid(final String accountId, final String schoolId) {
        // Sends accountId and schoolId as query parameters to the class id endpoint. Other code
        // sees the result only through the roles_classid preference, since the method itself
        // returns null.
        RequestParams params = new RequestParams(BizInterface.CLASS_ID);
        params.addQueryStringParameter("accountId", accountId);
        params.addQueryStringParameter("schoolId", schoolId);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ClassIdResponse classIdResponse = JSON.parseObject(result, ClassIdResponse.class);
                List<String> list = classIdResponse.getClassIds();
                // Only the first class id is kept; an empty list leaves any previously stored
                // value unchanged.
                if (list.size() != 0) {
                    PrefUtils.putString(MainActivity.this, "roles_classid", list.get(0).toString());
                }
            }

            // Failures are ignored, so roles_classid keeps whatever it held before.
            @Override
            public void onError(TResult mtResult, String msg) {
            }

            @Override
            public void onFinished() {

            }
        });
        return null;
    }

}
