/*
 * Shows the resources and micro-course video of a response passed in as a fragment argument.
 * newInstance stores the response in the argument bundle, and init reads it back after the list is
 * bound. The list gets a fixed header layout, one image row per resource through ResourceAdapter,
 * and a footer holding the video thumbnail. Tapping an image opens an image preview, and tapping
 * the thumbnail plays the video.
 */
package com.ixbevan.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.activity.PlayVideoActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.util.ImageLoaderUtil;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.PreviewResource;
import com.ixbevan.teacher.entity.ResourcesAndMicroCourseResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StuParticipateDetailFirstFragment extends BaseFragment {
    private static final String ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE = "arg_preview_resources_and_micro_course";
    @Bind(R.id.lv_stu_participate_detail_first)
    ListView lv_stu_participate_detail_first;

    private View mRootView;
    private ResourcesAndMicroCourseResponse mResourcesAndMicroCourseResponse;
    private View mFooterView;
    private ResourceAdapter mResourceAdapter;

    public static StuParticipateDetailFirstFragment newInstance(ResourcesAndMicroCourseResponse resourcesAndMicroCourseResponse) {
        StuParticipateDetailFirstFragment fragment = new StuParticipateDetailFirstFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE, resourcesAndMicroCourseResponse);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_stu_participate_detail_first, null);
        ButterKnife.bind(this, mRootView);

        init();
        return mRootView;
    }

    private void init() {
        // getArguments holds this entry only when the fragment was created through newInstance.
        mResourcesAndMicroCourseResponse = (ResourcesAndMicroCourseResponse) getArguments().getSerializable(ARG_PREVIEW_RESOURCES_AND_MICRO_COURSE);
        // Must run before addFooterView below, because it assigns mFooterView.
        initHeaderView();
        mResourceAdapter = new ResourceAdapter(mResourcesAndMicroCourseResponse.getResources(), getActivity());
        // The header and footer are added before setAdapter, which older Android versions require.
        lv_stu_participate_detail_first.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.item_stu_participate_detail_header, null));
        lv_stu_participate_detail_first.addFooterView(mFooterView);
        lv_stu_participate_detail_first.setAdapter(mResourceAdapter);
    }

    /**
     * Builds mFooterView from the micro-course section, so getMicroCourseSection() must return
     * non-null. With an empty video URL the whole video frame is hidden and no click handler is
     * set.
     */
    private void initHeaderView() {
        mFooterView = getActivity().getLayoutInflater().inflate(R.layout.item_stu_participate_detail_footer, null);
        ImageView iv_video = (ImageView) mFooterView.findViewById(R.id.iv_video);
        if (TextUtils.isEmpty(mResourcesAndMicroCourseResponse.getMicroCourseSection().getUrl())) {
            mFooterView.findViewById(R.id.fl_video).setVisibility(View.GONE);
        } else {
            // The thumbnail is loaded only when a first-frame URL exists, but the click handler
            // below is set either way.
            if (!TextUtils.isEmpty(mResourcesAndMicroCourseResponse.getMicroCourseSection().getFirstFrameUrl())) {
                ImageLoader.getInstance().displayImage(mResourcesAndMicroCourseResponse.getMicroCourseSection().getFirstFrameUrl(), iv_video);
            }

            iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    // The URL is read again at click time and passed under the "video_url" extra.
                    intent.putExtra("video_url", mResourcesAndMicroCourseResponse.getMicroCourseSection().getUrl());
                    startActivity(intent);
                }
            });
        }
    }

    private class ResourceAdapter extends AdapterBase<PreviewResource> {

        protected ResourceAdapter(List<PreviewResource> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when no recycled view was passed in.
            convertView = convertView == null ? getLayoutInflater().inflate(R.layout.item_stu_participate_detail_first_content, parent, false) : convertView;
            ImageView iv_content = obtainViewFromViewHolder(convertView, R.id.iv_content);
            // The image loads through getServerImagePath, while the preview on click gets the raw
            // URL.
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(getItem(position).getUrl()), iv_content, ImageLoaderUtil.getDefaultImageOptions());
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter's own index, because the list view offsets the
                    // header row, so it matches this list, which the adapter was built from.
                    ImagePreviewActivity.gotoImagePreviewActivity(getActivity(), mResourcesAndMicroCourseResponse.getResources().get(position).getUrl());
                }
            });
            return convertView;
        }
    }

}
