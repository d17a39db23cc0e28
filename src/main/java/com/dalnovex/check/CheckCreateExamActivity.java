/*
 * Builds an exam from groups of objective and subjective questions and keeps a running total
 * score. Tapping the class row opens CheckChooseClassActivity, and the names it returns are shown
 * in that row. Tapping either question row opens a picker dialog, and the count and score picked
 * there become one group through addQuestion. Each group is an inflated row tagged with its
 * CheckQuestion, added to a layout and to the matching list in the same step. Child i of
 * createdObjLl or createdSubLl therefore matches index i of objQuestions or subQuestions, and
 * resetQuestions relies on this to renumber rows after a long-press delete. objNum and subNum hold
 * the running counts that label each new group's range.
 */
package com.dalnovex.check;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.custom_dialog.DialogTwoButtons;
import com.zenmevan.widgets.selector.DoublePicker;
import com.zenmevan.widgets.selector.DoublePickerDialog;
import com.dalnovex.R;
import com.dalnovex.check.entity.CheckQuestion;

import java.util.ArrayList;
import java.util.List;

public class CheckCreateExamActivity extends BaseActionBarActivity {

    /**
     * onActivityResult tells the two child screens apart by these request codes.
     */
    public static final int CHOOSE_CLASS_ACTIVITY = 1;
    public static final int SET_ANSWERS_ACTIVITY = 2;

    private TextView chooseClassTv;
    private RelativeLayout objectiveRl, subjectiveRl;
    private LinearLayout createdObjLl, createdSubLl;
    private TextView totalScoreTv;

    /**
     * Running total of questions across all objective groups. The next group's range starts at
     * objNum + 1. subNum does the same for subjective groups.
     */
    private int objNum = 0;
    private int subNum = 0;
    /**
     * Sum of count × score over every group still on screen. addQuestion raises it and
     * deleteQuestion lowers it.
     */
    private float totalScore = 0;

    private List<CheckQuestion> objQuestions = new ArrayList<>();
    private List<CheckQuestion> subQuestions = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_check_create_exam, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.check_create_exam));
        setMyRightTextView(getString(R.string.check_next));
        // The screen width read here sets the width of both picker dialogs.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        chooseClassTv = (TextView) findViewById(R.id.check_choose_class_tv);
        objectiveRl = (RelativeLayout) findViewById(R.id.check_create_objective_rl);
        subjectiveRl = (RelativeLayout) findViewById(R.id.check_create_subjective_rl);
        createdObjLl = (LinearLayout) findViewById(R.id.check_created_objective_ll);
        createdSubLl = (LinearLayout) findViewById(R.id.check_created_subjective_ll);
        totalScoreTv = (TextView) findViewById(R.id.check_set_score_tv);

        chooseClassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CheckCreateExamActivity.this, CheckChooseClassActivity.class), CHOOSE_CLASS_ACTIVITY);
            }
        });
        objectiveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoublePickerDialog dialog = new DoublePickerDialog(CheckCreateExamActivity.this);
                dialog.setTitle(getString((R.string.check_objective_question)));
                dialog.setOnValueSetListener(new DoublePickerDialog.onDoublePickerSetListner() {
                    @Override
                    public void onValueSet(DoublePicker view, int value, int unit, float multiple) {
                        // A picked count of zero adds no objective group.
                        if (value > 0) {
                            // The per-question score is the integer part plus the fractional part,
                            // e.g. unit 2 and multiple 0.5 give 2.5.
                            float score = unit + multiple;
                            addQuestion(true, value, score);
                        }
                    }
                });
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // The dialog is made 80% of the screen width, e.g. 864 px on a 1080 px wide
                // display.
                layoutParams.width = (int) (metric.widthPixels * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
            }
        });
        subjectiveRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoublePickerDialog dialog = new DoublePickerDialog(CheckCreateExamActivity.this);
                dialog.setTitle(getString((R.string.check_subjective_question)));
                dialog.setOnValueSetListener(new DoublePickerDialog.onDoublePickerSetListner() {
                    @Override
                    public void onValueSet(DoublePicker view, int value, int unit, float multiple) {
                        float score = unit + multiple;
                        addQuestion(false, value, score);
                    }
                });

                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (metric.widthPixels * 0.8);
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving a child screen with the back key delivers no data
        if (data == null) {
            return;
        }
        if (requestCode == CHOOSE_CLASS_ACTIVITY) {
            ArrayList<String> classNames = data.getStringArrayListExtra("classes");
            String names = "";
            // Every name is followed by "、", the last one included, so picking two classes shows
            // "A、B、".
            for (String className : classNames) {
                names = names.concat(className + "、");
            }
            chooseClassTv.setText(names);
        } else if (requestCode == SET_ANSWERS_ACTIVITY) {
            // When the answers screen sends "finish" as true, this screen closes as well.
            boolean finish = data.getBooleanExtra("finish", false);
            if (finish) {
                finish();
            }
        }
    }

    private void addQuestion(boolean isObjective, int num, float score) {
        final RelativeLayout questionLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_create_question, null);
        final TextView questionType = (TextView) questionLayout.findViewById(R.id.create_question_type_tv);
        TextView questionNum = (TextView) questionLayout.findViewById(R.id.create_question_num_tv);
        TextView questionScore = (TextView) questionLayout.findViewById(R.id.create_question_score_tv);
        // Concatenating with "" turns the float into text such as "2.5" or "2.0" for the format
        // string.
        questionScore.setText(String.format(getString(R.string.check_score_per_question), score + ""));

        CheckQuestion checkQuestion = new CheckQuestion(num, score);
        // deleteQuestion later reads this tag to recover the group's count and score.
        questionLayout.setTag(checkQuestion);
        if (isObjective) {
            String numStr;
            // A single question gets a one-number label. A larger group gets a range, e.g. with
            // objNum 5 and num 3 the label reads 6 to 8.
            if (num == 1) {
                numStr = String.format(getString(R.string.check_create_question_num2), objNum + num);
            } else {
                numStr = String.format(getString(R.string.check_create_question_num), objNum + 1, objNum + num);
            }
            questionNum.setText(numStr);
            objQuestions.add(checkQuestion);
            // The counter moves forward only after labelling, so the label above used the earlier
            // total.
            objNum += num;
            createdObjLl.addView(questionLayout);
            questionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The answers screen receives the whole objective count, read when the row is
                    // tapped rather than when it was added.
                    Intent intent = new Intent(CheckCreateExamActivity.this, CheckSetAnswersActivity.class);
                    intent.putExtra("question_count", objNum);
                    startActivityForResult(intent, SET_ANSWERS_ACTIVITY);
                }
            });
        } else {
            String numStr;
            if (num == 1) {
                numStr = String.format(getString(R.string.check_create_question_num2), subNum + num);
            } else {
                numStr = String.format(getString(R.string.check_create_question_num), subNum + 1, subNum + num);
            }
            questionNum.setText(numStr);
            subQuestions.add(checkQuestion);
            // Only subjective rows change the type text and colour. Objective rows keep what the
            // layout defines.
            questionType.setText(getString(R.string.check_question_type_sub));
            questionType.setBackgroundColor(0xFFF69F29);
            subNum += num;
            createdSubLl.addView(questionLayout);
        }

        // Each group adds count × score, e.g. 3 questions at 2.5 add 7.5. The total shows only
        // once it is above zero.
        totalScore = totalScore + num * score;
        if (totalScore > 0) {
            totalScoreTv.setText(String.format(getString(R.string.check_set_score), totalScore + ""));
            totalScoreTv.setVisibility(View.VISIBLE);
        }

        // Both kinds of row can be deleted with a long press.
        questionLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteQuestion(questionLayout, isObjective);
                return true;
            }
        });
    }

    /**
     * Asks for confirmation first. On confirm it takes the group's count × score off the total,
     * removes the row and its list entry, and renumbers the remaining groups.
     */
    private void deleteQuestion(final View deleteView, final boolean isObjective) {
        final DialogTwoButtons dialog = new DialogTwoButtons(this);
        dialog.setContentVisible(View.GONE);
        dialog.setTitle(getString(com.telrolor.R.string.confirm_to_delete));
        dialog.setPositiveButtonName(getString(com.telrolor.R.string.delete));

        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckQuestion checkQuestion = (CheckQuestion) deleteView.getTag();
                totalScore = totalScore - checkQuestion.getCount() * checkQuestion.getScore();
                // Once the total falls to zero or below, the total view is hidden instead of being
                // updated.
                if (totalScore > 0) {
                    totalScoreTv.setText(String.format(getString(R.string.check_set_score), totalScore + ""));
                } else {
                    totalScoreTv.setVisibility(View.INVISIBLE);
                }
                if (isObjective) {
                    createdObjLl.removeView(deleteView);
                    // Removing the list entry together with the row keeps child index and list
                    // index aligned for resetQuestions.
                    objQuestions.remove(checkQuestion);
                } else {
                    createdSubLl.removeView(deleteView);
                    subQuestions.remove(checkQuestion);
                }
                // Later groups shift down after a removal. With groups 1–3 and 4–5, deleting the
                // first relabels the second as 1–2.
                resetQuestions(isObjective);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButtonName(getString(com.telrolor.R.string.cancel));
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds every label of one type from scratch: it resets the counter to zero, then walks the
     * rows in order and takes each count from the list at the same index.
     */
    private void resetQuestions(boolean isObjective) {
        if (isObjective) {
            objNum = 0;
            int size = createdObjLl.getChildCount();
            for (int i = 0; i < size; i++) {
                RelativeLayout questionLayout = (RelativeLayout) createdObjLl.getChildAt(i);
                TextView questionNum = (TextView) questionLayout.findViewById(R.id.create_question_num_tv);
                TextView questionScore = (TextView) questionLayout.findViewById(R.id.create_question_score_tv);
                CheckQuestion checkQuestion = objQuestions.get(i);
                String numStr;
                if (checkQuestion.getCount() == 1) {
                    numStr = String.format(getString(R.string.check_create_question_num2), objNum + checkQuestion.getCount());
                } else {
                    numStr = String.format(getString(R.string.check_create_question_num), objNum + 1, objNum + checkQuestion.getCount());
                }
                questionNum.setText(numStr);
                objNum += checkQuestion.getCount();
                // The per-question score text is rewritten as well, from the CheckQuestion that
                // now sits at this index.
                questionScore.setText(String.format(getString(R.string.check_score_per_question), checkQuestion.getScore() + ""));
            }
        } else {
            subNum = 0;
            int size = createdSubLl.getChildCount();
            for (int i = 0; i < size; i++) {
                RelativeLayout questionLayout = (RelativeLayout) createdSubLl.getChildAt(i);
                TextView questionNum = (TextView) questionLayout.findViewById(R.id.create_question_num_tv);
                TextView questionScore = (TextView) questionLayout.findViewById(R.id.create_question_score_tv);
                CheckQuestion checkQuestion = subQuestions.get(i);
                String numStr;
                if (checkQuestion.getCount() == 1) {
                    numStr = String.format(getString(R.string.check_create_question_num2), subNum + checkQuestion.getCount());
                } else {
                    numStr = String.format(getString(R.string.check_create_question_num), subNum + 1, subNum + checkQuestion.getCount());
                }
                questionNum.setText(numStr);
                subNum += checkQuestion.getCount();
                questionScore.setText(String.format(getString(R.string.check_score_per_question), checkQuestion.getScore() + ""));
            }
        }
    }
}
