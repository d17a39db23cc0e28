/*
 * Binds the comments on an evaluation to rows that show avatar, commenter name, floor number, date
 * and text. Each row's views are looked up once and kept in a ViewHolder stored as the row's tag.
 * getView reads items from the base class's dataList and reads resources through its context.
 */
package com.telrolor.teacher.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.imageselector.adapter.BaseAdapter;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.entity.RemarkCommentBean;

import java.util.ArrayList;

public class EvaluateCommentAdapter extends BaseAdapter<RemarkCommentBean>
{

    Context mContext;
    LayoutInflater layoutInflater;

    public EvaluateCommentAdapter(Context context, ArrayList<RemarkCommentBean> models)
    {
        super(context, models);
        // Only the inflater is set here; the items and the context come from the base class.
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * This override and the next two only delegate to the base class.
     */
    @Override
    public int getCount()
    {
        return super.getCount();
    }

    @Override
    public Object getItem(int position)
    {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        RemarkCommentBean remarkCommentBean = dataList.get(position);
        ViewHolder viewHolder;
        // A recycled row's holder comes back from its tag; a new row is inflated and tagged only
        // when no row is given.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.item_evaluate_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loads the avatar from the portrait path and passes the account name along with it.
        ImageLoaderUtil.initMainAvatar(this.context, viewHolder.imageview_avatar, remarkCommentBean.getPortraitPath(), remarkCommentBean.getAccountName());

        viewHolder.tv_name_and_major.setText(remarkCommentBean.getAccountName());
        // Puts the floor label after the number with a space between, so floor 3 gives "3 "
        // followed by that label.
        viewHolder.tv_floor.setText(remarkCommentBean.getFloor() + " " + this.context.getResources().getString(R.string.floor));
        // The date shows at most the first ten characters of createTime, or nothing when it is
        // missing.
        String createTime = remarkCommentBean.getCreateTime();
        viewHolder.tv_date.setText(createTime == null ? "" : createTime.substring(0, Math.min(10, createTime.length())));
        viewHolder.tv_content.setText(remarkCommentBean.getContent());

        return convertView;
    }

    /**
     * Caches the five views of a comment row so getView doesn't search the layout again.
     */
    public static class ViewHolder
    {
        public View rootView;
        public SYNCCircleImageView imageview_avatar;
        public TextView tv_name_and_major;
        public TextView tv_floor;
        public TextView tv_date;
        public TextView tv_content;

        public ViewHolder(View rootView)
        {
            this.rootView = rootView;
            this.imageview_avatar = (SYNCCircleImageView) rootView.findViewById(R.id.imageview_avatar);
            this.tv_name_and_major = (TextView) rootView.findViewById(R.id.tv_name_and_major);
            this.tv_floor = (TextView) rootView.findViewById(R.id.tv_floor);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_content = (TextView) rootView.findViewById(R.id.tv_content);

        }
    }


}
