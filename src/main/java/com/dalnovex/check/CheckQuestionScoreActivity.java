/*
 * Hosts a two-page pager under two tab labels. Tapping a label jumps to its page. Selecting a page
 * recolors the labels so the active one uses the theme color and the other uses the secondary text
 * color. The pager is a LockViewPager fed by CheckQuestionScorePagerAdatper over the support
 * fragment manager, and it is unlocked before the adapter is attached.
 */
package com.dalnovex.check;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.LockViewPager;
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckQuestionScorePagerAdatper;

public class CheckQuestionScoreActivity extends BaseActionBarActivity {


    private TextView textview_selective_item;
    private TextView textview_subjective_item;

    private LockViewPager id_viewpager;

    CheckQuestionScorePagerAdatper mAdapter;



    @Override
    protected View setMyContentView() {

        setMyActionBarTitle(getResources().getString(R.string.check_issue_received_score));


        View view = getLayoutInflater().inflate(R.layout.activity_question_score, null);

        textview_selective_item = (TextView)view.findViewById(R.id.textview_selective_item);
        // The listener reads id_viewpager only when tapped, so it works even though the field is
        // assigned further down.
        textview_selective_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_viewpager.setCurrentItem(0,true);
            }
        });

        textview_subjective_item = (TextView)view.findViewById(R.id.textview_subjective_item);
        textview_subjective_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                id_viewpager.setCurrentItem(1,true);
            }
        });


        id_viewpager = (LockViewPager) view.findViewById(R.id.id_viewpager);
        id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each branch sets both labels, so the previous highlight is cleared. Positions
                // other than 0 and 1 leave the colors as they were.
                if(position == 0){
                    textview_selective_item.setTextColor(getResources().getColor(R.color.theme_color));
                    textview_subjective_item.setTextColor(getResources().getColor(R.color.text_sub));
                }else if(position == 1){
                    textview_selective_item.setTextColor(getResources().getColor(R.color.text_sub));
                    textview_subjective_item.setTextColor(getResources().getColor(R.color.theme_color));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Creates and attaches the adapter only while none exists. An offscreen limit of 2 keeps
        // both pages alive, so switching tabs does not rebuild either one.
        if (mAdapter == null) {
            mAdapter = new CheckQuestionScorePagerAdatper(getSupportFragmentManager());
            id_viewpager.setLocked(false);
            id_viewpager.setAdapter(mAdapter);
            id_viewpager.setOffscreenPageLimit(2);
        }

        // Opens on the first page without animation.
        id_viewpager.setCurrentItem(0,false);





        return view;
    }
}
