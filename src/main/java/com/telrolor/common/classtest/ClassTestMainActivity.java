/*
 * Runs a two-page class-test screen in which the pager and the action bar's two tabs stay in step,
 * and a subject spinner is visible only on the first page. setMyContentView builds the views and
 * puts an "all subjects" entry with an empty id at the head of the subject list. It then calls
 * getSubjects, which posts a request and, on success, appends the returned subjects and wires up
 * the dropdown. Picking a subject sets the spinner text, stores the id in courseId and sends a
 * local broadcast carrying that id.
 */
package com.telrolor.common.classtest;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.ActionbarWithBiTabs;
import com.zenmevan.widgets.DropdownWindow;
import com.zenmevan.widgets.LockViewPager;
import com.telrolor.R;
import com.telrolor.common.classtest.adapter.ClassTestMainPagerAdapter;
import com.telrolor.common.classtest.entity.Subjects;
import com.telrolor.common.classtest.entity.SubjectsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestMainActivity extends BaseUIActivity {


    private ActionbarWithBiTabs actionbar_bitabs;
    private LockViewPager id_viewpager;

    ClassTestMainPagerAdapter mAdapter;

    String courseId = "";

    /**
     * Returns no separate action bar view, because the bi-tab bar is inflated as part of the
     * content layout in setMyContentView.
     */
    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View mManagerView = getLayoutInflater().inflate(
                R.layout.activity_classtest_main, null);
        actionbar_bitabs = (ActionbarWithBiTabs)mManagerView.findViewById(R.id.actionbar_bitabs);

        actionbar_bitabs.setSpinnerVisible(View.VISIBLE);
        actionbar_bitabs.setCustomIconVisible(View.GONE);
        actionbar_bitabs.setOnClickExtendListener(new ActionbarWithBiTabs.OnClickExtendListener() {

            @Override
            public void onCustomClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onLeftTabClick() {
                id_viewpager.setCurrentItem(0, true);
                //切换到第一页，显示科目筛选
                actionbar_bitabs.setSpinnerVisible(View.VISIBLE);
            }

            @Override
            public void onRightTabClick() {
                id_viewpager.setCurrentItem(1, true);
                //切换到第二页，隐藏科目筛选
                actionbar_bitabs.setSpinnerVisible(View.GONE);
            }
        });

        id_viewpager = (LockViewPager) mManagerView.findViewById(R.id.id_viewpager);
        // Mirrors swipes back into the tab bar, so the highlighted tab and the spinner's
        // visibility match the page whether it was reached by tapping or swiping; positions other
        // than 0 and 1 change nothing.
        id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0) {
                    actionbar_bitabs.selectedLeftTab();
                    actionbar_bitabs.setSpinnerVisible(View.VISIBLE);
                } else if(position == 1) {
                    actionbar_bitabs.selectRightTab();
                    actionbar_bitabs.setSpinnerVisible(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The adapter is built only once; unlocking allows swiping, and an offscreen limit of 2
        // keeps neighbouring pages alive instead of recreating them.
        if(mAdapter == null) {
            mAdapter = new ClassTestMainPagerAdapter(getSupportFragmentManager());
            id_viewpager.setLocked(false);
            id_viewpager.setAdapter(mAdapter);
            id_viewpager.setOffscreenPageLimit(2);
        }


        // Starts on page 0 without animation, which matches the spinner having been made visible
        // above.
        id_viewpager.setCurrentItem(0, false);

        // The seed entry must be added before getSubjects runs, because onSuccess appends after
        // it, which keeps "all subjects" at dropdown position 0.
        Subjects subjects = new Subjects();
        subjects.setId("");
        subjects.setName(getResources().getString(R.string.all_subjects));
        mSubjects.add(subjects);
        actionbar_bitabs.getTextview_spinner().setText(subjects.getName());

        getSubjects();

        return mManagerView;
    }

    /**
     * Created lazily on the first spinner click and reused for later clicks.
     */
    DropdownWindow dropdownTitle;



    /**
     * mSubjects holds the seed plus the server subjects, and subjectList and subjectListName copy
     * it in the same order, so one dropdown position indexes both; for example, the seed plus two
     * server subjects gives 3 entries, and position 2 is the second server subject.
     */
    List<Subjects> mSubjects = new ArrayList<Subjects>();
    List<Subjects> subjectList = new ArrayList<Subjects>();
    List<String> subjectListName = new ArrayList<String>();


    private void getSubjects() {
        RequestParams requestParams = new RequestParams(BizInterface.GET_ONE_STUDENT_ALL_SUBJECTS);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {

                // If the response has no subject list, nothing further happens and the spinner
                // gets no click listener, so no dropdown can open.
                SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                if(subjectsResponse.getSubjects() != null) {
                    mSubjects.addAll(subjectsResponse.getSubjects());
                    // The count includes the seed entry added in setMyContentView.
                    int mSubjectTotal = mSubjects.size();
                    if(mSubjectTotal > 0) {
                        for(int j = 0; j < mSubjectTotal; j++) {
                            subjectList.add(mSubjects.get(j));
                            subjectListName.add(mSubjects.get(j).getName());
                        }
                        actionbar_bitabs.getTextview_spinner().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(dropdownTitle == null){
                                    dropdownTitle = new DropdownWindow(ClassTestMainActivity.this, subjectListName, onItemClickListener);
                                    dropdownTitle.showDropDown(actionbar_bitabs.getTextview_spinner());
                                }else{
                                    dropdownTitle.showDropDown(actionbar_bitabs.getTextview_spinner());
                                }
                            }
                        });

                        // This is assigned after the spinner's click listener is set, but it is
                        // read only when that listener first builds the dropdown, so by then it
                        // holds this value.
                        onItemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                actionbar_bitabs.getTextview_spinner().setText(subjectList.get(position).getName());
                                dropdownTitle.dismiss();
                                // courseId keeps the current selection; choosing the seed entry
                                // stores an empty string.
                                courseId = "" + subjectList.get(position).getId();
                                //通知班级测试列表刷新
                                Intent intent = new Intent("ACTION_REFRESH_CLASSTEST_LIST");
                                // The broadcast carries the raw id, which is empty when "all
                                // subjects" is chosen.
                                intent.putExtra("courseId", subjectList.get(position).getId());
                                LocalBroadcastManager.getInstance(ClassTestMainActivity.this).sendBroadcast(intent);
                            }
                        };
                    }
                }

            }

            @Override
            public void onError(TResult result, String msg) {

            }
        });
    }


    AdapterView.OnItemClickListener onItemClickListener ;

}
