/*
 * Lets a teacher write and post one evaluation to the parents picked on the previous screen.
 * initParam reads the ScoreRemarkBean from the "data" extra and settles the names list, which the
 * header count and the grid adapter both use. initContentView then wires the views. The action
 * bar's publish button checks the text and the selection before sendEvaluate posts the bean's
 * exam, class and subject fields with the rating and text. The publish button stays disabled while
 * a request is in flight, and a successful post closes this screen together with the parent
 * selection screen.
 */
package com.telrolor.teacher.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.HaoGridView;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 老师发表评价
 */

public class EvaluateSendActivity extends BaseUIActivity
{
    /**
     * Kept as a field so the request callbacks can re-enable it after a publish tap disabled it.
     */
    TextView publishImg;
    private List<String> names;
    private HaoGridView mGridView;
    private MyAdapter mAdapter;
    /**
     * Whether the name grid is currently shown; it starts false, so the first tap on the count
     * shows the grid.
     */
    private boolean isOpened = false;
    private ScoreRemarkBean scoreRemark;
    private EditText editText;
    private RatingBar ratingBar;

    @Override
    protected View setMyContentView()
    {
        return getLayoutInflater().inflate(R.layout.activity_evaluate_send, null);
    }

    @Override
    protected void initParam()
    {
        super.initParam();
        // This is null when the extra is absent; the branches below then fall back to an empty
        // list.
        scoreRemark = (ScoreRemarkBean) getIntent().getSerializableExtra("data");

        if (scoreRemark != null && scoreRemark.getSelectedNames() != null)
        {
            if (scoreRemark.getSelectedNames().size() == 0)
            {
                // An empty selection is reported at once, and publishing is refused later for the
                // same reason.
                showToast(getString(R.string.evaluate_send_selected_null), Toast.LENGTH_LONG);
                names = new ArrayList<>();
            }
            else
            {
                // Uses the bean's own list rather than a copy, so the grid shows exactly the
                // selected names.
                names = scoreRemark.getSelectedNames();
            }
        }
        else
        {
            names = new ArrayList<>();
        }
        // Created here, before the views exist, so initContentView only has to attach it to the
        // grid.
        mAdapter = new MyAdapter(names, this);
    }

    @Override
    protected void initContentView()
    {
        super.initContentView();

        TextView namesNumTv = (TextView) findViewById(R.id.send_names_num_tv);
        // Fills the format string with the number of selected names, for example 5 when five
        // parents were chosen; this relies on initParam having already set names.
        namesNumTv.setText(String.format(getString(R.string.evaluate_send_to_parents), names.size()));
        mGridView = (HaoGridView) findViewById(R.id.evaluate_grid);
        ImageView addImg = (ImageView) findViewById(R.id.send_add_img);
        ratingBar = (RatingBar) findViewById(R.id.send_rating_bar);
        editText = (EditText) findViewById(R.id.send_edit_text);

        addImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Despite the image's name, tapping it only closes this screen.
                finish();
            }
        });
        namesNumTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggle();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                // Only touches by the user are corrected, so the setRating call below does not run
                // this check again.
                if (fromUser)
                {
                    // Keeps the score at one or more: dragging down to zero snaps it back to 1.0.
                    if (rating == 0)
                    {
                        ratingBar.setRating(1.0f);
                    }
                }
            }
        });

        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected View setMyActionBarView()
    {
        View actionBarView = getLayoutInflater().inflate(R.layout.evaluate_send_actionbar, null);
        TextView leftImg = (TextView) actionBarView.findViewById(R.id.super_list_actionbar_left_img);
        leftImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes this screen and the parent selection screen behind it, leaving the whole
                // flow at once.
                finish();
                EvaluateSelectParActivity.instance.finish();
            }
        });
        publishImg = (TextView) actionBarView.findViewById(R.id.super_list_actionbar_publish_img);
        publishImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content))
                {
                    // This reads names, which initParam always sets, so a missing "data" extra or
                    // name list counts as an empty selection.
                    if (names.size() == 0)
                    {
                        showToast(getString(R.string.evaluate_send_selected_null), Toast.LENGTH_LONG);
                    }
                    else
                    {
                        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
                        int rating = (int) ratingBar.getRating();
                        sendEvaluate(rating, content);
                        // Stays disabled until the request succeeds or fails, so repeated taps
                        // can't send duplicate posts.
                        publishImg.setEnabled(false);
                    }
                }
                else
                {
                    showToast(getString(R.string.evaluate_send_edit_null), Toast.LENGTH_LONG);
                }
            }
        });
        return actionBarView;
    }

    /**
     * Flips the grid between gone and visible, then records the new state.
     */
    protected void toggle()
    {
        if (isOpened)
        {
            mGridView.setVisibility(View.GONE);
        }
        else
        {
            mGridView.setVisibility(View.VISIBLE);
        }
        isOpened = !isOpened;
    }

    /**
     * Shows one selected name per grid cell, read from the names list.
     */
    private class MyAdapter extends AdapterBase<String>
    {

        protected MyAdapter(List<String> dataList, Context context)
        {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A cell is inflated only when there is none to reuse; a reused cell just gets its
            // text replaced.
            if (convertView == null)
                convertView = View.inflate(getApplicationContext(), R.layout.item_evaluate_name, null);
            TextView mTv = (TextView) convertView.findViewById(R.id.tv_name);
            mTv.setText(names.get(position));
            return convertView;
        }
    }

    /**
     * Sends every value as a query string parameter of a POST, with degree turned into a string,
     * so 4 becomes "4". It is reached only when names is non-empty, which means scoreRemark was
     * present.
     */
    private void sendEvaluate(int degree, String content)
    {
        String url = BizInterface.EVALUATE_UPLOAD_SCORE_REMARK;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("examId", scoreRemark.getExamId());
        params.addQueryStringParameter("examName", scoreRemark.getExamName());
        params.addQueryStringParameter("examLevel", scoreRemark.getExamLevel());
        params.addQueryStringParameter("examTime", scoreRemark.getExamTime());
        params.addQueryStringParameter("classId", scoreRemark.getClassId());
        params.addQueryStringParameter("className", scoreRemark.getClassName());
        params.addQueryStringParameter("subjectId", scoreRemark.getSubjectId());
        params.addQueryStringParameter("subjectName", scoreRemark.getSubjectName());
        params.addQueryStringParameter("satisfactionDegree", "" + degree);
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("studentAccountIds", scoreRemark.getStudentAccountIds());
        params.addQueryStringParameter("classPhaseName", scoreRemark.getClassPhaseName());
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback()
        {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onSuccess(String result)
            {
                // On success both this screen and the selection screen are finished, and the
                // button is still re-enabled.
                showToast(getString(R.string.evaluate_send_success), Toast.LENGTH_LONG);
                EvaluateSelectParActivity.instance.finish();
                finish();
                publishImg.setEnabled(true);
            }

            @Override
            public void onError(TResult mTResult, String ex)
            {
                // On failure the screen stays open with the typed text, and the re-enabled button
                // lets the teacher publish again.
                showToast(getString(R.string.evaluate_send_fail), Toast.LENGTH_LONG);
                publishImg.setEnabled(true);
            }

            @Override
            public void onFinished()
            {

            }
        });
    }

}
