/*
 * Drives the exam-creation screens end to end in Robolectric: the list screen, the class chooser,
 * the batch pickers, the running total and the answer key. Each started activity is captured as an
 * intent, launched by hand, and its result is fed back with receiveResult. addBatch works the
 * DoublePickerDialog by setting raw picker indexes, so a score index i stands for (i + 1) / 2
 * points. The test CheckSetAnswersActivity is launched directly with a question_count extra to
 * check how answers are grouped and cleared.
 */
package com.dalnovex.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalnovex.R;
import com.ixbevan.teacher.AppTest;
import com.zenmevan.base.BaseActionBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam-checking list and the answer key: classes, question batches, answers.
 */
public class CheckExamTest extends AppTest {

    @Test
    public void theListShowsAndAddOpensExamCreation() {
        CheckMainActivity main = launch(CheckMainActivity.class);
        // The title and the list are checked before the add button is pressed.
        assertEquals("阅卷", ((TextView) main.findViewById(com.sxw.common.R.id.textView_title)).getText().toString());
        assertTrue(main.findViewById(R.id.check_main_lv).isShown());
        main.findViewById(com.sxw.common.R.id.image_right2).performClick();
        // The add button in the title bar opens exam creation.
        assertEquals(CheckCreateExamActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAnswerKeyIsBuiltFromClassesAndNumberedQuestionBatches() {
        CheckCreateExamActivity create = launch(CheckCreateExamActivity.class);

        // classes: all five start chosen; untick the second one and confirm
        create.findViewById(R.id.check_choose_class_tv).performClick();
        // The chooser is started for a result, so its intent is taken from the shadow and launched
        // here.
        Intent chooseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        CheckChooseClassActivity choose = launch(CheckChooseClassActivity.class, chooseIntent);
        GridView grid = (GridView) choose.findViewById(R.id.check_choose_class_gv);
        // Position 1 is the second class, which is the one removed from the five.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        choose.findViewById(com.sxw.common.R.id.text_right2).performClick();
        // The chooser hands back the kept classes in order under the "classes" extra.
        ArrayList<String> classes = shadowOf(choose).getResultIntent().getStringArrayListExtra("classes");
        assertEquals(Arrays.asList("高2016级1班", "高2016级3班", "高2016级4班", "高2016级5班"), classes);
        // Result code 1 carries the chosen classes back to the creation screen.
        shadowOf(create).receiveResult(chooseIntent, 1, shadowOf(choose).getResultIntent());
        // Each class is followed by "、", including the last one.
        assertEquals("高2016级1班、高2016级3班、高2016级4班、高2016级5班、",
                ((TextView) create.findViewById(R.id.check_choose_class_tv)).getText().toString());

        // Score indexes 3, 4 and 19 decode to 2, 2.5 and 10, so the total is 5×2 + 3×2.5 + 1×10 =
        // 27.5.
        addBatch(create, R.id.check_create_objective_rl, 5, 3);        // 5 questions at 2 points
        addBatch(create, R.id.check_create_objective_rl, 3, 4);        // 3 at 2.5
        addBatch(create, R.id.check_create_subjective_rl, 1, 19);      // 1 at 10
        LinearLayout objective = (LinearLayout) create.findViewById(R.id.check_created_objective_ll);
        assertEquals(Arrays.asList("第1-5题", "第6-8题"), numbers(objective));
        assertEquals("每题2.5分", ((TextView) objective.getChildAt(1).findViewById(R.id.create_question_score_tv)).getText().toString());
        // Subjective questions are numbered on their own, starting again at 1.
        assertEquals(Arrays.asList("第1题"), numbers((LinearLayout) create.findViewById(R.id.check_created_subjective_ll)));
        assertEquals("总分：27.5分", ((TextView) create.findViewById(R.id.check_set_score_tv)).getText().toString());

        // a long press deletes the first batch after asking; the rest is numbered again
        objective.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.sxw.common.R.id.button_positive).performClick();
        assertEquals(Arrays.asList("第1-3题"), numbers(objective));
        // With the first batch removed, 3×2.5 + 10 = 17.5 is left.
        assertEquals("总分：17.5分", ((TextView) create.findViewById(R.id.check_set_score_tv)).getText().toString());

        // an objective batch opens the answers for every objective question; accomplish asks, then closes both
        objective.getChildAt(0).performClick();
        Intent answersIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        // The answer screen is told how many objective questions remain, which is 3 here.
        assertEquals(3, answersIntent.getIntExtra("question_count", 0));
        CheckSetAnswersActivity answers = launch(CheckSetAnswersActivity.class, answersIntent);
        answers.findViewById(com.sxw.common.R.id.text_right2).performClick();
        // The first press only asks for confirmation; the screen closes only once the dialog is
        // confirmed.
        assertFalse(answers.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.sxw.common.R.id.button_positive).performClick();
        assertTrue(answers.isFinishing());
        // The creation screen closes after a confirmed answer key. The other test returns the same
        // code 2 after going back and expects the screen to stay open, so the result intent
        // decides.
        shadowOf(create).receiveResult(answersIntent, 2, shadowOf(answers).getResultIntent());
        assertTrue(create.isFinishing());
    }

    @Test
    public void aZeroCountObjectiveBatchIsIgnoredAndBackFromAnswersKeepsTheExam() {
        CheckCreateExamActivity create = launch(CheckCreateExamActivity.class);
        // A count of 0 adds no row and leaves the total hidden.
        addBatch(create, R.id.check_create_objective_rl, 0, 3);
        assertEquals(0, ((LinearLayout) create.findViewById(R.id.check_created_objective_ll)).getChildCount());
        assertEquals(View.GONE, create.findViewById(R.id.check_set_score_tv).getVisibility());

        addBatch(create, R.id.check_create_objective_rl, 2, 3);
        ((LinearLayout) create.findViewById(R.id.check_created_objective_ll)).getChildAt(0).performClick();
        Intent answersIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        CheckSetAnswersActivity answers = launch(CheckSetAnswersActivity.class, answersIntent);
        // Leaving with back, without accomplishing, must not close the exam being built.
        answers.clickMyLeftView();
        shadowOf(create).receiveResult(answersIntent, 2, shadowOf(answers).getResultIntent());
        assertFalse(create.isFinishing());
    }

    @Test
    public void answersComeInGroupsOfTwentyAndASecondTapClearsAnAnswer() {
        // 25 questions are split into a group of 20 and a group of 5.
        Intent intent = new Intent(app(), CheckSetAnswersActivity.class).putExtra("question_count", 25);
        CheckSetAnswersActivity answers = launch(CheckSetAnswersActivity.class, intent);
        ExpandableListView list = (ExpandableListView) answers.findViewById(R.id.check_set_answers_elv);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(5, list.getExpandableListAdapter().getChildrenCount(1));
        list.expandGroup(0);
        View row = childRow(list);
        row.findViewById(R.id.check_item_answers_b_tv).performClick();
        // A set background marks the chosen option.
        assertTrue(row.findViewById(R.id.check_item_answers_b_tv).getBackground() != null);
        row.findViewById(R.id.check_item_answers_b_tv).performClick();
        // bound again from the saved answers, question 1 shows no choice
        list.collapseGroup(0);
        list.expandGroup(0);
        assertNull(childRow(list).findViewById(R.id.check_item_answers_b_tv).getBackground());
    }

    /**
     * Measures and lays out the list at a fixed size so that it creates its rows. After group 0 is
     * expanded, child 0 is the group header and child 1 is the first question.
     */
    private static View childRow(ExpandableListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(1);
    }

    /** Opens a batch's picker, picks the count and the score position, and confirms. */
    private static void addBatch(BaseActionBarActivity activity, int addId, int count, int scorePosition) {
        activity.findViewById(addId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(com.sxw.common.R.id.widget_double_picker_count)).setValue(count);
        ((NumberPicker) dialog.findViewById(com.sxw.common.R.id.widget_double_picker_score)).setValue(scorePosition);
        dialog.findViewById(com.sxw.common.R.id.widget_double_picker_ok).performClick();
    }

    /**
     * Reads each batch row's question-number label in display order, e.g. "第1-5题".
     */
    private static ArrayList<String> numbers(LinearLayout batches) {
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 0; i < batches.getChildCount(); i++) {
            numbers.add(((TextView) batches.getChildAt(i).findViewById(R.id.create_question_num_tv)).getText().toString());
        }
        return numbers;
    }
}
