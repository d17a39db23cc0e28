/*
 * Walks a teacher through making a guide. Step 1 takes a name, ticked classes, a micro-course
 * section and pictures, uploads the pictures and, once the server accepts the guide, finishes and
 * starts step 2 with the created preview; step 2 adds, deletes, reorders and submits its pictures.
 * The tests drive the real screens under Robolectric, handing back by hand the results the system
 * would deliver from the video chooser, the album and the camera, and check both the screens and
 * the server's store. pictureIds reads the order the server keeps, which the add, delete and move
 * checks compare. Failure cases cover refused uploads, a refused guide followed by new picks, and
 * a storage token that ran out.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.CreatePreviewResponse;
import com.ixbevan.teacher.entity.PreviewResource;
import com.ixbevan.teacher.ui.GuideTestSupport;
import com.zenmevan.imageselector.activity.ImageSelectorActivty;
import com.zenmevan.imageselector.bean.SelectorParamContext;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a guide: step 1 (name, subject, classes, micro-course, pictures uploaded), step 2 (the
 * pictures: add, delete, move, submit), and the checks step 1 and step 2 make.
 */
public class AddWorkBookFirstActivityTest extends GuideTestSupport {

    /**
     * Returns a preview's resource ids in ascending sort order, empty when the preview has none.
     */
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
        // Ticking the first two class boxes gives the class ids 5101 and 5102 checked on the
        // created guide.
        classBox(first, 0).performClick();
        classBox(first, 1).performClick();

        first.findViewById(R.id.ll_select_video).performClick();
        Intent choose = waitForStartedActivity();
        // The chooser is opened for the guide's subject, 501.
        assertEquals("501", choose.getStringExtra(ChooseVideoActivity.COURSE_ID));
        ChooseVideoActivity video = launch(ChooseVideoActivity.class, choose);
        PullToRefreshListView sections = (PullToRefreshListView) video.findViewById(R.id.choose_video_list);
        // The first page shows 10 sections, pulling up loads the remaining 2, and the search
        // narrows the list to 2 rows.
        waitFor(() -> rows(sections.getRefreshableView()) == 10);
        pullUp(sections);
        waitFor(() -> rows(sections.getRefreshableView()) == 12);
        ((EditText) video.findViewById(R.id.et_search)).setText("勾股");
        video.findViewById(R.id.tv_search).performClick();
        waitFor(() -> rows(sections.getRefreshableView()) == 2);
        // Joining a section sets RESULT_OK on the chooser; the test passes its result intent back
        // to step 1 as the system would.
        sections.getRefreshableView().getChildAt(0).findViewById(R.id.linearLayout_join).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        shadowOf(first).receiveResult(choose, Activity.RESULT_OK, shadowOf(video).getResultIntent());
        assertEquals("勾股定理", ((TextView) first.findViewById(R.id.tv_video_name)).getText().toString());

        first.findViewById(R.id.ll_select_photo).performClick();
        Intent album = waitForStartedActivity();
        assertEquals(ImageSelectorActivty.class.getName(), album.getComponent().getClassName());
        File dir = app().getCacheDir();
        // Two picture files are written to the cache directory and their paths returned in the
        // extra the album answers with.
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(picture(new File(dir, "a.png")).getPath(), picture(new File(dir, "b.png")).getPath()));
        shadowOf(first).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("SelectorParamContext", new SelectorParamContext(picked)));
        // Once the pictures are uploaded and the guide created, step 1 starts step 2 and finishes.
        Intent stepTwo = waitForStartedActivity();
        assertTrue(first.isFinishing());
        CreatePreviewResponse created = (CreatePreviewResponse) stepTwo.getSerializableExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE);
        JSONObject guide = server.store.find("previews", "id", created.getPreviewId());
        assertEquals("二次函数导学", guide.getString("name"));
        assertEquals(Arrays.asList("5101", "5102"), guide.getJSONArray("classIds"));
        assertEquals("7007", guide.getString("microCourseSectionId"));
        assertEquals(2, created.getResources().size());
        // Each resource's url is a storage key whose object must exist under the stored bucket
        // name.
        for (PreviewResource resource : created.getResources()) {
            assertNotNull(resource.getUrl(), server.store.getObject("/" + PrefUtils.getString(app(), OSSHelper.OSS_BUCKET_NAME) + "/" + resource.getUrl()));
        }

        AddWorkBookSecondActivity second = launch(AddWorkBookSecondActivity.class, stepTwo);
        ViewPager pager = (ViewPager) second.findViewById(R.id.viewpager);
        // The counter shows the current page over the total.
        assertEquals("1/2", ((TextView) second.findViewById(R.id.tv_num)).getText().toString());
        List<String> before = pictureIds(created.getPreviewId());
        second.findViewById(R.id.iv_add).performClick();
        // The first item of the add dialog opens the camera; the test writes a picture at the
        // camera's output URI, then returns RESULT_OK with no data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = waitForStartedActivity();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(second).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        List<String> added = pictureIds(created.getPreviewId());
        // Taken while page 0 showed, the photo is inserted right after it: first, new, second.
        assertEquals(Arrays.asList(before.get(0), added.get(1), before.get(1)), added);
        // Page 1 is the new picture, so deleting it brings back the original order.
        pager.setCurrentItem(1);

        second.findViewById(R.id.iv_delete).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(before, pictureIds(created.getPreviewId()));
        // On the second picture, the left arrow moves it before the first.
        pager.setCurrentItem(1);
        // the content's own arrow (the action bar's back icon has the same id)
        ((View) pager.getParent().getParent()).findViewById(R.id.iv_left).performClick();
        waitForToast(second.getString(R.string.moved_successfully));
        assertEquals(Arrays.asList(before.get(1), before.get(0)), pictureIds(created.getPreviewId()));
        // Page 0 now holds the old second picture; moving it right restores the original order on
        // the server.
        pager.setCurrentItem(0);
        second.findViewById(R.id.iv_right).performClick();
        waitFor(() -> pictureIds(created.getPreviewId()).equals(before));

        second.findViewById(R.id.text_right2).performClick();
        waitForToast(second.getString(R.string.submitted_successfully));
        // guide was fetched before the submit and is read again without a new lookup, so its state
        // is the store's own object updated.
        assertEquals("1", guide.getString("state"));
        assertTrue(second.isFinishing());

        // the tab shows the page it cached at the first login, then the server's
        ListView guides = guides(openGuides(TEACHER_PHONE));
        waitFor(() -> "二次函数导学".equals(((TextView) guides.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void stepOneWantsAClassANameAndOneGrade_stepTwoKeepsTheLastPicture() {
        // a class named shorter than its grade's six characters
        server.store.find("baseClasses", "id", "5201").put("classname", "初二1班");
        // Class box 2 is the renamed class 5201, of another grade.
        AddWorkBookFirstActivity first = openStepOne();
        // With no class ticked, each pick is refused with a toast.
        first.findViewById(R.id.ll_select_video).performClick();
        waitForToast(first.getString(R.string.at_least_one_class));
        // One ticked class lets the chooser open, with that class's id 5102.
        classBox(first, 1).performClick();
        first.findViewById(R.id.ll_select_video).performClick();
        assertEquals("5102", waitForStartedActivity().getStringExtra(ChooseVideoActivity.CLASS_ID));
        classBox(first, 1).performClick();
        first.findViewById(R.id.ll_select_photo).performClick();
        waitForToast(first.getString(R.string.at_least_one_class));
        // A class but no name: the camera button asks for a name.
        classBox(first, 0).performClick();
        first.findViewById(R.id.ll_select_camera).performClick();
        waitForToast(first.getString(R.string.input_homework_name));
        ((EditText) first.findViewById(R.id.et_name)).setText("函数导学");
        // Boxes 0 and 2 are of different grades; the toast joins both class names before the grade
        // text.
        classBox(first, 2).performClick();
        first.findViewById(R.id.ll_select_photo).performClick();
        waitForToast("2016级(1)班和初二1班" + first.getString(R.string.not_same_grade));
        // None of the refused choices started a screen.
        assertNull(shadowOf(first).getNextStartedActivity());

        CreatePreviewResponse onePicture = new CreatePreviewResponse();
        onePicture.setPreviewId("6003");
        PreviewResource resource = new PreviewResource();
        resource.setId("8008");
        resource.setUrl("images/preview/page1.png");
        onePicture.setResources(new ArrayList<PreviewResource>(Arrays.asList(resource)));
        // Step 2 is opened directly with a preview of one picture.
        AddWorkBookSecondActivity second = launch(AddWorkBookSecondActivity.class, new Intent(app(), AddWorkBookSecondActivity.class)
                .putExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE, onePicture).putExtra(AddWorkBookSecondActivity.ARG_NAME, "浮力导学"));
        second.findViewById(R.id.iv_delete).performClick();
        // Deleting the last picture is refused and the server keeps it.
        waitForToast(second.getString(R.string.do_not_delete_all_res));
        assertEquals(Arrays.asList("8008"), pictureIds("6003"));
    }

    @Test
    public void leavingStepOneAsksThenSavesTheGuideAsADraft() {
        AddWorkBookFirstActivity first = openStepOne();
        ((EditText) first.findViewById(R.id.et_name)).setText("方程导学");
        classBox(first, 1).performClick();
        first.findViewById(R.id.ll_left).performClick();
        // Leaving asks first; the dialog's right button saves a draft, state 0, with only the
        // ticked class 5102.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_message).performClick();
        waitFor(first::isFinishing);
        JSONObject draft = server.store.find("previews", "name", "方程导学");
        assertEquals("0", draft.getString("state"));
        assertEquals(Arrays.asList("5102"), draft.getJSONArray("classIds"));
    }

    /** Picks pictures of these names from the album, which step 1 uploads. */
    private static void pickFromTheAlbum(AddWorkBookFirstActivity first, String... names) throws Exception {
        first.findViewById(R.id.ll_select_photo).performClick();
        Intent album = waitForStartedActivity();
        ArrayList<String> picked = new ArrayList<String>();
        for (String name : names) {
            // Each name becomes a picture file in the cache directory, in the order given.
            picked.add(picture(new File(app().getCacheDir(), name)).getPath());
        }
        shadowOf(first).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("SelectorParamContext", new SelectorParamContext(picked)));
    }

    /** Names a guide for the first class and picks one picture from the album. */
    private static void uploadAPicture(AddWorkBookFirstActivity first) throws Exception {
        ((EditText) first.findViewById(R.id.et_name)).setText("浮力导学");
        classBox(first, 0).performClick();
        pickFromTheAlbum(first, "a.png");
    }

    @Test
    public void anUploadThatFailsIsSaidOnEitherStep() throws Exception {
        // Set before step 1 opens, so both steps' upload clients use the unreachable endpoint.
        refuseUploads();
        AddWorkBookFirstActivity first = openStepOne();
        uploadAPicture(first);
        waitForToast(first.getString(R.string.upload_failed));
        // A failed upload keeps step 1 open.
        assertFalse(first.isFinishing());

        CreatePreviewResponse onePicture = new CreatePreviewResponse();
        onePicture.setPreviewId("6003");
        onePicture.setResources(new ArrayList<PreviewResource>());
        AddWorkBookSecondActivity second = launch(AddWorkBookSecondActivity.class, new Intent(app(), AddWorkBookSecondActivity.class)
                .putExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE, onePicture).putExtra(AddWorkBookSecondActivity.ARG_NAME, "浮力导学"));
        second.findViewById(R.id.iv_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = waitForStartedActivity();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Clears step 1's toast of the same text, so the one awaited next must come from step 2.
        ShadowToast.reset();
        shadowOf(second).receiveResult(camera, Activity.RESULT_OK, null);
        waitForToast(second.getString(R.string.upload_failed));
        // The progress dialog is closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Names a guide for the first class and picks two pictures, which step 1 uploads; the name is
     * cleared meanwhile, so the server refuses the guide. The name is given again.
     */
    private static void twoPicturesOfAGuideThatIsRefused(AddWorkBookFirstActivity first) throws Exception {
        EditText name = (EditText) first.findViewById(R.id.et_name);
        name.setText("浮力导学");
        classBox(first, 0).performClick();
        pickFromTheAlbum(first, "a.png", "b.png");
        // Cleared while the upload runs, so the server refuses the guide with the toast awaited
        // next.
        name.setText("");
        waitForToast("导学指南名称不能为空");
        name.setText("浮力导学");
    }

    @Test
    public void theNextPickAfterARefusedGuideSendsAllItsPicturesAndOnlyThose() throws Exception {
        AddWorkBookFirstActivity first = openStepOne();
        twoPicturesOfAGuideThatIsRefused(first);
        // Two new pictures give exactly two resources: the refused guide's pictures are not sent
        // again.
        pickFromTheAlbum(first, "c.png", "d.png");
        CreatePreviewResponse created = (CreatePreviewResponse) waitForStartedActivity().getSerializableExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE);
        assertEquals(2, created.getResources().size());
    }

    @Test
    public void aPhotoAfterARefusedGuideIsSentAlone() throws Exception {
        AddWorkBookFirstActivity first = openStepOne();
        twoPicturesOfAGuideThatIsRefused(first);
        first.findViewById(R.id.ll_select_camera).performClick();
        Intent camera = waitForStartedActivity();
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, null);
        // A single camera photo gives exactly one resource.
        CreatePreviewResponse created = (CreatePreviewResponse) waitForStartedActivity().getSerializableExtra(AddWorkBookSecondActivity.ARG_PREVIEW_RESOURCE);
        assertEquals(1, created.getResources().size());
    }

    @Test
    public void aStorageTokenThatRanOutIsRenewedForTheUpload() throws Exception {
        AddWorkBookFirstActivity first = openStepOne();
        // the storage token ran out while the screen was open
        String spent = PrefUtils.getString(app(), OSSHelper.OSS_SECURITY_TOKEN);
        // An expiry one second in the past makes the stored token spent.
        PrefUtils.putString(app(), OSSHelper.OSS_EXPIRATION, String.valueOf(System.currentTimeMillis() - 1000));
        uploadAPicture(first);
        // Step 2 starting shows the upload went through; by then a new token with a future expiry
        // has been stored.
        waitForStartedActivity();
        assertNotEquals(spent, PrefUtils.getString(app(), OSSHelper.OSS_SECURITY_TOKEN));
        assertTrue(Long.parseLong(PrefUtils.getString(app(), OSSHelper.OSS_EXPIRATION)) > System.currentTimeMillis());
    }
}
