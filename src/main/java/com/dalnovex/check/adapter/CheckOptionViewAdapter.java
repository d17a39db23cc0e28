/*
 * Pages over a fixed list of prebuilt views. instantiateItem adds the view at the requested
 * position to the pager, and destroyItem removes it again. The view itself serves as the page key,
 * so isViewFromObject is an identity check. A page that is destroyed and later re-created re-adds
 * the same view object.
 */
package com.dalnovex.check.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalnovex.check.widgets.CheckOptionView;

import java.util.ArrayList;

public class CheckOptionViewAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<View> listOfViews = null;

    public CheckOptionViewAdapter(Context context, ArrayList<View> listOfViews) {
        this.mContext = context;
        this.listOfViews = listOfViews;

    }


    @Override
    public int getCount() {
        return listOfViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the container; the list keeps it for later reuse.
        container.removeView(listOfViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;

        if (listOfViews.get(position) instanceof CheckOptionView) {

            view =  (CheckOptionView) listOfViews.get(position);
            listOfViews.set(position,view);
            container.addView(view);

        }

        return view;
    }
}
