/*
 * Shows one exam's details and a paged comment thread, posting student or parent comments
 * depending on the is_student extra. setMyContentView reads the Publish extra before calling
 * initView, so initView and both request methods can rely on examInfo. initView fills the header,
 * wires the list and send box, then loads the first page. getDetailCommentList and uploadComment
 * share queryStartId as a paging cursor and parentCommentId as a reply target, with "-1" meaning
 * none. submit guards uploads through commentContent, and a successful upload resets the cursor
 * and reloads the list.
 */
package com.telrolor.student.exam_fucking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.home.Publish;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.EditTextWithSendButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.student.exam_fucking.adapter.CommentAdapter;
import com.telrolor.student.exam_fucking.entity.FuckingComment;
import com.telrolor.student.exam_fucking.entity.FuckingCommentResponse;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ExamFuckingDetailActivity extends BaseActionBarActivity {

	private PullToRefreshListView listview;
	private ArrayList<FuckingComment> listData = new ArrayList<FuckingComment>();
	private CommentAdapter adapter;
	/**
	 * Paging cursor taken from the last response; "-1" means the next load fetches the first page
	 * and replaces the list.
	 */
	private String queryStartId = "-1";
	private EditTextWithSendButton editWithSend;
	private EditText et_comment_edit;
	private String parentCommentId = "-1";// 要回复的评论ID
	/**
	 * Text of the upload in flight, used by submit to drop repeat taps; the upload callbacks reset
	 * it to "".
	 */
	private String commentContent = "";// 输入框内容
	private Publish examInfo;
	private boolean isStudent;// 是否是学生

	@Override
	protected View setMyContentView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_exam_fucking, null);
		examInfo = (Publish) getIntent().getSerializableExtra("exam_info");
		// Missing extra defaults to the student mode, which picks the title, the hint and both
		// request URLs.
		isStudent = getIntent().getBooleanExtra("is_student", true);
		if (isStudent) {
			setMyActionBarTitle(getString(R.string.exam_fucking));
		} else {
			setMyActionBarTitle(getString(R.string.parent_support));
		}

		initView(view);
		return view;
	}

	private void initView(View view) {
		TextView textview_exam_name = (TextView) view.findViewById(R.id.textview_exam_name);
		textview_exam_name.setText(examInfo.getName());

		TextView textview_exam_publish_date = (TextView) view.findViewById(R.id.textview_exam_publish_date);
		// A release time ending in "00:00" is hidden with INVISIBLE, which keeps its layout space
		// rather than collapsing it.
		if (examInfo.getExpectReleaseTime().endsWith("00:00")) {
			textview_exam_publish_date.setVisibility(View.INVISIBLE);
		} else {
			textview_exam_publish_date.setText(String.format(
					getString(R.string.complain_expect_release_time), examInfo.getExpectReleaseTime()));
		}

		TextView textview_exam_level = (TextView) view.findViewById(R.id.textview_exam_level);

		TextView textview_exam_time = (TextView) view.findViewById(R.id.textview_exam_time);
		textview_exam_time.setText(String.format(getString(R.string.new_publish_exam_time), examInfo.getTime()));

		TextView textview_exam_school_count = (TextView) view.findViewById(R.id.textview_exam_school_count);

		// Level "0" and "1" use the complain_exam_city and complain_exam_county labels with a
		// school count; any other level uses the school label with a class count.
		if (examInfo.getExamlevel().equals("0")) {
			textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye),
					getString(R.string.complain_exam_city)));
			textview_exam_school_count.setText(String.format(getString(R.string.complain_school_count),
					examInfo.getSchoolOrClassCount()));
		} else if (examInfo.getExamlevel().equals("1")) {
			textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye),
					getString(R.string.complain_exam_county)));
			textview_exam_school_count.setText(String.format(getString(R.string.complain_school_count),
					examInfo.getSchoolOrClassCount()));
		} else {
			textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye),
					getString(R.string.complain_exam_school)));
			textview_exam_school_count.setText(String.format(getString(R.string.complain_class_count),
					examInfo.getSchoolOrClassCount()));
		}
		TextView textview_exam_person_count = (TextView) view.findViewById(R.id.textview_exam_person_count);
		// The student count row appears only when state is exactly "7".
		if (examInfo.getState().equals("7")) {
			textview_exam_person_count.setVisibility(View.VISIBLE);
			textview_exam_person_count.setText(String.format(getString(R.string.complain_student_count),
					examInfo.getStudentCount()));
		} else {
			textview_exam_person_count.setVisibility(View.GONE);
		}

		listview = (PullToRefreshListView) view.findViewById(R.id.listview);

		editWithSend = (EditTextWithSendButton) view.findViewById(R.id.edittext_withbutton_comment);
		editWithSend.setOnSendClickListener(new EditTextWithSendButton.OnSendClickListener() {

			@Override
			public void onClick() {
				submit();
			}
		});

		et_comment_edit = editWithSend.getEt_comment_edit();
		if (isStudent) {
			et_comment_edit.setHint(R.string.i_wanna_fuck);
		} else {
			et_comment_edit.setHint(R.string.i_wanna_support);
		}
		listview = (PullToRefreshListView) view.findViewById(R.id.listview);
		listview.setPullLoadEnabled(true);
		listview.setPullRefreshEnabled(true);
		listview.setHasMoreData(true);
		adapter = new CommentAdapter(this, listData) {

			@Override
			protected void onCommentClick(String commentId) {
				et_comment_edit.requestFocus();
				InputMethodManager inputManager =
						(InputMethodManager) ExamFuckingDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The value 2 equals InputMethodManager.SHOW_FORCED.
				inputManager.showSoftInput(et_comment_edit, 2);
				et_comment_edit.requestFocus();
				// Stores the tapped comment so the next upload is sent as a reply to it, until a
				// successful upload clears it.
				parentCommentId = commentId;
			}
		};
		listview.getRefreshableView().setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting the cursor makes the response clear listData before adding rows;
				// pull-up keeps the cursor and appends.
				queryStartId = "-1";
				getDetailCommentList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDetailCommentList();
			}
		});
		adapter.notifyDataSetChanged();
		getDetailCommentList();
	}

	private void getDetailCommentList() {
		String url =
				isStudent ? BizInterface.FUCKING_GET_STUDENTS_COMMENT : BizInterface.FUCKING_GET_PARENTS_COMMENT;
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("examId", examInfo.getId());
		// The first page sends neither queryStartId nor pageSize, so the server picks its size;
		// later pages ask for 10 rows after the cursor.
		if (!queryStartId.equals("-1")) {
			requestParams.addQueryStringParameter("queryStartId", queryStartId);
			requestParams.addQueryStringParameter("pageSize", "10");
		}
		requestParams.addQueryStringParameter("examLevel", examInfo.getExamlevel());
		HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				FuckingCommentResponse fuckingCommentResponse = JSON.parseObject(result,
						FuckingCommentResponse.class);
				// An empty or missing rows list changes nothing and leaves the cursor as it was,
				// so the next pull-up repeats the same request.
				if ((fuckingCommentResponse.getRows() != null)
						&& fuckingCommentResponse.getRows().size() > 0) {
					if (queryStartId.equals("-1")) {
						listData.clear();
					}
					listData.addAll(fuckingCommentResponse.getRows());
					adapter.notifyDataSetChanged();
					queryStartId = fuckingCommentResponse.getQueryStartId();
				}
			}

			@Override
			public void onError(TResult mTResult, String message) {

			}

			@Override
			public void onFinished() {
				// Both pull indicators are closed on success and on error alike, since either
				// gesture may have started the load.
				listview.onPullDownRefreshComplete();
				listview.onPullUpRefreshComplete();
			}
		});
	}

	private void submit() {
		// validate
		String edit = et_comment_edit.getText().toString().trim();
		if (TextUtils.isEmpty(edit)) {
			Toast.makeText(this, getString(R.string.no_empty_content), Toast.LENGTH_SHORT).show();
			return;
		}

		// 避免用户重复点击
		if (commentContent.equals(edit)) {
			return;
		}

		commentContent = edit;
		uploadComment(edit);
	}

	private void uploadComment(String content) {

		String url =
				isStudent ? BizInterface.FUCKING_UPLOAD_STUDENTS_COMMENT
						: BizInterface.FUCKING_UPLOAD_PARENTS_COMMENT;
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("examId", examInfo.getId());

		// Without a chosen comment the post is a top-level comment; otherwise it is a reply to
		// parentCommentId.
		if (!parentCommentId.equals("-1")) {
			params.addQueryStringParameter("parentCommentId", parentCommentId);
		}
		params.addQueryStringParameter("content", content);

		params.addQueryStringParameter("examLevel", examInfo.getExamlevel());

		HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				FuckingCommentResponse fuckingCommentResponse =
						JSON.parseObject(result, FuckingCommentResponse.class);
				// Reply target and cursor are reset before uploadCommentSuccess reloads, so the
				// reload fetches the first page and replaces the list.
				parentCommentId = "-1";
				showToast(fuckingCommentResponse.getMsg());
				queryStartId = "-1";
				uploadCommentSuccess(true);
				commentContent = "";
			}

			@Override
			public void onError(TResult mTResult, String message) {
				// On failure parentCommentId is kept, so a retry still replies to the same
				// comment.
				uploadCommentSuccess(false);
				commentContent = "";
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * On success, clears the input, reloads comments from the current cursor and hides the
	 * keyboard; on failure, only shows a long error toast and leaves the typed text in place.
	 */
	private void uploadCommentSuccess(boolean success) {
		if (success) {
			et_comment_edit.setText("");
			getDetailCommentList();

			InputMethodManager imm =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_comment_edit.getWindowToken(), 0);
		} else {
			showToast(getString(R.string.super_talk_comment_error), Toast.LENGTH_LONG);
		}
	}

}
