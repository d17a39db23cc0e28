package com.ixbevan.teacher.ui.operations_management;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.CreatePreviewResponse;
import com.ixbevan.teacher.entity.PreviewResource;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.ixbevan.teacher.ui.fragment.PreviewHostActivity;
import com.zenmevan.imageselector.activity.ImageSelectorActivty;
import com.zenmevan.imageselector.bean.SelectorParamContext;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a guide: step 1 (name, subject, classes, micro-course, pictures uploaded), step 2 (the
 * pictures: add, delete, move, submit), and the checks step 1 and step 2 make.
 */
public class AddWorkBookFirstActivityTest extends GuideTestSupport {

    private AddWorkBookFirstActivity openStepOne() {
        logInAs(TEACHER_PHONE);
        PreviewHostActivity host = launch(PreviewHostActivity.class);
        host.findViewById(R.id.iv_add).performClick();
        AddWorkBookFirstActivity first = launch(AddWorkBookFirstActivity.class, waitForStartedActivity());
        waitFor(() -> ((GridView) first.findViewById(R.id.gv_class)).getChildCount() == 3
                && !PrefUtils.getString(app(), OSSHelper.OSS_END_POINT).isEmpty());
        return first;
    }

    private static CheckBox classBox(Activity activity, int position) {
        return (CheckBox) ((GridView) activity.findViewById(R.id.gv_class)).getChildAt(position).findViewById(R.id.cb_class_name);
    }

    private List<String> pictureIds(String previewId) {
        List<JSONObject> resources = server.store.where("previewResources", "previewId", previewId);
        resources.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
        List<String> ids = new ArrayList<String>();
        for (JSONObject resource : resources) {
            ids.add(resource.getString("id"));
        }
        return ids;
    }

    @Test
    public void createsAGuideWithAMicroCourseAndUploadedPicturesEditsThePicturesAndSubmitsIt() throws Exception {
        AddWorkBookFirstActivity first = openStepOne();
        ((EditText) first.findViewById(R.id.et_name)).setText("二次函数导学");
        classBox(first, 0).performClick();
        classBox(first, 1).performClick();

        first.findViewById(R.id.ll_select_video).performClick();
        Intent choose = waitForStartedActivity();
        assertEquals("501", choose.getStringExtra(ChooseVideoActivity.COURSE_ID));
        ChooseVideoActivity video = launch(ChooseVideoActivity.class, choose);
        PullToRefreshListView sections = (PullToRefreshListView) video.findViewById(R.id.choose_video_list);
        waitFor(() -> rows(sections.getRefreshableView()) == 10);
        pullUp(sections);
        waitFor(() -> rows(sections.getRefreshableView()) == 12);
        ((EditText) video.findViewById(R.id.et_search)).setText("勾股");
        video.findViewById(R.id.tv_search).performClick();
        waitFor(() -> rows(sections.getRefreshableView()) == 2);
        sections.getRefreshableView().getChildAt(0).findViewById(R.id.linearLayout_join).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        shadowOf(first).receiveResult(choose, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        assertEquals("勾股定理", ((TextView) first.findViewById(R.id.tv_video_name)).getText().toString());

        first.findViewById(R.id.ll_select_photo).performClick();
        Intent album = waitForStartedActivity();
        assertEquals(ImageSelectorActivty.class.getName(), album.getComponent().getClassName());
        File dir = app().getCacheDir();
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(picture(new File(dir, "a.png")).getPath(), picture(new File(dir, "b.png")).getPath()));
        shadowOf(first).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("SelectorParamContext", new SelectorParamContext(picked)));
        Intent stepTwo = waitForStartedActivity();
        assertTrue(first.isFinishing());
        CreatePreviewResponse created = (CreatePreviewResponse) stepTwo.getSerializableExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE);
        JSONObject guide = server.store.find("previews", "id", created.getPreviewId());
        assertEquals("二次函数导学", guide.getString("name"));
        assertEquals(Arrays.asList("5101", "5102"), guide.getJSONArray("classIds"));
        assertEquals("7007", guide.getString("microCourseSectionId"));
        assertEquals(2, created.getResources().size());
        for (PreviewResource resource : created.getResources()) {
            assertNotNull(resource.getUrl(), server.store.getObject("/" + PrefUtils.getString(app(), OSSHelper.OSS_BUCKET_NAME) + "/" + resource.getUrl()));
        }

        AddWorkBookSecondActivity second = launch(AddWorkBookSecondActivity.class, stepTwo);
        ViewPager pager = (ViewPager) second.findViewById(R.id.viewpager);
        assertEquals("1/2", ((TextView) second.findViewById(R.id.tv_num)).getText().toString());
        List<String> before = pictureIds(created.getPreviewId());
        second.findViewById(R.id.iv_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = waitForStartedActivity();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(second).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        List<String> added = pictureIds(created.getPreviewId());
        assertEquals(Arrays.asList(before.get(0), added.get(1), before.get(1)), added);
        pager.setCurrentItem(1);

        second.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(before, pictureIds(created.getPreviewId()));
        pager.setCurrentItem(1);
        // the content's own arrow (the action bar's back icon has the same id)
        ((View) pager.getParent().getParent()).findViewById(R.id.iv_left).performClick();
        waitForToast(second.getString(R.string.moved_successfully));
        assertEquals(Arrays.asList(before.get(1), before.get(0)), pictureIds(created.getPreviewId()));
        pager.setCurrentItem(0);
        second.findViewById(R.id.iv_right).performClick();
        waitFor(() -> pictureIds(created.getPreviewId()).equals(before));

        second.findViewById(R.id.text_right2).performClick();
        waitForToast(second.getString(R.string.submitted_successfully));
        assertEquals("1", guide.getString("state"));
        assertTrue(second.isFinishing());

        PreviewHostActivity list = launch(PreviewHostActivity.class);
        ListView guides = ((PullToRefreshListView) list.findViewById(R.id.lv_work_book)).getRefreshableView();
        waitFor(() -> rows(guides) == 20);
        assertEquals("二次函数导学", ((TextView) guides.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
