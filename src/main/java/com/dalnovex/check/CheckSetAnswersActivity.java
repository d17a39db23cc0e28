/*
 * Lets the user set answers for a number of questions passed in under "question_count", and
 * returns result code 2 with a boolean "finish" extra. Every answer starts as "X", and the list
 * goes to CheckSetAnswersAdapter together with the count. The right action asks for confirmation
 * in a two-button dialog and returns finish=true. The back action returns finish=false before
 * leaving.
 */
package com.dalnovex.check;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.custom_dialog.DialogTwoButtons;
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckSetAnswersAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckSetAnswersActivity extends BaseActionBarActivity {

    private ExpandableListView expandableView;
    private CheckSetAnswersAdapter mAdapter;

    private int questionCount;

    private List<String> answers = new ArrayList<String>();

    @Override
    protected View setMyContentView() {

        return getLayoutInflater().inflate(R.layout.activity_check_set_answers, null);
    }

    @Override
    protected void initContentView(){

        super.initContentView();

        setMyActionBarTitle(getString(R.string.check_set_answers));
        setMyRightTextView(getString(R.string.accomplish));

        // A missing extra gives 0, which leaves the answer list empty.
        questionCount = getIntent().getIntExtra("question_count",0);

        // Adds one entry per question, so a count of 5 gives the adapter five "X" values.
        for(int i = 0 ; i < questionCount ; i++){
            String answer = "X";
            answers.add(answer);
        }


        expandableView = (ExpandableListView) findViewById(R.id.check_set_answers_elv);
        mAdapter = new CheckSetAnswersAdapter(questionCount,answers,this);
        expandableView.setAdapter(mAdapter);

    }

    @Override
    public void clickMyRightTextView(){

        final DialogTwoButtons dialog = new DialogTwoButtons(this);
        dialog.setContentVisible(View.GONE);
        dialog.setTitle(getString(com.telrolor.R.string.check_confirm_create_exam));

        dialog.setPositiveButtonName(getString(com.telrolor.R.string.confirm));
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog window before the activity finishes.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("finish",true);
                setResult(2,intent);
                finish();
            }
        });

        dialog.setNegativeButtonName(getString(com.telrolor.R.string.cancel));
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; no result is set and the activity stays open.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void clickMyLeftView(){
        Intent intent = new Intent();
        // The result must be set before the base back handling finishes the activity, or the
        // caller would not receive finish=false.
        intent.putExtra("finish",false);
        setResult(2,intent);
        super.clickMyLeftView();
    }
}
