/*
 * Turns a list of SuperMsg messages, which are comments and thumbs-up on a speak, an analysis, an
 * exam or a topic, into list rows that use up to four layouts. getItemViewType picks a layout for
 * each position from the global Constants.ROLE_TYPE and the message's speak, analysis, parent and
 * target-type fields. getView then inflates or reuses a row of that layout and fills it through
 * the matching holder class kept in the view's tag. Most text fields take the comment value and
 * fall back to the thumbs-up value when the comment value is empty. getViewTypeCount reads the
 * same role value, so the count covers every type id that getItemViewType can return.
 */
package com.telrolor.common.superstu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.Constants;
import com.zenmevan.imageselector.adapter.BaseAdapter;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.SuperMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * @discription:相关评论和点赞消息
 */

public class CommentOrLikeAdapter extends BaseAdapter<SuperMsg> {
    /**
     * Used in getView to read the student label from string resources.
     */
    Context mContext;
    /**
     * Built once from the constructor's context and reused for every row that has to be inflated.
     */
    LayoutInflater mInflater;
    /**
     * These four ints are view-type ids that the list uses to recycle rows. They must stay within
     * 0 to getViewTypeCount()-1. Id 3 (topic) is produced only under role "3", which is the only
     * role where the count is 4.
     */
    private static final int type_voice = 0;//语音
    private static final int type_vedio = 1;//视频
    private static final int type_commented = 2;//评论
    private static final int type_topic=3;
    /**
     * Overwritten on every getItemViewType call, so it holds only the most recently computed type.
     * getView declares its own local type and does not read this field.
     */
    int type =2;
    /**
     * Set to the list passed to the constructor. getItemViewType and getView index this list
     * directly, while the row count comes from the superclass.
     */
    List<SuperMsg> listData = new ArrayList<>();
    /**
     * Loader used for the video first-frame images. The portrait views load through their own
     * loadImageFromURL instead.
     */
    private ImageLoader imgLoader = ImageLoader.getInstance();

    /**
     * The same context and list go to BaseAdapter, and they are also kept here for inflating rows
     * and for indexing by position.
     */
    public CommentOrLikeAdapter(Context context, ArrayList<SuperMsg> models) {
        super(context, models);
        this.mContext = context;
        this.listData = models;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * getCount, getItem and getItemId all hand off to BaseAdapter unchanged.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // The first test is implied by the second, so 4 is returned exactly when the role is "3".
        // Role "1" or any other role gives 3, which covers ids 0 to 2 (voice, video and comment).
        if(!"1".equals(Constants.ROLE_TYPE)&&"3".equals(Constants.ROLE_TYPE)){
            return 4;
        }else
            return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // This is the default. For any role other than "1" or "3", every row is a plain comment
        // row.
        type = type_commented;
        // Under role "1", a speak type of "3" gives voice and "2" gives video. Any other speak
        // type leaves the default.
        if("1".equals(Constants.ROLE_TYPE)) {
            SuperMsg m = listData.get(position);
            if (m != null) {
                if (m.getSpeak() != null) {
                    if (m.getSpeak().getSpeakType().equals("3")) {
                        type = type_voice;
                    } else if (m.getSpeak().getSpeakType().equals("2")) {
                        type = type_vedio;
                    }
                }
                if (m != null) {
                    // The analysis is checked after the speak, so when both are present the
                    // analysis type wins. "3" maps to voice, and both "1" and "2" map to video.
                    if (m.getAnalysis() != null) {
                        if (m.getAnalysis().getAnalysisType().equals("3")) {
                            type = type_voice;
                        } else if (m.getAnalysis().getAnalysisType().equals("2")) {
                            type = type_vedio;
                        }else if(m.getAnalysis().getAnalysisType().equals("1")){
                            type = type_vedio;
                        }
                    }
                }
            }
            // A parent comment overrides any media type. For example, speak type "3" with a parent
            // gives 2 (comment) rather than 0 (voice), so the row uses the layout that quotes the
            // parent.
            if (m.getParent() != null) {
                type = type_commented;
            }
        }else if("3".equals(Constants.ROLE_TYPE)){
            // Under role "3", only the speak type sets the media type. The analysis is not
            // consulted here.
            SuperMsg m = listData.get(position);
            if (m != null) {
                if (m.getSpeak() != null) {
                    if (m.getSpeak().getSpeakType().equals("3")) {
                        type = type_voice;
                    } else if (m.getSpeak().getSpeakType().equals("2")) {
                        type = type_vedio;
                    }
                }
            }
            // An empty target type keeps whatever the speak alone decided.
            if(TextUtils.isEmpty(m.getComment_target_type()))
                return type;
            // "xb_speak" together with a parent gives a comment row, and "parent_topic" gives a
            // topic row whatever the speak said. For example, speak type "2" with "parent_topic"
            // returns 3, not 1.
            if(m.getParent()!=null && m.getComment_target_type().equals("xb_speak")){
                type = type_commented;
            }else if(m.getComment_target_type().equals("parent_topic")){
                type = type_topic;
            }
        }
        return type;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The message is read from listData by the same position the list passed in.
        SuperMsg m = listData.get(position);
        // The type is recomputed for this position so the holder chosen here matches the layout
        // type the list used for recycling.
        final int type = getItemViewType(position);
        // Only the holder that matches the type is ever assigned. The other three stay null for
        // this call.
        ViewHolder viewHolderStandorad = null;
        ViewHolderVoice viewHolderRK = null;
        ViewHolderVideo viewHolderTP = null;
        ViewHolderTopic viewHolderTopic=null;
        StringBuffer buffer;
        // A recycled view is kept only if its tag is the holder class for this type. Otherwise it
        // is dropped so the block below inflates a fresh row rather than casting the wrong holder.
        if (convertView != null) {
            if (type == type_commented) {
                viewHolderStandorad = (convertView.getTag() instanceof ViewHolder)? (ViewHolder) convertView.getTag():null;
                if (viewHolderStandorad == null)
                    convertView = null;
            } else if (type == type_voice) {
                viewHolderRK = (convertView.getTag() instanceof ViewHolderVoice) ?
                        (ViewHolderVoice) convertView.getTag() : null;
                if (viewHolderRK == null)
                    convertView = null;
            } else if (type == type_vedio) {
                viewHolderTP = (convertView.getTag() instanceof ViewHolderVideo) ?
                        (ViewHolderVideo) convertView.getTag() : null;
                if (viewHolderTP == null)
                    convertView = null;
            } else if (type == type_topic) {
                viewHolderTopic = (convertView.getTag() instanceof ViewHolderTopic) ?
                        (ViewHolderTopic) convertView.getTag() : null;
                if (viewHolderTopic == null)
                    convertView = null;
            }

        }
        // Each new row is inflated without a parent, given a holder that looks its child views up
        // once, and tagged with that holder so later calls can reuse it.
        if (convertView == null) {
            if (type == type_commented) {
                convertView = mInflater.inflate(R.layout.item_superstu_comment, null);
                viewHolderStandorad = new ViewHolder(convertView);
                convertView.setTag(viewHolderStandorad);
            } else if (type == type_voice) {
                convertView = mInflater.inflate(R.layout.item_superstu_comment_voice, null);
                viewHolderRK = new ViewHolderVoice(convertView);
                convertView.setTag(viewHolderRK);
            } else if (type == type_vedio) {
                convertView = mInflater.inflate(R.layout.item_superstu_comment_vedio, null);
                viewHolderTP = new ViewHolderVideo(convertView);
                convertView.setTag(viewHolderTP);
            }else if (type == type_topic) {
                convertView = mInflater.inflate(R.layout.item_msg_topic, null);
                viewHolderTopic = new ViewHolderTopic(convertView);
                convertView.setTag(viewHolderTopic);
            }
        } else {
            // On this path the tag already passed the instanceof check above, so these casts
            // repeat that lookup.
            if (type == type_commented) {
                viewHolderStandorad = (ViewHolder) convertView.getTag();
            } else if (type == type_voice) {
                viewHolderRK = (ViewHolderVoice) convertView.getTag();
            } else if (type == type_vedio) {
                viewHolderTP = (ViewHolderVideo) convertView.getTag();
            }else if (type == type_topic) {
                viewHolderTopic = (ViewHolderTopic) convertView.getTag();
            }
        }

        // 赋值
       if (type == type_commented) {
           // Collects the display name: the commenter's name if present, otherwise the liker's
           // name.
           buffer = new StringBuffer();
           // For exam rows the date, school, text and portrait all prefer comment values over
           // thumbs-up values. The row also quotes the parent comment.
           if(m.getExam()!=null){
               if(!TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getCommentName());
               }else if(!TextUtils.isEmpty(m.getThumbsUpName())){
                   buffer.append(m.getThumbsUpName());
               }
               viewHolderStandorad.tv_name.setText(buffer.toString());
               if (!TextUtils.isEmpty(m.getCommentCreateTime())) {
                   // substring(0,10) keeps the first ten characters of the time string. A
                   // non-empty value shorter than ten characters throws
                   // StringIndexOutOfBoundsException.
                   viewHolderStandorad.tv_date.setText(m.getCommentCreateTime().substring(0,10));
               } else {
                   if (!TextUtils.isEmpty(m.getThumbsUpCreateTime())) {
                       viewHolderStandorad.tv_date.setText(m.getThumbsUpCreateTime().substring(0,10));
                   }
               }
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderStandorad.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderStandorad.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderStandorad.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderStandorad.tv_comment.setText(m.getCommentContent());
               }
               // The parent is read without a null check, so an exam row has to carry a parent.
               // The text reads "@" plus the parent's name, followed by its school in parentheses
               // and a colon.
               viewHolderStandorad.tv_blogger_info.setText("@"+m.getParent().getCommentName()+" ("+m.getParent().getCommentSchoolName()+"):");
               viewHolderStandorad.tv_comment_content.setText(m.getParent().getCommentContent());
               // Without a portrait path the image view is cleared, so a recycled view does not
               // keep the previous portrait.
               if (!TextUtils.isEmpty(m.getCommentPortraitPath())) {
                   viewHolderStandorad.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               } else {
                   ImageLoader.getInstance().cancelDisplayTask(viewHolderStandorad.iv_portrait);
                   viewHolderStandorad.iv_portrait.setImageDrawable(null);
               }

           }else if(m.getAnalysis()!=null){
               if(!TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getCommentName());
               }else if(!TextUtils.isEmpty(m.getThumbsUpName())){
                   buffer.append(m.getThumbsUpName());
               }
               viewHolderStandorad.tv_name.setText(buffer.toString());
               if (!TextUtils.isEmpty(m.getCommentCreateTime())) {
                   viewHolderStandorad.tv_date.setText(m.getCommentCreateTime().substring(0,10));
               } else {
                   if (!TextUtils.isEmpty(m.getThumbsUpCreateTime())) {
                       viewHolderStandorad.tv_date.setText(m.getThumbsUpCreateTime().substring(0,10));
                   }
               }
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderStandorad.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderStandorad.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderStandorad.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderStandorad.tv_comment.setText(m.getCommentContent());
               }
               if (!TextUtils.isEmpty(m.getCommentPortraitPath())) {
                   viewHolderStandorad.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               } else {
                   ImageLoader.getInstance().cancelDisplayTask(viewHolderStandorad.iv_portrait);
                   viewHolderStandorad.iv_portrait.setImageDrawable(null);
               }

           }else if(m.getAnalysis()!=null){
               if(!TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getCommentName());
               }
               viewHolderStandorad.tv_name.setText(buffer.toString());
               viewHolderStandorad.tv_date.setText(m.getCommentCreateTime().substring(0,10));
               if(!TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderStandorad.tv_school.setText(m.getCommentSchoolName());
               }
               if(!TextUtils.isEmpty(m.getCommentContent())){
                   viewHolderStandorad.tv_comment.setText(m.getCommentContent());
               }
               if (!TextUtils.isEmpty(m.getCommentPortraitPath())) {
                   viewHolderStandorad.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               } else {
                   ImageLoader.getInstance().cancelDisplayTask(viewHolderStandorad.iv_portrait);
                   viewHolderStandorad.iv_portrait.setImageDrawable(null);
               }

           }else {
               if(TextUtils.isEmpty(m.getCommentName())){
                   // When the comment name is empty, the liker's name is appended even if it is
                   // null.
                   buffer.append(m.getThumbsUpName());
               }else{
                   buffer.append(m.getCommentName());
               }
               viewHolderStandorad.tv_name.setText(buffer.toString());
               if (m.getSpeak() != null&&!TextUtils.isEmpty(m.getSpeak().getSpeakCreateTime())) {
                   viewHolderStandorad.tv_date.setText(m.getSpeak().getSpeakCreateTime().substring(0,10));
               }
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderStandorad.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderStandorad.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderStandorad.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderStandorad.tv_comment.setText(m.getCommentContent());
               }
               // As in the exam branch, the parent is dereferenced directly, so these rows must
               // carry a parent.
               viewHolderStandorad.tv_blogger_info.setText("@"+m.getParent().getCommentName()+" ("+m.getParent().getCommentSchoolName()+"):");
               viewHolderStandorad.tv_comment_content.setText(m.getParent().getCommentContent());
               // The portrait uses the comment portrait path and falls back to the thumbs-up path.
               // The view is not cleared here, because one of the two paths is always loaded.
               if(TextUtils.isEmpty(m.getCommentPortraitPath())){
                   viewHolderStandorad.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
               }else{
                   viewHolderStandorad.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               }

           }
        } else if( type == type_voice){
           // Voice rows are filled from the speak when present, otherwise from the analysis. If a
           // message has neither, the holder keeps what it showed before.
           if(m.getSpeak()!=null){
               buffer = new StringBuffer();
               if(TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getThumbsUpName());
               }else{
                   buffer.append(m.getCommentName());
               }
               //非家长
               if(!TextUtils.isEmpty(m.getCommentCatagory())) {
                   if (m.getCommentCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               //非家长
               if(!TextUtils.isEmpty(m.getThumbsUpCatagory())) {
                   if (m.getThumbsUpCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               viewHolderRK.tv_name.setText(buffer.toString());
               // The speak's creation time is cut to ten characters without an empty check. It
               // must therefore be present and at least ten characters long.
               viewHolderRK.tv_date.setText(m.getSpeak().getSpeakCreateTime().substring(0,10));
               //学校
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderRK.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderRK.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderRK.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderRK.tv_comment.setText(m.getCommentContent());
               }
               // Quotes the speak's author and school as "@name (school):". This is the author of
               // the item that was commented on or liked, not the commenter.
               viewHolderRK.tv_blogger_info.setText("@"+m.getSpeak().getSpeakName()+" ("+m.getSpeak().getSpeakSchoolName()+"):");
               //头像
               if(TextUtils.isEmpty(m.getCommentPortraitPath())){
                   viewHolderRK.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
               }else{
                   viewHolderRK.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               }
           }else if(m.getAnalysis()!=null){
               // The analysis variant mirrors the speak variant. It takes its date from the
               // analysis creation time and quotes the account name and analysis school.
               buffer = new StringBuffer();
               if(TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getThumbsUpName());
               }else{
                   buffer.append(m.getCommentName());
               }
               //非家长
               if(!TextUtils.isEmpty(m.getCommentCatagory())) {
                   if (m.getCommentCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               //非家长
               if(!TextUtils.isEmpty(m.getThumbsUpCatagory())) {
                   if (m.getThumbsUpCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               viewHolderRK.tv_name.setText(buffer.toString());
               // The analysis creation time must have at least ten characters, because it is cut
               // without a length check.
               viewHolderRK.tv_date.setText(m.getAnalysis().getAnalysisCreateTime().substring(0,10));
               //学校
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderRK.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderRK.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderRK.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderRK.tv_comment.setText(m.getCommentContent());
               }
               viewHolderRK.tv_blogger_info.setText("@"+m.getAnalysis().getAccountName()+" ("+m.getAnalysis().getAnalysisSchoolName()+"):");
               //头像
               if(TextUtils.isEmpty(m.getCommentPortraitPath())){
                   viewHolderRK.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
               }else{
                   viewHolderRK.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               }
           }
        }else if(type == type_vedio){
           if(m.getSpeak()!=null){
               // Video rows fill the same fields as voice rows and also set a preview image in
               // iv_first_frame.
               buffer = new StringBuffer();
               if(TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getThumbsUpName());
               }else{
                   buffer.append(m.getCommentName());
               }
               //非家长
               if(!TextUtils.isEmpty(m.getCommentCatagory())) {
                   if (m.getCommentCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               //非家长
               if(!TextUtils.isEmpty(m.getThumbsUpCatagory())) {
                   if (m.getThumbsUpCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               viewHolderTP.tv_name.setText(buffer.toString());
               viewHolderTP.tv_date.setText(m.getSpeak().getSpeakCreateTime().substring(0,10));
               //学校
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderTP.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderTP.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderTP.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderTP.tv_comment.setText(m.getCommentContent());
               }
               viewHolderTP.tv_blogger_info.setText("@"+m.getSpeak().getSpeakName()+" ("+m.getSpeak().getSpeakSchoolName()+"):");
               //头像
               if(TextUtils.isEmpty(m.getCommentPortraitPath())){
                   viewHolderTP.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
               }else{
                   viewHolderTP.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               }
               // The first frame comes from the speak's first-frame URL, converted to a server
               // path and loaded by the shared ImageLoader.
               imgLoader.displayImage(ImageLoaderUtil.getServerImagePath(m.getSpeak().getSpeakFirstFrameUrl()), viewHolderTP.iv_first_frame);

           }else if(m.getAnalysis()!=null){
               // The analysis variant quotes the analysis account and school and dates the row by
               // the analysis creation time.
               buffer = new StringBuffer();
               if(TextUtils.isEmpty(m.getCommentName())){
                   buffer.append(m.getThumbsUpName());
               }else{
                   buffer.append(m.getCommentName());
               }
               //非家长
               if(!TextUtils.isEmpty(m.getCommentCatagory())) {
                   if (m.getCommentCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               //非家长
               if(!TextUtils.isEmpty(m.getThumbsUpCatagory())) {
                   if (m.getThumbsUpCatagory().equals("1")) {
                       buffer.append(mContext.getResources().getString(R.string.student));
                   }
               }
               viewHolderTP.tv_name.setText(buffer.toString());
               viewHolderTP.tv_date.setText(m.getAnalysis().getAnalysisCreateTime().substring(0,10));
               //学校
               if(TextUtils.isEmpty(m.getCommentSchoolName())){
                   viewHolderTP.tv_school.setText(m.getThumbsUpSchoolName());
               }else{
                   viewHolderTP.tv_school.setText(m.getCommentSchoolName());
               }
               if(TextUtils.isEmpty(m.getCommentContent())){
                   if(!TextUtils.isEmpty(m.getThumbsUpMsg())){
                       viewHolderTP.tv_comment.setText(m.getThumbsUpMsg());
                   }
               }else{
                   viewHolderTP.tv_comment.setText(m.getCommentContent());
               }
               viewHolderTP.tv_blogger_info.setText("@"+m.getAnalysis().getAccountName()+" ("+m.getAnalysis().getAnalysisSchoolName()+"):");
               //头像
               if(TextUtils.isEmpty(m.getCommentPortraitPath())){
                   viewHolderTP.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
               }else{
                   viewHolderTP.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
               }
               // When there is no analysis URL, the default play background is shown. This
               // replaces any frame left in a recycled row.
               if(!TextUtils.isEmpty(m.getAnalysis().getAnalysisUrl())){
                   imgLoader.displayImage(ImageLoaderUtil.getServerImagePath(m.getAnalysis().getAnalysisUrl()), viewHolderTP.iv_first_frame);
               }else{
                   viewHolderTP.iv_first_frame.setImageResource(R.mipmap.default_play_bg);
               }

           }
        }else if(type ==type_topic){//学生对问题讨论的评论
           // Topic rows build the name the same way as voice and video rows, including the student
           // label for category "1".
           StringBuffer stringbufferTopic = new StringBuffer();
           if(TextUtils.isEmpty(m.getCommentName())){
               stringbufferTopic.append(m.getThumbsUpName());
           }else{
               stringbufferTopic.append(m.getCommentName());
           }
           //非家长
           if(!TextUtils.isEmpty(m.getCommentCatagory())) {
               if (m.getCommentCatagory().equals("1")) {
                   stringbufferTopic.append(mContext.getResources().getString(R.string.student));
               }
           }
           //非家长
           if(!TextUtils.isEmpty(m.getThumbsUpCatagory())) {
               if (m.getThumbsUpCatagory().equals("1")) {
                   stringbufferTopic.append(mContext.getResources().getString(R.string.student));
               }
           }
           viewHolderTopic.tv_name.setText(stringbufferTopic.toString());
           // The date is set only when the comment has a creation time. Otherwise a recycled row
           // keeps its earlier date.
           if(!TextUtils.isEmpty(m.getCommentCreateTime())){
               viewHolderTopic.tv_date.setText(m.getCommentCreateTime().substring(0,10));
           }
           if(TextUtils.isEmpty(m.getCommentContent())){
               if(!TextUtils.isEmpty(m.getThumbsUpMsg()))
                   viewHolderTopic.tv_comment.setText(m.getThumbsUpMsg());
           }else{
               viewHolderTopic.tv_comment.setText(m.getCommentContent());
           }
           //头像
           if(TextUtils.isEmpty(m.getCommentPortraitPath())){
               viewHolderTopic.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getThumbsUpPortraitPath()));
           }else{
               viewHolderTopic.iv_portrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getCommentPortraitPath()));
           }
           // The parent block is filled only when a parent exists. Within it, the parent's date
           // and portrait are set only when their values are non-empty, while the name and content
           // are always written.
           if(m.getParent()!=null){
               viewHolderTopic.tv_name_parent.setText("@"+m.getParent().getCommentName());
               if(!TextUtils.isEmpty(m.getParent().getCommentCreateTime())){
                   viewHolderTopic.tv_date_parent.setText(m.getParent().getCommentCreateTime().substring(0,10));
               }
               if(!TextUtils.isEmpty(m.getParent().getCommentPortraitPath())){
                   viewHolderTopic.iv_portrait_parent.loadImageFromURL(ImageLoaderUtil.getServerImagePath(m.getParent().getCommentPortraitPath()));
               }
               viewHolderTopic.tv_comment_parent.setText(m.getParent().getCommentContent());

           }
        }
        // Returns either the reused view or the newly inflated one, with its holder fields filled
        // for this position.
        return convertView;
    }
    /**
     * Caches the child views of the item_superstu_comment layout. The tv_blogger_info and
     * tv_comment_content pair shows the quoted parent comment.
     */
    public static class ViewHolder {
        public View rootView;
        public SYNCCircleImageView iv_portrait;
        public TextView tv_name;
        public ImageView iv_gender;
        public TextView tv_zodiac;
        public TextView tv_school;
        public TextView tv_date;
        public TextView tv_comment;
        public TextView tv_blogger_info;
        public TextView tv_comment_content;
        /**
         * Looks each child view up by id once, so that later binds only read fields.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_portrait = (SYNCCircleImageView) rootView.findViewById(R.id.iv_portrait);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_gender = (ImageView) rootView.findViewById(R.id.iv_gender);
            this.tv_zodiac = (TextView) rootView.findViewById(R.id.tv_zodiac);
            this.tv_school = (TextView) rootView.findViewById(R.id.tv_school);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.tv_blogger_info = (TextView) rootView.findViewById(R.id.tv_blogger_info);
            this.tv_comment_content = (TextView) rootView.findViewById(R.id.tv_comment_content);

        }
    }
    /**
     * Holder for the voice layout. It has the same views as ViewHolder except the quoted-content
     * text.
     */
    public static class ViewHolderVoice {
        public View rootView;
        public SYNCCircleImageView iv_portrait;
        public TextView tv_name;
        public ImageView iv_gender;
        public TextView tv_zodiac;
        public TextView tv_school;
        public TextView tv_date;
        public TextView tv_comment;
        public TextView tv_blogger_info;


        /**
         * Every lookup runs against the inflated voice layout, so a missing id leaves that field
         * null.
         */
        public ViewHolderVoice(View rootView) {
            this.rootView = rootView;
            this.iv_portrait = (SYNCCircleImageView) rootView.findViewById(R.id.iv_portrait);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_gender = (ImageView) rootView.findViewById(R.id.iv_gender);
            this.tv_zodiac = (TextView) rootView.findViewById(R.id.tv_zodiac);
            this.tv_school = (TextView) rootView.findViewById(R.id.tv_school);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.tv_blogger_info = (TextView) rootView.findViewById(R.id.tv_blogger_info);

        }
    }
    /**
     * Holder for the video layout. It extends the voice set with iv_first_frame, which receives
     * the preview image.
     */
    public static class ViewHolderVideo {
        public View rootView;
        public SYNCCircleImageView iv_portrait;
        public TextView tv_name;
        public ImageView iv_gender;
        public TextView tv_zodiac;
        public TextView tv_school;
        public TextView tv_date;
        public TextView tv_comment;
        public TextView tv_blogger_info;
        public ImageView iv_first_frame;


        /**
         * Looks the video layout's views up once, including the first-frame image.
         */
        public ViewHolderVideo(View rootView) {
            this.rootView = rootView;
            this.iv_portrait = (SYNCCircleImageView) rootView.findViewById(R.id.iv_portrait);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_gender = (ImageView) rootView.findViewById(R.id.iv_gender);
            this.tv_zodiac = (TextView) rootView.findViewById(R.id.tv_zodiac);
            this.tv_school = (TextView) rootView.findViewById(R.id.tv_school);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.tv_blogger_info = (TextView) rootView.findViewById(R.id.tv_blogger_info);
            this.iv_first_frame = (ImageView) rootView.findViewById(R.id.iv_first_frame);
        }
    }
    /**
     * Holder for the topic layout. In place of the school and quoted-author text, it carries a
     * separate parent block with its own portrait, name, date and content.
     */
    public static class ViewHolderTopic {
        public View rootView;
        public SYNCCircleImageView iv_portrait;
        public TextView tv_name;
        public ImageView iv_gender;
        public TextView tv_zodiac;
        public TextView tv_exam_name;
        public TextView tv_date;
        public TextView tv_comment;
        public TextView tv_name_parent;
        public TextView tv_date_parent;
        public TextView tv_comment_parent;
        public SYNCCircleImageView iv_portrait_parent;


        /**
         * The parent-block views are looked up here because getView writes them whenever the
         * message has a parent.
         */
        public ViewHolderTopic(View rootView) {
            this.rootView = rootView;
            this.iv_portrait = (SYNCCircleImageView) rootView.findViewById(R.id.iv_portrait);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_gender = (ImageView) rootView.findViewById(R.id.iv_gender);
            this.tv_zodiac = (TextView) rootView.findViewById(R.id.tv_zodiac);
            this.tv_exam_name = (TextView) rootView.findViewById(R.id.tv_exam_name);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
            this.iv_portrait_parent = (SYNCCircleImageView) rootView.findViewById(R.id.iv_portrait_parent);
            this.tv_name_parent = (TextView) rootView.findViewById(R.id.tv_name_parent);
            this.tv_date_parent = (TextView) rootView.findViewById(R.id.tv_date_parent);
            this.tv_comment_parent = (TextView) rootView.findViewById(R.id.tv_comment_parent);
        }
    }
}
