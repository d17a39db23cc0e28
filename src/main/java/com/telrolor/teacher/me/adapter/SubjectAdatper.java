/*
 * Backs a grid of subject buttons. Each row is a button labelled with a SubjectName's name, and a
 * tap calls the listener's click with the row's position, which the caller maps back to its own
 * list.
 */
package com.telrolor.teacher.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.telrolor.R;
import com.telrolor.teacher.me.entity.SubjectName;

import java.util.List;

/**
 * The subjects of the subject dialog's grid, a button each; a tap on one is handed to the
 * listener with its position.
 */
public class SubjectAdatper extends BaseAdapter {

    private Context mContext;
    private List<SubjectName> mData;
    private OnClickExtendListener mOnClickExtendListener;

    public SubjectAdatper(Context context, List<SubjectName> data) {
        mContext = context;
        mData = data;
    }

    public void setOnClickExtendListener(OnClickExtendListener onClickExtendListener) {
        mOnClickExtendListener = onClickExtendListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing and getView is never reached.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no holder is
        // needed.
        View itemView = View.inflate(mContext, R.layout.classinfo_glist, null);
        Button subjectButton = (Button) itemView.findViewById(R.id.classinfo_list_button);
        subjectButton.setText(mData.get(position).name);
        subjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set before the first tap, because it is called without a
                // null check.
                mOnClickExtendListener.click(position);
            }
        });
        return itemView;
    }

    public interface OnClickExtendListener {
        void click(int pos);
    }
}
