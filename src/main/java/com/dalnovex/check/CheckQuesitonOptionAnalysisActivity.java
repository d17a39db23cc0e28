/*
 * Shows a swipeable set of question pages with a title that follows the current page, plus
 * previous and next labels that step through the pages. setMyContentView builds three
 * CheckOptionView pages, hands the shared viewList to CheckOptionViewAdapter, and attaches a page
 * listener that updates the title and currentItem. onClick uses currentItem and viewList.size() to
 * stay in range, then moves the pager. The pager's listener writes currentItem back, so swipes and
 * taps stay in step.
 */
package com.dalnovex.check;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.base.BaseActionBarActivity;
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckOptionViewAdapter;
import com.dalnovex.check.widgets.CheckOptionView;

import java.util.ArrayList;

public class CheckQuesitonOptionAnalysisActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ViewPager viewpager_question_list;
    private TextView textview_previous;
    private TextView textview_next;
    private TextView textview_title;


    private CheckOptionViewAdapter checkOptionViewAdapter;

    /**
     * This is the same list object the adapter pages over, so its size is also the limit for the
     * next label.
     */
    ArrayList<View> viewList = new ArrayList<View>();

    /**
     * Zero-based index of the page on screen; the title shows this value plus one.
     */
    private int currentItem = 0;




    @Override
    protected View setMyContentView() {

        View rootView = getLayoutInflater().inflate(R.layout.activity_check_option_analysis, null);

        viewpager_question_list = (ViewPager)rootView.findViewById(R.id.viewpager_question_list);


        textview_previous = (TextView)rootView.findViewById(R.id.textview_previous);
        textview_previous.setOnClickListener(this);


        textview_title = (TextView)rootView.findViewById(R.id.textview_title);
        textview_title.setText("第1题");

        textview_next = (TextView)rootView.findViewById(R.id.textview_next);
        textview_next.setOnClickListener(this);

        // Each page's member list is built from j*i. Page 0 gets ten "member0" entries, and page 2
        // gets member0, member2 … member18.
        for(int i = 0 ; i < 3 ; i++){
            CheckOptionView checkOptionView = new CheckOptionView(this);
            checkOptionView.getCheckoptionitemview_a().setOption("B");
            ArrayList<String> memberList = new ArrayList<String>();
            for(int j = 0 ; j < 10 ; j++){
                memberList.add("member" + j*i);
            }

            checkOptionView.getCheckoptionitemview_a().setMemberList(memberList);

            viewList.add(checkOptionView);
        }



        checkOptionViewAdapter = new CheckOptionViewAdapter(this,viewList);

        viewpager_question_list.setAdapter(checkOptionViewAdapter);

        viewpager_question_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                // Keeps the title 1-based: selecting position 2 shows question 3.
                textview_title.setText("第" + (position+1) + "题");
                currentItem = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        viewpager_question_list.setCurrentItem(currentItem);

        checkOptionViewAdapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    protected void initContentView(){

        super.initContentView();

        setMyActionBarTitle(getString(R.string.check_option_analysis));


    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.textview_previous){

            // Stops at the first page so the pager is never asked for index -1.
            if(currentItem > 0){
                currentItem --;
                viewpager_question_list.setCurrentItem(currentItem,true);
            }


        }else if(view.getId() == R.id.textview_next){
            // Stops at the last page. With three pages, next does nothing once currentItem reaches
            // 2.
            if(currentItem < viewList.size() - 1){
                currentItem ++;
                viewpager_question_list.setCurrentItem(currentItem,true);
            }
        }
    }
}
