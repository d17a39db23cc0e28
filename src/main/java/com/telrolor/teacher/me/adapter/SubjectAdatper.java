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
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData != null ? mData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View view1 = View.inflate(mContext, R.layout.classinfo_glist, null);
        Button bt = (Button) view1.findViewById(R.id.classinfo_list_button);
        bt.setText(mData.get(i).name);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickExtendListener.click(i);
            }
        });
        return view1;
    }

    public interface OnClickExtendListener {
        void click(int pos);
    }
}
