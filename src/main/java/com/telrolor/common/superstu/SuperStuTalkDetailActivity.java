/*
 * Shows one talk item's detail screen: its content, a paged list of comments, a comment box, a
 * share button, and audio and video playback. initParam reads the talk from the intent, creates
 * the MediaPlayer and builds the adapter, so initContentView, which attaches that adapter and
 * reads talkContent, depends on it having run first. The adapter's click hooks call back into this
 * activity, which posts each action keyed by speakId through HttpXUtilsManager and reports success
 * back to the adapter. commentType and currentParentCommentId carry the reply target from a
 * comment click in the adapter to send().
 */
package com.telrolor.common.superstu;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ScreenUtil;
import com.zenmevan.util.socialsdk.ShareManager;
import com.zenmevan.widgets.EditTextWithSendButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.superstu.adapter.SuperStuTalkDetailAdapter;
import com.telrolor.common.superstu.entity.SuperStuComment;
import com.telrolor.common.superstu.entity.SuperStuCommentResponse;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

//超级学霸说话题详情
public class SuperStuTalkDetailActivity extends BaseActionBarActivity {

    private EditText commentEt;
    /**
     * Set by the adapter's comment click; only the value 1 makes send() attach
     * currentParentCommentId, and any other value posts a top-level comment.
     */
    private int commentType;
    private PullToRefreshListView listView;
    /**
     * -1 means no parent; uploadComment omits the parameter for it, and a successful upload resets
     * the field to -1.
     */
    private long currentParentCommentId;
    private SuperStuTalkContent talkContent;
    private long speakId;
    private List<SuperStuComment> commentsList;
    private SuperStuTalkDetailAdapter mAdapter;
    /**
     * Becomes true only in the play-record onSuccess, so after a failed upload the next play tries
     * again.
     */
    private boolean isUploadPlayRecord = false;
    /**
     * One-based page index for getComments: pull-down resets it to 1 and pull-up increments it.
     */
    private int pageNumber = 1;
    /**
     * A single player shared with the adapter; it is stopped in onPause and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_super_talk_detail, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Every request in this screen is keyed by speakId, which is taken from the talk passed in
        // under the "SuperStuTalkContent" extra.
        talkContent = (SuperStuTalkContent)getIntent().getSerializableExtra("SuperStuTalkContent");
        speakId = talkContent.getSpeakId();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        commentsList = new ArrayList<>();
        // An anonymous subclass that overrides the adapter's hooks so that taps on comment, like,
        // report and play reach this activity's network methods.
        mAdapter = new SuperStuTalkDetailAdapter(this,talkContent,commentsList,mMediaPlayer){
            @Override
            protected void onCommentClick(int type, long parentCommentId) {
                commentEt.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                // Flag 2 is InputMethodManager.SHOW_FORCED; the keyboard opens on the comment box,
                // and the type and parent are stored so the next send replies to the tapped
                // comment.
                inputManager.showSoftInput(commentEt, 2);
                commentEt.requestFocus();
                commentType = type;
                currentParentCommentId = parentCommentId;
            }

            @Override
            protected void onLikeClick(boolean isThumbsUp) {
                saveThumbsUp(isThumbsUp);
            }

            @Override
            protected void onReportClick(String reportContent) {
                uploadReport(reportContent);
            }

            @Override
            protected void onContentPlay() {
                // The play record is skipped once the server has accepted one for this screen.
                if(!isUploadPlayRecord){
                    uploadPlayRecord();
                }
            }
        };

    }

    @Override
    protected void initContentView() {
        super.initContentView();
        listView = (PullToRefreshListView) findViewById(R.id.super_talk_comment_lv);
        setMyRightImageView2(R.mipmap.icon_share);
        // The request runs asynchronously, so starting it before the adapter is attached works:
        // the response fills commentsList and calls notifyDataSetChanged.
        getComments();
        listView.getRefreshableView().setAdapter(mAdapter);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        // Nothing here clears this flag, so pull-up stays enabled even after the server returns an
        // empty page.
        listView.setHasMoreData(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNumber = 1;
                getComments();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNumber moves forward before the request, and it still moves forward if that
                // page comes back empty, which leaves the list as it was.
                pageNumber++;
                getComments();
            }
        });
        setMyActionBarTitle(String.format(getString(R.string.super_talk_detail_title),talkContent.getAccountName()));
        EditTextWithSendButton etwsb = (EditTextWithSendButton)findViewById(R.id.super_comment_edit_et);
        commentEt = etwsb.getEt_comment_edit();
        // The keyboard's Send action and the widget's send button both lead to send(); returning
        // false lets the editor carry on with its default handling.
        commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                }
                return false;
            }
        });
        etwsb.setOnSendClickListener(new EditTextWithSendButton.OnSendClickListener() {
            @Override
            public void onClick() {
                send();
            }
        });
    }

    private void send(){
        String commentStr = commentEt.getText().toString();
        if(!TextUtils.isEmpty(commentStr)){
            // For example, after a reply tap with type 1 and parent 42, the upload carries
            // parentCommentId=42; any other type sends -1, so the comment is top-level.
            if(commentType == 1){
                uploadComment(currentParentCommentId,commentStr);
            }else {
                uploadComment(-1,commentStr);
            }
        }else {
            showToast(getString(R.string.super_talk_comment_null), 1);
        }
    }

    @Override
    public void clickMyRightImageView2() {
        // With speakId 7, the link becomes SUPER_TALK_DETAIL_SHARE followed by
        // "?issxt=false&speakId=7"; the title and text are built from the talk's account name.
        String shareUrl = BizInterface.SUPER_TALK_DETAIL_SHARE + "?issxt=false&speakId=" + speakId;
        ShareManager.shareContentWithDefaultIcon(SuperStuTalkDetailActivity.this,shareUrl,String.format(getString(R.string.super_talk_detail_title),talkContent.getAccountName()),talkContent.getAccountName()+  getString(R.string.super_talk_share_title));
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, for example to leave full screen, and the activity
        // closes only when the player does not consume the press.
        if(!JCVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops the talk's audio and releases all videos so nothing keeps
        // playing in the background.
        mMediaPlayer.stop();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() is called only while playing; release() then frees the player, and the field is
        // set to null after it.
        if(mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    private void getComments(){
        RequestParams params = new RequestParams(BizInterface.SUPER_GET_ONE_SPEAK_COMMENT);
        params.addQueryStringParameter("speakId",String.valueOf(speakId));
        params.addQueryStringParameter("pageNumber",String.valueOf(pageNumber));
        // The page size is fixed at 10 rows per request.
        params.addQueryStringParameter("pageSize","10");
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SuperStuCommentResponse superStuComment = JSON.parseObject(result, SuperStuCommentResponse.class);
                // An empty page changes nothing; on page 1 the list is cleared first, so a refresh
                // replaces the rows instead of appending to them.
                if(superStuComment.getRows().size()>0){
                    if(pageNumber == 1){
                        commentsList.clear();
                    }
                    commentsList.addAll(superStuComment.getRows());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Both refresh indicators are closed here and again in onFinished, whichever
                // direction started the load.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }

            @Override
            public void onFinished() {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }
        });
    }

    private void uploadComment(long parentCommentId,String commentContent){
        RequestParams params = new RequestParams(BizInterface.SUPER_UPLOAD_COMMENT);
        params.addQueryStringParameter("speakId",String.valueOf(speakId));
        // The -1 sentinel leaves parentCommentId out of the request entirely, which makes the
        // comment top-level.
        if(parentCommentId != -1){
            params.addQueryStringParameter("parentCommentId",String.valueOf(parentCommentId));
        }
        params.addQueryStringParameter("content",commentContent);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Success clears the input and reloads, and the keyboard is hidden here as well as
                // inside uploadCommentSuccess.
                uploadCommentSuccess(true);
                ScreenUtil.hideKeyboard(SuperStuTalkDetailActivity.this);
            }

            @Override
            public void onError(TResult mTResult, String message) {
                uploadCommentSuccess(false);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void uploadCommentSuccess(boolean isSuccess){
        if(isSuccess){
            // Clearing the text and parent means the next send starts fresh, although commentType
            // keeps its last value.
            commentEt.setText("");
            currentParentCommentId = -1;
            // This reloads from the first page, so the old rows are replaced by the fresh ones.
            pageNumber = 1;
            getComments();
            // Tells the adapter the comment went through, after the page-1 reload has been
            // requested.
            mAdapter.onCommentClickSuccess();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEt.getWindowToken(),0);
        }else {
            Toast.makeText(this,getString(R.string.super_talk_comment_error),Toast.LENGTH_LONG).show();
        }

    }

    private void saveThumbsUp(final boolean isThumbsUp){
        RequestParams params = new RequestParams(BizInterface.SUPER_SAVE_THUMBS_UP);
        params.addQueryStringParameter("speakId",String.valueOf(speakId));
        // A thumbs-up sends only speakId; a thumbs-down adds isAgree=false.
        if(!isThumbsUp){
            params.addQueryStringParameter("isAgree","false");
        }
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The adapter gets the same direction that was posted, so it updates the like
                // state only after the server accepts it.
                if(isThumbsUp){
                    mAdapter.onLikeClickSuccess(true);
                }else {
                    mAdapter.onLikeClickSuccess(false);
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // On failure the message from the error callback is shown, and the adapter is left
                // unchanged.
                Toast.makeText(SuperStuTalkDetailActivity.this,message,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadReport(final String reportContent){
        RequestParams params = new RequestParams(BizInterface.SUPER_UPLOAD_REPORT);
        params.addQueryStringParameter("speakId",String.valueOf(speakId));
        // The report text comes from the adapter's report hook; success shows a toast and failures
        // are silent.
        params.addQueryStringParameter("content",reportContent);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Toast.makeText(SuperStuTalkDetailActivity.this,getString(R.string.super_talk_report_success),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadPlayRecord(){
        RequestParams params = new RequestParams(BizInterface.SUPER_UPLOAD_PLAY_RECORD);
        params.addQueryStringParameter("speakId",String.valueOf(speakId));
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The flag is set before the adapter update, so plays after this point send no
                // further records.
                isUploadPlayRecord = true;
                mAdapter.onContentPlaySuccess();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
