/*
 * Shows a paged list of students' audio and video posts for one exam, either for a single student
 * account (type 0) or for one subject picked from a spinner (type 1). initContentView reads the
 * launching intent, sets up one shared MediaPlayer and the pull-to-refresh list, then starts the
 * first load. Both loaders post to the server, append the non-empty rows to talkContents and
 * advance pageNum. The adapter binds each row, plays voice posts through the shared player while
 * tracking which row is playing, and reports each play so that row's local play count goes up.
 * onPause stops playback and flags needRefresh so the list reloads on return, and for role "1" a
 * local broadcast closes the screen after a publish.
 */
package com.telrolor.common.superstu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseUIActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.DateUtil;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.zenmevan.widgets.nicespinner.NiceSpinnerWhite;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.Student;
import com.telrolor.common.superstu.entity.Subject;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;
import com.telrolor.common.superstu.entity.SuperStuTalkContentResponse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.SuperPlayerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SuperStuTalkListActivity extends BaseUIActivity {

    /**
     * Matched against the "type" intent extra in initContentView to choose between the per-student
     * list and the per-subject list.
     */
    public static final int SUPER_STU_TYPE_PERSONAL = 0;
    public static final int SUPER_STU_TYPE_SUBJECT = 1;

    private NiceSpinnerWhite subjectSpinner;
    private PullToRefreshListView listView;
    private List<String> subjectStringList;
    private List<Subject> subjectsList;
    private List<SuperStuTalkContent> talkContents;

    private TextView titleTv;

    private ArrayAdapter<String> mSpinnerAdapter;
    private SuperTalkAdapter mSuperTalkAdapter;

    /**
     * The "-1" value makes getSuperTalks leave out the subjectId parameter. In subject mode it is
     * replaced by the intent extra and then by each spinner choice. It is never set in personal
     * mode, so there it stays "-1".
     */
    private String subjectId = "-1";          //默认是全部 即获取所有的科目         用于列表刷新

    /**
     * Only ever compared with "false". When it is "false", setMyActionBarView hides the publish
     * button. It is also read from the intent in both setMyActionBarView and initContentView.
     */
    private String isXB = "false";

    private String examId;
    private String currentAccountId;

    /**
     * Animation on the voice icon of the row that is currently playing. The prepared listener
     * starts it, and completion or switching to another row rewinds it to frame 0.
     */
    private AnimationDrawable animDrawable;
    private MediaPlayer mMediaPlayer;
    /**
     * Together with currentPlayingPosition (-1 meaning no row), decides whether a tap on a voice
     * icon prepares a new clip or toggles pause on the current one.
     */
    private boolean isVoicePlaying = false;
    private int currentPlayingPosition = -1;

    /**
     * Set in onPause and consumed by whichever of onRestart or onResume runs first after it.
     */
    private boolean needRefresh = false;

    FinishBroadcastReceiver publishBroadcastReceiver;

    /**
     * Overwritten from the intent with a default of -1. A -1 matches neither mode, so nothing is
     * loaded.
     */
    private int currentType = SUPER_STU_TYPE_PERSONAL;  // 0表示个人精英榜 1表示单科精英榜

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_personal_super_talk_list, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // The publish receiver is registered only for role "1". onDestroy unregisters it only when
        // it is non-null.
        if ("1".equals(Constants.ROLE_TYPE)) {
            IntentFilter intentFilter = new IntentFilter(
                    "ACTION_SUPERSTU_PUBLISH_SUCCESSFULLY");
            publishBroadcastReceiver = new FinishBroadcastReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    publishBroadcastReceiver, intentFilter);

        } else if ("3".equals(Constants.ROLE_TYPE)) {

        }

        listView = (PullToRefreshListView) findViewById(R.id.personal_super_talk_lv);

        // A single player is shared by every row. Playback starts from the prepared listener
        // because rows start loading with prepareAsync.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (animDrawable != null) {
                    animDrawable.start();
                }
            }
        });
        // Completion only rewinds the animation and leaves isVoicePlaying and
        // currentPlayingPosition as they are. Tapping the same row again therefore goes through
        // the toggle branch and calls start() on the completed player.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (animDrawable != null) {
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);
                }
            }
        });

        // The same list object is handed to the adapter, so clearing or appending here followed by
        // notifyDataSetChanged updates the view.
        talkContents = new ArrayList<>();

        mSuperTalkAdapter = new SuperTalkAdapter(talkContents, this);
        listView.getRefreshableView().setAdapter(mSuperTalkAdapter);

        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        listView.setHasMoreData(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 with an empty list. A pull-up just requests the
                // current pageNum, which each successful load has already advanced.
                pageNum = 1;
                if (talkContents != null) {
                    talkContents.clear();
                    mSuperTalkAdapter.notifyDataSetChanged();
                }

                if (currentType == 0) {
                    getOneStudentTalkList(currentAccountId);
                } else if (currentType == 1) {
                    getSuperTalks();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (currentType == 0) {
                    getOneStudentTalkList(currentAccountId);
                } else if (currentType == 1) {
                    getSuperTalks();
                }
            }
        });

        Intent intent = getIntent();

        // The literals 0 and 1 in the refresh listener correspond to SUPER_STU_TYPE_PERSONAL and
        // SUPER_STU_TYPE_SUBJECT.
        currentType = intent.getIntExtra("type", -1);       // 0 个人精英榜  1表示单科精英榜
        isXB = intent.getStringExtra("isXB");

        if (currentType == SUPER_STU_TYPE_PERSONAL) {

            if ("1".equals(Constants.ROLE_TYPE)) {

                examId = intent.getStringExtra("examId");

                // With a student extra, that student's posts are shown and isXB is forced to
                // "false". Without it, the logged-in user's own id is used.
                Student student = (Student) intent.getExtras().getSerializable("student"); //班主任才会传student                班主任进入页面时

                titleTv.setVisibility(View.VISIBLE);
                subjectSpinner.setVisibility(View.GONE);

                if (student != null) {
                    getOneStudentTalkList(student.getAccountId());
                    // The first request takes the id as an argument, so it does not matter that
                    // the field is assigned afterwards. Later refreshes and reloads read
                    // currentAccountId.
                    currentAccountId = student.getAccountId();

                    titleTv.setText(String.format(getString(R.string.super_talk_detail_title), student.getAccountName()));
                    //点击学生进入,表示非学委进入,
                    isXB = "false";
                } else {
                    //学委进入
                    currentAccountId = BaseApplication.getInstance().getUserInfoToWeb().getId();

                    getOneStudentTalkList(currentAccountId);
                }

            } else if ("3".equals(Constants.ROLE_TYPE)) {

                // Here examId is replaced only when the extra is non-empty. The other modes assign
                // it unconditionally.
                String tempExamId = intent.getStringExtra("examId");
                if (!TextUtils.isEmpty(tempExamId)) {
                    examId = tempExamId;
                }
                Student student = (Student) intent.getExtras().getSerializable("student"); //家长才会传student
                String studentName = intent.getStringExtra("studentName");

                titleTv.setVisibility(View.VISIBLE);
                subjectSpinner.setVisibility(View.GONE);

                if (student != null) {

                    //从精灵详情点进来
                    getOneStudentTalkList(student.getAccountId());
                    currentAccountId = student.getAccountId();

                    titleTv.setText(String.format(getString(R.string.super_talk_detail_title), student.getAccountName()));

                } else {
                    // Without a student extra, the account is the student id of the logged-in
                    // user, and the title uses the "studentName" extra instead of a Student's
                    // name.
                    currentAccountId = BaseApplication.getInstance().getUserInfoToWeb().getStudentid();
                    //直接进入
                    getOneStudentTalkList(currentAccountId);
                    titleTv.setText(String.format(getString(R.string.super_talk_detail_title), studentName));

                }
            }
        } else if (currentType == SUPER_STU_TYPE_SUBJECT) {
            titleTv.setVisibility(View.GONE);
            subjectSpinner.setVisibility(View.VISIBLE);

            examId = intent.getStringExtra("examId");

            subjectId = intent.getStringExtra("subjectId");

            subjectsList = (List<Subject>) intent.getExtras().getSerializable("list");

            // Builds a list of names in the same order as subjectsList, so spinner position i maps
            // to subjectsList.get(i) in the selection listener.
            getSubject();

            // The spinner adapter is created only for a non-empty subject list.
            if (subjectStringList != null && subjectStringList.size() > 0) {
                mSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, subjectStringList);
            }

            subjectSpinner.setAdapter(mSpinnerAdapter);

            subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //选择了科目进来
                    pageNum = 1; // 必须写
                    // Each selection restarts at page 1. With a specific subject id, getSuperTalks
                    // then clears the old rows when the first page arrives.
                    subjectId = subjectsList.get(position).getSubjectId();

                    getSuperTalks();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Finds the index of the subject passed in the intent, falling back to 0. For example,
            // subjects with ids "5" and "7" and subjectId "7" give index 1.
            int currentSubjectPosition = 0;

            for (int i = 0; i < subjectsList.size(); i++) {
                if (subjectId.equals(subjectsList.get(i).getSubjectId())) {
                    currentSubjectPosition = i;
                    break;
                }
            }

            subjectSpinner.setSelectedIndex(currentSubjectPosition);

            getSuperTalks();

        }
    }

    @Override
    protected View setMyActionBarView() {
        // Binds subjectSpinner and titleTv, which initContentView later shows, hides and fills
        // depending on the mode.
        View actionBarView = getLayoutInflater().inflate(R.layout.super_talk_list_actionbar, null);
        subjectSpinner = (NiceSpinnerWhite) actionBarView.findViewById(R.id.super_list_actionbar_spinner);
        titleTv = (TextView) actionBarView.findViewById(R.id.super_list_actionbar_title_tv);

        ImageView leftImg = (ImageView) actionBarView.findViewById(R.id.super_list_actionbar_left_img);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("1".equals(Constants.ROLE_TYPE)) {

            // isXB keeps its "false" default when the extra is absent, so the equals call below
            // always has a string to work on.
            if (getIntent().getStringExtra("isXB") != null) {
                isXB = getIntent().getStringExtra("isXB");
            }
            String isHis = getIntent().getStringExtra("isHis");

            ImageView publishImg = (ImageView) actionBarView.findViewById(R.id.super_list_actionbar_publish_img);

            // && binds tighter than ||, so the button is hidden when isHis is "1" or when isXB is
            // "false".
            if (isHis != null && isHis.equals("1") || isXB.equals("false")) {
                //是否是历史考试跟是否是学委  有一个满足 都进不了发布
                //历史考试不能发布
                publishImg.setVisibility(View.GONE);
            } else {
                // Publishing happens in SuperStuSubjectActivity for the same exam. A successful
                // publish is announced by the broadcast that FinishBroadcastReceiver turns into
                // finish().
                publishImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SuperStuTalkListActivity.this, SuperStuSubjectActivity.class);
                        intent.putExtra("examId", examId);
                        startActivity(intent);
                    }
                });
            }


        } else if ("3".equals(Constants.ROLE_TYPE)) {

        }

        return actionBarView;
    }

    /**
     * 处理获取的科目列表
     */
    private void getSubject() {
        // Rebuilt from scratch on each call, one name per subject, with no filtering, so the
        // indexes stay aligned.
        subjectStringList = new ArrayList<>();
        int size = subjectsList.size();
        for (int i = 0; i < size; i++) {
            subjectStringList.add(subjectsList.get(i).getSubjectName());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume, and because it clears the flag here, onResume skips its
        // own reload after the screen was stopped.
        if (needRefresh) {
            needRefresh = false;

            // This refresh triggers the pull-down handler, which resets pageNum, clears the list
            // and loads the first page.
            listView.doPullRefreshing(true, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reached only when the screen was paused without being stopped. pageNum is not reset
        // here, so this fetches the next page and appends it.
        if (needRefresh) {
            needRefresh = false;
            if (currentType == SUPER_STU_TYPE_PERSONAL) {
                getOneStudentTalkList(currentAccountId);
            } else if (currentType == SUPER_STU_TYPE_SUBJECT) {
                getSuperTalks();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops and resets the shared player and sets currentPlayingPosition to -1, so the
        // next tap on any row prepares its clip from scratch.
        needRefresh = true;
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        isVoicePlaying = false;
        currentPlayingPosition = -1;
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(publishBroadcastReceiver);
        }
        // The player is released and set to null, so it cannot be used after this.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shared by both loaders. It is 1-based with a page size of 10, reset to 1 by pull-down and by
     * spinner selection, and incremented only on a successful response.
     */
    int pageNum = 1;

    /**
     * 获取一个科目内的精灵列表
     */
    private void getSuperTalks() {
        org.xutils.http.RequestParams mParams = new RequestParams(BizInterface.SUPER_GET_LIST_BY_ONE_EXAM);

        mParams.addQueryStringParameter("examId", examId);
        // With the "-1" value, no subject filter is sent and the server query covers the whole
        // exam.
        if (!subjectId.equals("-1")) {
            mParams.addQueryStringParameter("subjectId", String.valueOf(subjectId));
        }
        mParams.addQueryStringParameter("pageNumber", String.valueOf(pageNum));
        mParams.addQueryStringParameter("pageSize", "10");

        HttpXUtilsManager.postHttpRequest(
                this,
                mParams,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SuperStuTalkContentResponse superStuTalkContent = JSON.parseObject(result, SuperStuTalkContentResponse.class);

                        // With a specific subject, the list is cleared when page 1 arrives, so
                        // rows from the previously selected subject do not remain.
                        if (!subjectId.equals("-1") && pageNum == 1 && talkContents != null) {
                            talkContents.clear();
                        }
                        // Rows whose isEmpty() returns true are dropped, so a page can add fewer
                        // than ten rows.
                        for (SuperStuTalkContent content : superStuTalkContent.getRows()) {
                            if (!content.isEmpty()) {
                                talkContents.add(content);
                            }
                        }

                        mSuperTalkAdapter.notifyDataSetChanged();

                        // On error pageNum is not advanced, so the next pull requests the same
                        // page again.
                        pageNum++;


                    }

                    @Override
                    public void onError(TResult mTResult, String message) {

                    }

                    @Override
                    public void onFinished() {
                        // Both pull states are ended because either gesture may have started this
                        // request.
                        listView.onPullDownRefreshComplete();
                        listView.onPullUpRefreshComplete();
                    }
                });
    }

    private void getOneStudentTalkList(String accountId) {

        // Fetches one page of posts for a single account within the current exam.
        org.xutils.http.RequestParams mParams = new RequestParams(BizInterface.SUPER_GET_ONE_STUDENT_SPEAK);

        mParams.addQueryStringParameter("examId", examId);
        mParams.addQueryStringParameter("accountId", accountId);
        mParams.addQueryStringParameter("pageNumber", String.valueOf(pageNum));
        mParams.addQueryStringParameter("pageSize", "10");

        HttpXUtilsManager.postHttpRequest(
                this,
                mParams,
                new HttpXUtilsManager.XUtils3Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SuperStuTalkContentResponse superStuTalkContent = JSON.parseObject(result, SuperStuTalkContentResponse.class);

                        // The list is cleared on every response whenever subjectId is not "-1". In
                        // personal mode it stays "-1", so pages accumulate.
                        if (!subjectId.equals("-1") && talkContents != null) {
                            talkContents.clear();
                        }
                        for (SuperStuTalkContent content : superStuTalkContent.getRows()) {
                            if (!content.isEmpty()) {
                                talkContents.add(content);
                            }
                        }
                        mSuperTalkAdapter.notifyDataSetChanged();

                        pageNum++;
                    }

                    @Override
                    public void onError(TResult mTResult, String message) {
                    }

                    @Override
                    public void onFinished() {
                        listView.onPullDownRefreshComplete();
                        listView.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * 上传播放记录，上传成功后本地播放次数加一
     */
    private void uploadPlayRecord(final long speakId, final int position) {

        // Reports one play of the post with this speakId.
        org.xutils.http.RequestParams mParams = new RequestParams(BizInterface.SUPER_UPLOAD_PLAY_RECORD);
        mParams.addQueryStringParameter("speakId", String.valueOf(speakId));

        HttpXUtilsManager.postHttpRequest(this, mParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The item is looked up by speakId, since the list may have been cleared or
                // reloaded by the time the response arrives.
                for (SuperStuTalkContent content : talkContents) {
                    // Only the first row with a matching id is incremented, and only after the
                    // server accepted the report.
                    if (content.getSpeakId() == speakId) {
                        content.setPlayTotal(content.getPlayTotal() + 1);
                        break;
                    }
                }

                mSuperTalkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds each post row. Voice rows share the activity's MediaPlayer and video rows use their
     * own embedded player.
     */
    private class SuperTalkAdapter extends AdapterBase<SuperStuTalkContent> {

        /**
         * 该适配器只设置单个item样式
         *
         */
        protected SuperTalkAdapter(List<SuperStuTalkContent> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Recycled rows are reused, so every view state below is set in both branches to
                // avoid showing the previous row's values.
                convertView = getLayoutInflater().inflate(R.layout.item_super_talk, parent, false);
            }

            final SYNCCircleImageView headImg = obtainViewFromViewHolder(convertView, R.id.super_talk_head_img);
            TextView nameTv = obtainViewFromViewHolder(convertView, R.id.super_talk_name_tv);
            TextView schoolTv = obtainViewFromViewHolder(convertView, R.id.super_talk_school_tv);
            TextView createTimeTv = obtainViewFromViewHolder(convertView, R.id.super_talk_create_time_tv);

            RelativeLayout voiceLayout = obtainViewFromViewHolder(convertView, R.id.super_talk_voice_rl);
            ImageView voiceImg = obtainViewFromViewHolder(convertView, R.id.super_talk_voice_img);
            TextView voiceTimeTv = obtainViewFromViewHolder(convertView, R.id.super_talk_voice_time_tv);

            RelativeLayout videoLayout = obtainViewFromViewHolder(convertView, R.id.super_talk_video_rl);
            JCVideoPlayerStandard videoPlayer = obtainViewFromViewHolder(convertView, R.id.super_talk_video_player);

            TextView browseTv = obtainViewFromViewHolder(convertView, R.id.super_talk_browse_tv);
            TextView commentTv = obtainViewFromViewHolder(convertView, R.id.super_talk_comment_tv);

            final ImageView imageview_like = obtainViewFromViewHolder(convertView, R.id.imageview_like);
            TextView likeTv = obtainViewFromViewHolder(convertView, R.id.super_talk_like_tv);

            final SuperStuTalkContent item = getItem(position);

            // With a portrait path, the image is loaded from the media host. Otherwise the avatar
            // is drawn from the name: names under 3 characters are used whole, and longer names
            // use their last two characters, so "ABCD" becomes "CD".
            if (!TextUtils.isEmpty(item.getPortraitPath())) {

                String url = "http://media.school-app.example/" + item.getPortraitPath();

                headImg.loadImageFromURL(url);
            } else {

                int length = item.getAccountName().length();
                if (length < 3) {
                    headImg.loadImageFromURLWithUserName(SuperStuTalkListActivity.this,ImageLoaderUtil.getServerImagePath(item.getPortraitPath()),null, item.getAccountName());
                } else {
                    String name = item.getAccountName().substring(length - 2, length);
                    headImg.loadImageFromURLWithUserName(SuperStuTalkListActivity.this,ImageLoaderUtil.getServerImagePath(item.getPortraitPath()),null, name);

                }
            }

            if ("1".equals(Constants.ROLE_TYPE)) {

            } else if ("3".equals(Constants.ROLE_TYPE)) {
                // 我的精灵空间 孩子听说完精灵 看不到录音时长
                voiceTimeTv.setVisibility(View.GONE);
            }

            nameTv.setText(item.getAccountName());
            schoolTv.setText(item.getSchoolName());
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // Only the first ten characters of the creation time are shown. An empty value
                // leaves whatever the recycled view held.
                createTimeTv.setText(item.getCreateTime().substring(0, 10));
            }
            browseTv.setText(getString(R.string.super_talk_browse) + item.getPlayTotal());
            commentTv.setText(getString(R.string.super_talk_comment) + item.getCommentTotal());
            likeTv.setText(getString(R.string.super_talk_like) + item.getThumbsUpTotal());
            // The liked state comes from the server as the string "true". Any other value shows
            // the unliked icon.
            if (item.getIsThumbsUp().equals("true")){
                imageview_like.setImageResource(R.mipmap.ic_super_liked_already);
            }else {
                imageview_like.setImageResource(R.mipmap.ic_super_like);
            }

            //精灵类型
            if (item.getType() == 3) {
                //音频
                videoLayout.setVisibility(View.GONE);
                // Type 3 is an audio post. Every other type is treated as video.
                voiceLayout.setVisibility(View.VISIBLE);

                if (item.getDuration() != null && !TextUtils.isEmpty(item.getDuration())) {
                    // The duration is parsed as an integer and shown through
                    // DateUtil.formatDuration. A missing duration hides the label.
                    int duration = Integer.parseInt(item.getDuration());
                    voiceTimeTv.setVisibility(View.VISIBLE);
                    voiceTimeTv.setText(DateUtil.formatDuration(duration));
                } else {
                    voiceTimeTv.setVisibility(View.GONE);
                }

                voiceImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点击到了不同的item
                        if (currentPlayingPosition != position) {
                            // On a tap on a different row, any playing clip is stopped and reset
                            // first, because setDataSource is accepted only after a reset.
                            if (isVoicePlaying) {
                                mMediaPlayer.stop();
                                mMediaPlayer.reset();

                            }
                            if (animDrawable != null) {
                                animDrawable.stop();
                                animDrawable.selectDrawable(0);
                            }
                            // Takes over this row's icon animation, so the prepared and completion
                            // listeners animate the row that was tapped.
                            animDrawable = (AnimationDrawable) voiceImg.getDrawable();

                            Uri uri = Uri.parse("http://media.school-app.example/" + item.getUrl());
                            try {
                                mMediaPlayer.setDataSource(SuperStuTalkListActivity.this, uri);
                                // prepareAsync() buffers the remote audio off the UI thread;
                                // playback and the animation start in the prepared listener.
                                mMediaPlayer.prepareAsync();

                                // The playing state and the play report are recorded when the clip
                                // is requested, before preparation finishes.
                                isVoicePlaying = true;
                                currentPlayingPosition = position;

                                uploadPlayRecord(item.getSpeakId(), position);

                            } catch (IOException e) {
                                // After a failed setDataSource, the player is reset and
                                // currentPlayingPosition is left unchanged, so the next tap on
                                // this row tries again.
                                e.printStackTrace();
                                mMediaPlayer.reset();
                            }

                        } else {
                            // On a tap on the row already selected, playback is toggled between
                            // pause and resume without reloading the clip.
                            isVoicePlaying = true;
                            if (mMediaPlayer.isPlaying()) {
                                mMediaPlayer.pause();
                                animDrawable.stop();
                            } else {
                                mMediaPlayer.start();
                                animDrawable.start();
                            }

                        }
                    }
                });

            } else {
                // Video rows hide the voice controls and hand the post's URL to the embedded
                // player, using the account name as the title.
                voiceLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);

                //第一个参数：播放地址
                //第二个参数：视频类型
                //第三个参数：视频标题
                videoPlayer.setUp("http://media.school-app.example/" + item.getUrl(), 1, item.getAccountName());
                // The first-frame image, when present, becomes the player's thumbnail and is
                // cached in memory and on disk.
                if (!TextUtils.isEmpty(item.getFirstFrameUrl())) {

                    String imageurl = "http://media.school-app.example/" + item.getFirstFrameUrl();

                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .build();

                    ImageLoader.getInstance().displayImage(imageurl, videoPlayer.thumbImageView, options, null);
                }

                // Each time the video player starts, one play is reported for this post.
                videoPlayer.setSuperPlayerListener(new SuperPlayerListener() {
                    @Override
                    public void onStart() {

                        uploadPlayRecord(item.getSpeakId(), position);

                    }
                });
            }

            // Tapping anywhere on the row opens the detail screen with the whole post passed as an
            // extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(SuperStuTalkListActivity.this, SuperStuTalkDetailActivity.class);
                    intent.putExtra("SuperStuTalkContent",item);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Registered only for role "1", for the action set up in initContentView, and closes this
     * screen when a publish succeeds.
     */
    class FinishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //学生发表精灵成功后 关闭当前页面

            finish();
        }
    }

}
