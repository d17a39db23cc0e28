/*
 * Hosts the registration flow as a series of fragments shown one at a time in a single container,
 * and holds the form values the steps share. initParam picks the first step from
 * Constants.ROLE_TYPE. switchFragment maps a step number to a fragment it creates on first use,
 * appends each new one to mFragments and advances currentPosition. switchToFragment hides the
 * shown fragment and adds or shows the new one. back walks currentPosition down through mFragments
 * and finishes the activity once it drops below zero; the action bar's left view and the back key
 * both lead to it.
 */
package com.zenmevan.ui.register;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.ui.fragment.ParentBindRegisterFragment;
import com.zenmevan.ui.fragment.ParentRegisterFragment;
import com.zenmevan.ui.fragment.RgAuditFragment;
import com.zenmevan.ui.fragment.RgSucceedFragment;
import com.zenmevan.ui.fragment.StudentBindRegisterFragment;
import com.zenmevan.ui.fragment.StudentRegisterFragment;
import com.zenmevan.ui.fragment.TeacherBindRegisterFragment;
import com.zenmevan.ui.fragment.TeacherChangeInfoFragment;
import com.zenmevan.ui.fragment.TeacherRegisterFragment;
import com.sxw.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面，按角色切换对应的注册Fragment
 */
public class RegisterActivity extends BaseActionBarActivity {
    /**
     * Form values for the registration, each with a plain getter and setter below; they live only
     * as long as this activity instance.
     */
    String phonenumber;
    String password;
    String card;

    String schoolId;//学校id
    String classId;//班级id
    String termId;//学期id
    String subjectId;//学科id
    String cameras;

    String state;

    String name;
    String number;
    String msg;

    /**
     * Each step fragment is created on first use in switchFragment and reused afterwards, so at
     * most one instance of each exists per activity.
     */
    StudentRegisterFragment mStudentRegisterFragment;//学生注册fragment
    TeacherRegisterFragment mTeacherRegisterFragment;//老师注册fragment
    StudentBindRegisterFragment mStudentBindRegisterFragment;//学生绑定fragment
    ParentRegisterFragment mParentRegisterFragment;//家长角色fragment
    ParentBindRegisterFragment mParentBindRegisterFragment;//家长绑定fragment
    TeacherChangeInfoFragment mTeacherChangeInfoFragment;//老师信息页面
    RgAuditFragment mRgAuditFragment;//注册中页面
    RgSucceedFragment mRgSucceedFragment;//注册完成页面
    TeacherBindRegisterFragment mTeacherBindRegisterFragment;//老师号码绑定页面

    /**
     * Fragment on screen; it is null until the first switch, which is why that first add has no
     * hide step.
     */
    private Fragment mCurrentFragment;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getCameras() {
        return cameras;
    }

    public void setCameras(String cameras) {
        this.cameras = cameras;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Tag passed to the fragment manager for the fragment being added; switchFragment sets it to
     * the step number as text, for example "7" for step 7.
     */
    private String Tag;
    /**
     * Fragments in the order they were first created; back() reads it as the navigation history.
     */
    List<Fragment> mFragments;
    /**
     * Index into mFragments of the step on screen. switchFragment adds one for every recognized
     * step number, and initParam resets it to 0 after the first switch so that first fragment sits
     * at index 0.
     */
    private int currentPosition = 0;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(
                R.layout.activity_new_all_register, null);
        return mRootView;
    }

    public View mRootView;

    @Override
    protected void initContentView() {
        super.initContentView();
        // Selects the student, teacher or parent account title for ROLE_TYPE "1", "2" or "3", the
        // same values initParam branches on; any other value leaves the title unset.
        if ("1".equals(Constants.ROLE_TYPE)) {
            setMyActionBarTitle(getResources().getString(
                    R.string.register_student_account));
        } else if ("2".equals(Constants.ROLE_TYPE)) {
            setMyActionBarTitle(getResources().getString(
                    R.string.register_teacher_account));
        } else if ("3".equals(Constants.ROLE_TYPE)) {
            setMyActionBarTitle(getResources().getString(
                    R.string.register_parent_account));
        }
    }

    @Override
    protected void initParam() {
        super.initParam();
        // mFragments has to exist before switchFragment runs, because it appends to it.
        mFragments = new ArrayList<>();
        if ("1".equals(Constants.ROLE_TYPE)) {
            // The switch raises currentPosition from 0 to 1; setting it back to 0 makes it the
            // index of this first fragment in mFragments. A ROLE_TYPE other than "1", "2" or "3"
            // shows no fragment at all.
            switchFragment(7);
            currentPosition = 0;
        } else if ("2".equals(Constants.ROLE_TYPE)) {
            switchFragment(1);
            currentPosition = 0;

        } else if ("3".equals(Constants.ROLE_TYPE)) {
            switchFragment(8);
            currentPosition = 0;
        }

    }

    /**
     * 切换Fragment
     *
     * @param fragmentConstans
     */
    public void switchFragment(int fragmentConstans) {
        // Maps step numbers 1 to 9 to their fragments, appending a fragment to mFragments only
        // when it is newly created, while currentPosition rises on every recognized number either
        // way. Example for a teacher: initParam switches to 1 (index 0, position 0); a later
        // switchFragment(2) appends the bind fragment at index 1 and sets position 1.
        Fragment fragment = null;
        switch (fragmentConstans) {
            case 1:
                if (mTeacherRegisterFragment == null) {
                    mTeacherRegisterFragment = new TeacherRegisterFragment();
                    mFragments.add(mTeacherRegisterFragment);
                }
                fragment = mTeacherRegisterFragment;
                Tag = "1";
                currentPosition++;
                break;

            case 2:
                if (mTeacherBindRegisterFragment == null) {
                    mTeacherBindRegisterFragment = new TeacherBindRegisterFragment();
                    mFragments.add(mTeacherBindRegisterFragment);
                }
                fragment = mTeacherBindRegisterFragment;
                Tag = "2";
                currentPosition++;
                break;

            case 3:
                if (mTeacherChangeInfoFragment == null) {
                    mTeacherChangeInfoFragment = new TeacherChangeInfoFragment();
                    mFragments.add(mTeacherChangeInfoFragment);
                }
                fragment = mTeacherChangeInfoFragment;
                Tag = "3";
                currentPosition++;
                break;

            case 4:
                if (mRgAuditFragment == null) {
                    mRgAuditFragment = new RgAuditFragment();
                    mFragments.add(mRgAuditFragment);
                }
                fragment = mRgAuditFragment;
                Tag = "4";
                currentPosition++;
                break;

            case 5:
                if (mRgSucceedFragment == null) {
                    mRgSucceedFragment = new RgSucceedFragment();
                    mFragments.add(mRgSucceedFragment);
                }
                fragment = mRgSucceedFragment;
                Tag = "5";
                currentPosition++;
                break;

            case 6:
                if (mStudentBindRegisterFragment == null) {
                    mStudentBindRegisterFragment = new StudentBindRegisterFragment();
                    mFragments.add(mStudentBindRegisterFragment);
                }
                fragment = mStudentBindRegisterFragment;
                Tag = "6";
                currentPosition++;
                break;

            case 7:
                if (mStudentRegisterFragment == null) {
                    mStudentRegisterFragment = new StudentRegisterFragment();
                    mFragments.add(mStudentRegisterFragment);
                }
                fragment = mStudentRegisterFragment;
                Tag = "7";
                currentPosition++;
                break;

            case 8:
                if (mParentRegisterFragment == null) {
                    mParentRegisterFragment = new ParentRegisterFragment();
                    mFragments.add(mParentRegisterFragment);
                }
                fragment = mParentRegisterFragment;
                Tag = "8";
                currentPosition++;
                break;
            case 9:
                if (mParentBindRegisterFragment == null) {
                    mParentBindRegisterFragment = new ParentBindRegisterFragment();
                    mFragments.add(mParentBindRegisterFragment);
                }
                fragment = mParentBindRegisterFragment;
                Tag = "9";
                currentPosition++;
                break;
            // An unknown number leaves fragment null, so switchToFragment does nothing and
            // currentPosition stays the same.
            default:
                break;
        }
        switchToFragment(fragment);
    }

    private void switchToFragment(Fragment fragment) {
        // No transaction runs when the target is null or already current, so switching again to
        // the step on screen changes nothing.
        if (mCurrentFragment != fragment && fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A fragment not yet in the manager is added under Tag; the current one, if any, is
            // hidden rather than removed, so its views stay in place for back().
            if (!fragment.isAdded()) {
                if (mCurrentFragment == null) {
                    fragmentManager.beginTransaction()
                            .add(R.id.activity_new_all_register_root_fl,
                                    fragment, Tag).commit();
                } else {
                    fragmentManager.beginTransaction()
                            .hide(mCurrentFragment).add(R.id.activity_new_all_register_root_fl, fragment, Tag)
                            .commit();
                }
            } else {
                // Fragments already added, such as those reached through back(), are only shown
                // again.
                fragmentManager.beginTransaction().hide(mCurrentFragment).show(fragment).commit();
            }
            mCurrentFragment = fragment;
        }

    }

    /**
     * 点击返回键
     */
    public void back() {
        // Acts only while currentPosition is below mFragments.size(). Example with two steps
        // created: position 1 becomes 0 and the first fragment is shown again; the next call gives
        // -1 and the activity finishes.
        if (currentPosition < mFragments.size()) {
            currentPosition--;
            if (currentPosition < 0) {
                finish();
            } else {
                switchToFragment(mFragments.get(currentPosition));
            }
        }
    }

    @Override
    public void clickMyLeftView() {
        // The action bar's left view follows the same path as the back key.
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        // Returns true for every key code, so every key press counts as handled here and only the
        // back key does anything.
        return true;
    }
}
