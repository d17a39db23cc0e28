/*
 * List adapter that shows one talk as a header row at position 0, followed by one row per comment.
 * The header plays the talk either as audio, through the MediaPlayer passed in by the caller, or
 * as video, through the embedded player. User actions (like, comment, reply, report, play) are
 * passed to abstract hooks that a subclass implements. The subclass calls onLikeClickSuccess,
 * onCommentClickSuccess or onContentPlaySuccess afterwards to bump the shown totals. Those
 * callbacks rely on contentViewHolder, isAudioReady and animDrawable, which are set only when the
 * header row is bound in getView.
 */
package com.telrolor.common.superstu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevan.util.DateUtil;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.SuperStuComment;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.SuperPlayerListener;

import java.io.IOException;
import java.util.List;

public abstract class SuperStuTalkDetailAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Type passed to onCommentClick when commenting on the talk itself; the id sent with it is the
     * talk's speakId.
     */
    public static final int SUPER_TALK_TYPE_COMMENT = 0;

    /**
     * Type passed to onCommentClick when replying to a comment; the id sent with it is that
     * comment's commentId.
     */
    public static final int SUPER_TALK_TYPE_REPLY = 1;

    private Context context;

    /**
     * Local like state used to choose the value sent to onLikeClick; the shown count changes only
     * through onLikeClickSuccess.
     */
    private boolean isLiked = false;

    private SuperStuTalkContent talkContent;
    private List<SuperStuComment> commentsList;

    /**
     * Holder of the most recently bound header row, which the success callbacks write into; it
     * stays null until position 0 has been bound at least once.
     */
    private TalkContentViewHolder contentViewHolder;

    /**
     * Shared with the caller; replaced with the prepared instance in onPrepared.
     */
    private MediaPlayer mediaPlayer;

    /**
     * False from each reset until the async prepare finishes, so voice taps before then only show
     * a waiting toast.
     */
    private boolean isAudioReady = false;

    /**
     * The voice icon's frame animation, taken from the header's ImageView on each audio bind so
     * playback and completion can start and stop it.
     */
    private AnimationDrawable animDrawable;

    public SuperStuTalkDetailAdapter(Context context, SuperStuTalkContent talkContent, List<SuperStuComment> commentsList, MediaPlayer mediaPlayer) {
        this.context = context;
        this.talkContent = talkContent;
        this.commentsList = commentsList;
        this.mediaPlayer = mediaPlayer;
        // Only the exact string "true" counts as liked; null or any other value starts as not
        // liked.
        this.isLiked = "true".equals(talkContent.getIsThumbsUp());
        // When audio finishes, the animation is stopped and rewound to frame 0 so the icon returns
        // to its idle frame instead of freezing mid-animation.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (animDrawable != null) {
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);
                }
            }
        });
    }

    @Override
    public int getCount() {
        // One extra row for the talk header, so an empty comment list still yields a count of 1.
        return commentsList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Positions shift by one past the header, for example position 3 returns the comment at
        // list index 2.
        return i == 0 ? talkContent : commentsList.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The header ignores the recycled view and inflates a fresh one on every bind, replacing
        // contentViewHolder, so the success callbacks always update the latest header.
        if (i == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_super_talk, viewGroup, false);

            contentViewHolder = new TalkContentViewHolder();
            contentViewHolder.headImg = (SYNCCircleImageView) view.findViewById(R.id.super_talk_head_img);
            contentViewHolder.nameTv = (TextView) view.findViewById(R.id.super_talk_name_tv);
            contentViewHolder.schoolTv = (TextView) view.findViewById(R.id.super_talk_school_tv);
            contentViewHolder.createTimeTv = (TextView) view.findViewById(R.id.super_talk_create_time_tv);
            contentViewHolder.voiceLayout = (RelativeLayout) view.findViewById(R.id.super_talk_voice_rl);
            contentViewHolder.voiceImg = (ImageView) view.findViewById(R.id.super_talk_voice_img);
            contentViewHolder.voiceTimeTv = (TextView) view.findViewById(R.id.super_talk_voice_time_tv);
            contentViewHolder.videoLayout = (RelativeLayout) view.findViewById(R.id.super_talk_video_rl);
            contentViewHolder.videoPlayer = (JCVideoPlayerStandard) view.findViewById(R.id.super_talk_video_player);
            contentViewHolder.browseTv = (TextView) view.findViewById(R.id.super_talk_browse_tv);
            contentViewHolder.commentTv = (TextView) view.findViewById(R.id.super_talk_comment_tv);
            contentViewHolder.likeTv = (TextView) view.findViewById(R.id.super_talk_like_tv);
            contentViewHolder.reportTv = (TextView) view.findViewById(R.id.super_talk_report_tv);

            contentViewHolder.imageview_like = (ImageView) view.findViewById(R.id.imageview_like);

            if (!TextUtils.isEmpty(talkContent.getPortraitPath())) {
                contentViewHolder.headImg.loadImageFromURL("http://media.example/" + talkContent.getPortraitPath());
            } else {
                // Without a portrait, the avatar is drawn from the name: names under three
                // characters are used whole, longer ones by their last two characters, for example
                // a five-character name gives substring(3, 5).
                int len = talkContent.getAccountName().length();
                if (len < 3) {
                    contentViewHolder.headImg.loadImageFromURLWithUserName(context, ImageLoaderUtil.getServerImagePath(talkContent.getPortraitPath()), null, talkContent.getAccountName());
                } else {
                    String username = talkContent.getAccountName().substring(len - 2, len);
                    contentViewHolder.headImg.loadImageFromURLWithUserName(context, ImageLoaderUtil.getServerImagePath(talkContent.getPortraitPath()), null, username);
                }
            }

            contentViewHolder.nameTv.setText(talkContent.getAccountName());
            contentViewHolder.schoolTv.setText(talkContent.getSchoolName());
            if (!TextUtils.isEmpty(talkContent.getCreateTime())) {
                // Shows only the first ten characters; a non-empty value shorter than ten
                // characters would throw StringIndexOutOfBoundsException.
                contentViewHolder.createTimeTv.setText(talkContent.getCreateTime().substring(0, 10));
            }
            // type 3 is an audio talk, anything else is shown as video
            if (talkContent.getType() == 3) {
                contentViewHolder.voiceLayout.setVisibility(View.VISIBLE);
                contentViewHolder.videoLayout.setVisibility(View.GONE);
                if (talkContent.getDuration() != null && !TextUtils.isEmpty(talkContent.getDuration())) {
                    // Duration must be a plain integer string; any other non-empty text throws
                    // NumberFormatException here.
                    int duration = Integer.parseInt(talkContent.getDuration());
                    contentViewHolder.voiceTimeTv.setText(DateUtil.formatDuration(duration));
                } else {
                    contentViewHolder.voiceTimeTv.setVisibility(View.GONE);
                }
                // Each header bind resets the shared player and prepares the talk's audio again
                // asynchronously, so playback state from an earlier bind is discarded.
                try {
                    isAudioReady = false;
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(context, Uri.parse("http://media.example/" + talkContent.getUrl()));
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            isAudioReady = true;
                            SuperStuTalkDetailAdapter.this.mediaPlayer = mediaPlayer;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

                contentViewHolder.voiceImg.setOnClickListener(this);
                // The cast requires the voice ImageView's drawable to be an AnimationDrawable.
                animDrawable = (AnimationDrawable) contentViewHolder.voiceImg.getDrawable();
            } else {
                contentViewHolder.voiceLayout.setVisibility(View.GONE);
                contentViewHolder.videoLayout.setVisibility(View.VISIBLE);
                // Header text is the author's name; the page-specific mode argument is passed
                // through unchanged.
                contentViewHolder.videoPlayer.setUp(
                        "http://media.example/" + talkContent.getUrl(),
                        1,
                        talkContent.getAccountName());
                if(!TextUtils.isEmpty(talkContent.getFirstFrameUrl())){
                    String imageUrl="http://media.example/"+talkContent.getFirstFrameUrl();

                    // The first-frame thumbnail is cached in memory and on disk, so repeated binds
                    // of the header do not refetch it.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
                    ImageLoader.getInstance().displayImage(imageUrl,contentViewHolder.videoPlayer.thumbImageView,options,null);
                }
                // Starting the video reports the play through the same onContentPlay hook used by
                // the audio button.
                contentViewHolder.videoPlayer.setSuperPlayerListener(new SuperPlayerListener() {
                    @Override
                    public void onStart() {
                        onContentPlay();
                    }
                });
            }
            // Each counter label is its string resource with the raw total appended directly.
            contentViewHolder.browseTv.setText(context.getString(R.string.super_talk_browse) + talkContent.getPlayTotal());
            contentViewHolder.commentTv.setText(context.getString(R.string.super_talk_comment) + talkContent.getCommentTotal());
            contentViewHolder.likeTv.setText(context.getString(R.string.super_talk_like) + talkContent.getThumbsUpTotal());

            //设置点赞的图片状态
            if (talkContent.getIsThumbsUp() != null) {
                if (talkContent.getIsThumbsUp().equals("true")) {
                    contentViewHolder.imageview_like.setImageResource(R.mipmap.ic_super_liked_already);
                } else {
                    contentViewHolder.imageview_like.setImageResource(R.mipmap.ic_super_like);
                }
            }

            contentViewHolder.commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Commenting on the talk uses the talk's speakId as the target id.
                    onCommentClick(SUPER_TALK_TYPE_COMMENT, talkContent.getSpeakId());
                }
            });

            contentViewHolder.imageview_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLiked starts from getIsThumbsUp and is flipped locally on every tap,
                    // whether or not the request succeeds.
                    onLikeClick(!isLiked);
                    isLiked = !isLiked;
                }
            });

            // Tapping the like label toggles exactly like tapping the like image.
            contentViewHolder.likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLikeClick(!isLiked);
                    isLiked = !isLiked;
                }
            });
            // Report taps go to this adapter's own onClick, which builds the report dialog.
            contentViewHolder.reportTv.setOnClickListener(this);
        } else {
            final TalkCommentViewHolder commentViewHolder;
            // A recycled view is reused only if its tag is a comment holder; header views never
            // get a tag, so a header passed in as convertView makes this branch inflate a new
            // comment row.
            if (view != null && view.getTag() != null && view.getTag().getClass().equals(TalkCommentViewHolder.class)) {
                commentViewHolder = (TalkCommentViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_super_talk_comment, viewGroup, false);
                commentViewHolder = new TalkCommentViewHolder();
                commentViewHolder.headImg = (SYNCCircleImageView) view.findViewById(R.id.super_comment_head_img);
                commentViewHolder.nameTv = (TextView) view.findViewById(R.id.super_comment_name_tv);
                commentViewHolder.schoolTv = (TextView) view.findViewById(R.id.super_comment_school_tv);
                commentViewHolder.timeTv = (TextView) view.findViewById(R.id.super_comment_time_tv);
                commentViewHolder.floorTv = (TextView) view.findViewById(R.id.super_comment_floor_tv);
                commentViewHolder.replyTv = (TextView) view.findViewById(R.id.super_comment_reply_tv);
                commentViewHolder.contentTv = (TextView) view.findViewById(R.id.super_comment_content_tv);
                commentViewHolder.secContentTv = (TextView) view.findViewById(R.id.super_comment_to_content_tv);
                view.setTag(commentViewHolder);
            }

            // Comment rows read list index i - 1 because position 0 is the header.
            final SuperStuComment comment = commentsList.get(i - 1);
            String name = comment.getAccountName();
            // account type 1 is a student
            if (comment.getAccountType() == 1) {
                // The student suffix is appended only to the displayed name; the avatar logic
                // below still reads the raw account name.
                name += context.getString(R.string.super_talk_account_type_student);
            }
            if (!TextUtils.isEmpty(comment.getPortraitPath())) {
                commentViewHolder.headImg.loadImageFromURL("http://media.example/" + comment.getPortraitPath());
            } else {
                int len = comment.getAccountName().length();
                if (len < 3) {
                    commentViewHolder.headImg.loadImageFromURLWithUserName(context, ImageLoaderUtil.getServerImagePath(comment.getPortraitPath()), null, comment.getAccountName());
                } else {
                    String username;
                    // Longer names give students their last two characters as avatar text, while
                    // every other account type shows the parent label string instead.
                    if (comment.getAccountType() == 1) {
                        username = comment.getAccountName().substring(len - 2, len);
                    } else {
                        username = context.getString(R.string.super_talk_account_type_parent);
                    }
                    commentViewHolder.headImg.loadImageFromURLWithUserName(context, ImageLoaderUtil.getServerImagePath(comment.getPortraitPath()), null, username);
                }
            }
            commentViewHolder.nameTv.setText(name);
            commentViewHolder.schoolTv.setText(comment.getAccountSchoolName());
            commentViewHolder.timeTv.setText(comment.getCreateTime());
            // Floor number followed by the floor suffix string.
            commentViewHolder.floorTv.setText(comment.getFloor() + context.getString(R.string.super_talk_comment_floor));
            commentViewHolder.contentTv.setText(comment.getContent());

            // Visibility is set in both branches because recycled rows may still carry the state
            // of a previous comment.
            if (comment.isSecCommentEmpty()) {
                commentViewHolder.secContentTv.setVisibility(View.GONE);
            } else {
                commentViewHolder.secContentTv.setVisibility(View.VISIBLE);
                // The quoted line is built as prefix, parent author name, middle text, then the
                // parent's content.
                String sec_comment = context.getString(R.string.super_talk_sec_comment1) + comment.getParent().getAccountName() + context.getString(R.string.super_talk_sec_comment) + comment.getParent().getContent();
                int secLen = comment.getParent().getAccountName().length();
                Spannable spannable = new SpannableStringBuilder(sec_comment);
                ForegroundColorSpan span = new ForegroundColorSpan(0xFF348DEE);
                // Colors from index 2 up to, but not including, 3 + secLen; for example, a
                // four-character parent name colors indexes 2 through 6.
                spannable.setSpan(span, 2, 3 + secLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentViewHolder.secContentTv.setText(spannable);
            }

            commentViewHolder.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replies target the tapped comment's commentId rather than the talk's id.
                    onCommentClick(SUPER_TALK_TYPE_REPLY, comment.getCommentId());
                }
            });
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.super_talk_voice_img) {
            // Until onPrepared has fired, a tap only shows a toast and does not touch the player.
            if (isAudioReady) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    animDrawable.stop();
                } else {
                    // The play hook fires every time playback starts, including a resume after a
                    // pause, and runs before start.
                    onContentPlay();
                    mediaPlayer.start();
                    animDrawable.start();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.play_audio_waitting), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.super_talk_report_tv) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.super_talk_report);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_report, null);
            dialog.setView(dialogView);
            final Spinner spinner = (Spinner) dialogView.findViewById(R.id.super_report_spinner);
            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The text of the selected spinner entry is what gets reported.
                    onReportClick(spinner.getSelectedItem().toString());
                }
            });
            // Cancel has no listener, so it only dismisses the dialog.
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.create().show();
        }
    }

    /**
     * Called with the chosen report reason after the user confirms the dialog.
     */
    protected abstract void onReportClick(String content);

    /**
     * Receives the state the user wants next, which is the opposite of the current local isLiked.
     */
    protected abstract void onLikeClick(boolean liked);

    /**
     * Receives SUPER_TALK_TYPE_COMMENT with the talk's speakId, or SUPER_TALK_TYPE_REPLY with a
     * comment's commentId.
     */
    protected abstract void onCommentClick(int type, long replyId);

    /**
     * Called when audio starts or resumes and when the video player reports onStart; the subclass
     * can follow up with onContentPlaySuccess.
     */
    protected abstract void onContentPlay();

    /**
     * A successful like bumps the shown total by one, and a successful unlike lowers it by one;
     * the talk keeps the new state for the next rebind of the header.
     */
    public void onLikeClickSuccess(boolean liked) {
        // Stored as the string "true" or "false", so the equals("true") checks in the constructor
        // and getView read it back correctly.
        talkContent.setIsThumbsUp(String.valueOf(liked));
        if (liked) {
            // Writes into the last bound header's views, so the header must have been bound before
            // this callback runs.
            contentViewHolder.imageview_like.setImageResource(R.mipmap.ic_super_liked_already);
            talkContent.setThumbsUpTotal(talkContent.getThumbsUpTotal() + 1);
            contentViewHolder.likeTv.setText(context.getString(R.string.super_talk_like) + talkContent.getThumbsUpTotal());
        } else {
            contentViewHolder.imageview_like.setImageResource(R.mipmap.ic_super_like);
            talkContent.setThumbsUpTotal(talkContent.getThumbsUpTotal() - 1);
            contentViewHolder.likeTv.setText(context.getString(R.string.super_talk_like) + talkContent.getThumbsUpTotal());
        }
    }

    /**
     * Adds one to the comment total and refreshes the header label; it requires contentViewHolder
     * from a prior header bind.
     */
    public void onCommentClickSuccess() {
        talkContent.setCommentTotal(talkContent.getCommentTotal() + 1);
        contentViewHolder.commentTv.setText(context.getString(R.string.super_talk_comment) + talkContent.getCommentTotal());
    }

    /**
     * Adds one to the play total and refreshes the browse label; like the other callbacks, it
     * needs the header to have been bound.
     */
    public void onContentPlaySuccess() {
        talkContent.setPlayTotal(talkContent.getPlayTotal() + 1);
        contentViewHolder.browseTv.setText(context.getString(R.string.super_talk_browse) + talkContent.getPlayTotal());
    }

    /**
     * Views of the single talk header row; it is filled on each bind of position 0 and is never
     * stored as a view tag.
     */
    private class TalkContentViewHolder {
        public SYNCCircleImageView headImg;
        public TextView nameTv;
        public TextView schoolTv;
        public TextView createTimeTv;
        public RelativeLayout voiceLayout;
        public ImageView voiceImg;
        public TextView voiceTimeTv;
        public RelativeLayout videoLayout;
        public JCVideoPlayerStandard videoPlayer;
        public TextView browseTv;
        public TextView commentTv;
        public TextView likeTv;
        public TextView reportTv;
        public ImageView imageview_like;
    }

    /**
     * Views of one comment row; it is stored as the row's tag so recycled comment views skip the
     * findViewById calls.
     */
    private class TalkCommentViewHolder {
        public SYNCCircleImageView headImg;
        public TextView nameTv;
        public TextView schoolTv;
        public TextView timeTv;
        public TextView floorTv;
        public TextView replyTv;
        public TextView contentTv;
        public TextView secContentTv;
    }

}
