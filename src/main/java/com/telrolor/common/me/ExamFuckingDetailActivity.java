/*
 * Shows an exam's summary and a paged comment thread in one of two modes. The "is_student" extra,
 * true by default, picks the mode. The mode sets the title and the input hint, and chooses the
 * list and upload endpoints. Paging uses a cursor in queryStartId, where "-1" means the first
 * page. A first-page request omits the cursor and page size, and a first-page response that has
 * rows replaces the list instead of appending. Tapping a comment in the adapter stores its id in
 * parentCommentId, so the next submit posts a reply. After a successful upload, both the reply
 * target and the cursor return to "-1" and the list reloads.
 */
package com.telrolor.common.me;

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
import com.sxw.common.R;
import com.telrolor.student.exam_fucking.adapter.CommentAdapter;
import com.telrolor.student.exam_fucking.entity.FuckingComment;
import com.telrolor.student.exam_fucking.entity.FuckingCommentResponse;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ExamFuckingDetailActivity extends BaseActionBarActivity{
    /**
     * Read from the "exam_info" extra. It must be present because initView reads its fields right
     * away.
     */
    private Publish examInfo;
    private CommentAdapter adapter;
    /**
     * "-1" is the first-page marker, checked in getDetailCommentList and in its success callback.
     */
    private String queryStartId="-1";
    private PullToRefreshListView listview;
    private EditTextWithSendButton editWithSend;
    /**
     * Chooses the student or parent endpoints, title and hint. It defaults to true when the extra
     * is absent.
     */
    private boolean isStudent;
    private EditText et_comment_edit;
    @Override
    protected View setMyContentView() {
        View view= LayoutInflater.from(this).inflate(R.layout.activity_exam_fucking,null);
        examInfo= (Publish) getIntent().getSerializableExtra("exam_info");
        isStudent=getIntent().getBooleanExtra("is_student",true);
        if(isStudent){
            setMyActionBarTitle(getString(R.string.exam_fucking));
        }else{
            setMyActionBarTitle(getString(R.string.parent_support));
        }
         initView(view);
        return view;
    }
    private void initView(View view) {
        TextView textview_exam_name= (TextView) view.findViewById(R.id.textview_exam_name);
        textview_exam_name.setText(examInfo.getName());
        TextView textview_exam_publish_date=(TextView) view.findViewById(R.id.textview_exam_publish_date);
        // A release time ending in "00:00" hides the date line. INVISIBLE keeps the line's space
        // in the layout. Any other value is formatted into the expected-release text.
        if(examInfo.getExpectReleaseTime().endsWith("00:00")){
            textview_exam_publish_date.setVisibility(View.INVISIBLE);
        }else {
            textview_exam_publish_date.setText(String.format(getString(R.string.complain_expect_release_time), examInfo.getExpectReleaseTime()));
        }
        TextView textview_exam_level= (TextView) view.findViewById(R.id.textview_exam_level);
        TextView textview_exam_time= (TextView) view.findViewById(R.id.textview_exam_time);
        textview_exam_time.setText(String.format(getString(R.string.new_publish_exam_time),examInfo.getTime()));
        TextView textview_exam_school_count= (TextView) view.findViewById(R.id.textview_exam_school_count);
        // Exam level "0" labels the exam as city-wide and "1" as county-wide, both with a school
        // count. Any other value, such as "2", is labelled in-school and shows a class count
        // instead.
        if(examInfo.getExamlevel().equals("0")) {
            //全市
            textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye), getString(R.string.complain_exam_city)));
            textview_exam_school_count.setText(String.format(getString(R.string.complain_school_count), examInfo.getSchoolOrClassCount()));
        }else if(examInfo.getExamlevel().equals("1")){
            //全区
            textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye), getString(R.string.complain_exam_county)));
            textview_exam_school_count.setText(String.format(getString(R.string.complain_school_count),examInfo.getSchoolOrClassCount()));
        }else{
            //校内
            textview_exam_level.setText(String.format(getString(R.string.complain_exam_tye), getString(R.string.complain_exam_school)));
            textview_exam_school_count.setText(String.format(getString(R.string.complain_class_count),examInfo.getSchoolOrClassCount()));
        }

        TextView textview_exam_person_count= (TextView) view.findViewById(R.id.textview_exam_person_count);
        // The participant count is shown only when the exam state is exactly "7"; otherwise the
        // view is removed from the layout.
        if(examInfo.getState().equals("7")){
            textview_exam_person_count.setVisibility(View.VISIBLE);
            textview_exam_person_count.setText(String.format(getString(R.string.complain_student_count),examInfo.getStudentCount()));
        }else{
            textview_exam_person_count.setVisibility(View.GONE);
        }

        listview= (PullToRefreshListView) view.findViewById(R.id.listview);

        editWithSend= (EditTextWithSendButton) view.findViewById(R.id.edittext_withbutton_comment);
        // The send button posts through submit. This screen sets no keyboard action listener on
        // the box.
        editWithSend.setOnSendClickListener(new EditTextWithSendButton.OnSendClickListener() {
            @Override
            public void onClick() {
                submit();
            }
        });
        et_comment_edit=editWithSend.getEt_comment_edit();
        if(isStudent){
            et_comment_edit.setHint(R.string.i_wanna_fuck);
        }else{
            et_comment_edit.setHint(R.string.i_wanna_support);
        }


        listview = (PullToRefreshListView)view.findViewById(R.id.listview);
        // Enables both pull directions and marks more data as available, so pull-up is allowed
        // from the start.
        listview.setPullLoadEnabled(true);
        listview.setPullRefreshEnabled(true);
        listview.setHasMoreData(true);
        // The anonymous adapter subclass overrides onCommentClick. It focuses the input, forces
        // the soft keyboard open and records the tapped comment's id, so the next submit becomes a
        // reply to that comment.
        adapter=new CommentAdapter(ExamFuckingDetailActivity.this,listData){
            @Override
            protected void onCommentClick(String commentId) {
                et_comment_edit.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                 imm.showSoftInput(et_comment_edit, InputMethodManager.SHOW_FORCED);
                et_comment_edit.requestFocus();
                parentCommentId=commentId;
            }
        };
        listview.getRefreshableView().setAdapter(adapter);
        //下拉刷新
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            /**
             * 下拉刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down only resets the cursor. The old rows are cleared in onSuccess, and
                // only when the first page returns rows.
                queryStartId="-1";
                getDetailCommentList();
            }

            /**
             * 上拉加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDetailCommentList();
            }

        });
        adapter.notifyDataSetChanged();
        // First load, sent with the cursor at "-1".
        getDetailCommentList();
    }

    private ArrayList<FuckingComment> listData=new  ArrayList<FuckingComment>();

    private void getDetailCommentList(){
        String url;
        if(isStudent){
            url=BizInterface.FUCKING_GET_STUDENTS_COMMENT;
        }else{
            url=BizInterface.FUCKING_GET_PARENTS_COMMENT;
        }
        final RequestParams params = new RequestParams(url);

        params.addQueryStringParameter("examId",examInfo.getId());
        // While the cursor is "-1", neither queryStartId nor pageSize is sent, so the server
        // chooses the first page's size.
        if(!queryStartId.equals("-1")){
            params.addQueryStringParameter("queryStartId", queryStartId);
            params.addQueryStringParameter("pageSize", "10");
        }

        // examLevel is sent with every list request, alongside examId.
        params.addQueryStringParameter("examLevel", examInfo.getExamlevel());
        HttpXUtilsManager.postHttpRequest(ExamFuckingDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                //开启数据更新
                FuckingCommentResponse fuckingCommentResponse = JSON.parseObject(result,FuckingCommentResponse.class);
                // A response with null or empty rows changes nothing, the cursor included.
                // Repeated pull-ups after the last page therefore resend the same cursor.
                if(fuckingCommentResponse.getRows()!=null&&fuckingCommentResponse.getRows().size()>0) {
                    // A first-page response replaces the list; a later page is appended.
                    if (queryStartId.equals("-1")) {
                        listData.clear();
                    }
                    listData.addAll(fuckingCommentResponse.getRows());
                    adapter.notifyDataSetChanged();
                    // The cursor moves only when rows arrived. A later pull-up then skips the "-1"
                    // branch and sends the cursor with a page size of 10.
                    queryStartId = fuckingCommentResponse.getQueryStartId();
                }

            }

            @Override
            public void onError(TResult mTResult, String msg) {

            }

            @Override
            public void onFinished() {
                // Both refresh indicators are stopped after success and after error.
                listview.onPullDownRefreshComplete();
                listview.onPullUpRefreshComplete();
            }
        });


    }
    /**
     * "-1" means a new top-level comment. Any other value, set by onCommentClick, makes the upload
     * a reply, and the value is cleared only after a successful upload.
     */
    private String parentCommentId="-1";//如果是添加评论，不用传这个参数
    /**
     * Holds the text of the post in flight. It is reset to empty after success or error.
     */
    private String commentContent="";
    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty and shows the toast.
        String content = et_comment_edit.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ExamFuckingDetailActivity.this, getString(R.string.no_empty_content), Toast.LENGTH_SHORT).show();
        } else if (!commentContent.equals(content)) {
            commentContent = content;
            uploadComment(content);
        }


    }

    /**
     *提交评论或者评论的回复
     * */
    private void uploadComment(String content){
        String url;
        if(isStudent){
            url=BizInterface.FUCKING_UPLOAD_STUDENTS_COMMENT;
        }else{
            url=BizInterface.FUCKING_UPLOAD_PARENTS_COMMENT;
        }

        // The endpoint follows the mode, like the list request. examId, content and examLevel are
        // always sent.
        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("examId", examInfo.getId());

        // parentCommentId is added only for a reply.
        if(!parentCommentId.equals("-1")){
            //非"-1"，那么就是回复了
            params.addQueryStringParameter("parentCommentId", parentCommentId);
        }
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("examLevel", examInfo.getExamlevel());
        HttpXUtilsManager.postHttpRequest(ExamFuckingDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                FuckingCommentResponse fuckingCommentResponse = JSON.parseObject(result,FuckingCommentResponse.class);
                // The reply target is reset only on success. After an error it is kept, so a retry
                // still replies to the same comment.
                parentCommentId="-1";
                showToast(fuckingCommentResponse.getMsg());
                // The cursor is reset before the reload in uploadCommentSuccess, so the fetched
                // first page replaces the list.
                queryStartId="-1";
                uploadCommentSuccess(true);
                commentContent="";
            }

            @Override
            public void onError(TResult mTResult, String msg) {
                // On error the typed text stays in the box, and uploadCommentSuccess shows the
                // failure toast.
                uploadCommentSuccess(false);
                commentContent="";
            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * 是否回复评论或者回复动态的评论成功
     */
    private void uploadCommentSuccess( boolean success){
        // Success clears the input, reloads the first page and hides the keyboard. Failure only
        // shows a toast.
        if(success){
            et_comment_edit.setText("");
            getDetailCommentList();
            //获取输入法管理者
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            //隐藏输入法
            imm.hideSoftInputFromWindow(et_comment_edit.getWindowToken(), 0);
        }else{
            showToast(getString(R.string.super_talk_comment_error),1);
        }
    }




}
