/*
 * Shows a form for publishing a class test, or for editing one when the "isEdit" extra is true,
 * and sends the result to the server. Intent extras preset the title, class, textbook, chapter,
 * section and question count. Three cascading dropdowns hold the choices: textbooks load on start,
 * picking a textbook loads its chapters, and picking a chapter fills the section list from that
 * chapter's children. A -1 position means nothing has been picked. getPublishParam takes the
 * picked position first, then the preset id, then an empty string. A successful upload sends two
 * local broadcasts and closes the screen.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.DropdownWindow;
import com.google.gson.Gson;
import com.telrolor.R;
import com.telrolor.teacher.classtest.entity.CTPublishParam;
import com.telrolor.teacher.classtest.entity.Chapter;
import com.telrolor.teacher.classtest.entity.ChapterResponse;
import com.telrolor.teacher.classtest.entity.TeachMaterial;
import com.telrolor.teacher.classtest.entity.TeachMaterialResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 发布测验
 */
public class ClassTestPublishActivity extends BaseActionBarActivity {
    private EditText titleEt;
    private Button publishBt;
    private TextView classTv;

    private TextView numTv;
    private TextView materialTv;
    private TextView chapterTv;
    private TextView partTv;

    /**
     * Each dropdown holds a reference to one of the string lists below, so a list is changed in
     * place and then notifyData is called; the list object is never replaced.
     */
    private DropdownWindow materialDropDownWindow;
    private DropdownWindow numDropDownWindow;
    private DropdownWindow chapterDropDownWindow;
    private DropdownWindow partDropDownWindow;

    /**
     * Display strings for the dropdowns, kept index-aligned with their source lists so a clicked
     * position can be looked up in both.
     */
    private List<String> numStr;
    private List<String> teachMaterialStr;
    private List<String> chapterStr;
    private List<String> partStr;

    /**
     * teachMaterials and chapters hold the server rows behind teachMaterialStr and chapterStr; the
     * section strings in partStr come from chapters.get(chapterPosition).getChildren().
     */
    private List<TeachMaterial> teachMaterials;
    private List<Chapter> chapters;

    private String ceId;
    private String ceTitle;
    private String classId;
    private String className;

    /**
     * Preset ids and names from the intent, used as fallbacks when no dropdown position has been
     * picked; clearDefaultValue blanks the ids once the user picks another textbook.
     */
    private String baseBookId;
    String baseBookName;
    private String baseBookChapterId;
    String baseBookChapterName;
    private String baseBookSectionId;
    String baseBookSectionName;
    /**
     * Dropdown picks; -1 means no pick, and each one is reset to -1 whenever the level above it
     * changes.
     */
    private int materialPosition = -1;
    private int chapterPosition = -1;
    private int partPosition = -1;

    /**
     * Preset count from the intent; it is blanked when the user picks from the count dropdown, so
     * getPublishParam then reads numTv instead.
     */
    String questionNumber;

    boolean isEdit;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_class_test_publish, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        ceId = getIntent().getStringExtra("ceId");
        ceTitle = getIntent().getStringExtra("ceTitle");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");

        baseBookId = getIntent().getStringExtra("baseBookId");
        baseBookName = getIntent().getStringExtra("baseBookName");
        baseBookChapterId = getIntent().getStringExtra("baseBookChapterId");
        baseBookChapterName = getIntent().getStringExtra("baseBookChapterName");
        baseBookSectionId = getIntent().getStringExtra("baseBookSectionId");
        baseBookSectionName = getIntent().getStringExtra("baseBookSectionName");
        questionNumber = getIntent().getStringExtra("questionNumber");

        // Defaults to false when the extra is absent, giving the publish wording instead of the
        // edit wording.
        isEdit = getIntent().getBooleanExtra("isEdit",false);

        numStr = new ArrayList<>();
        // Fills the count choices "0" through "10", eleven entries in all.
        for (int i = 0; i < 11; i++) {
            numStr.add("" + i);
        }
        teachMaterials = new ArrayList<>();
        teachMaterialStr = new ArrayList<>();
        chapters = new ArrayList<>();
        chapterStr = new ArrayList<>();
        partStr = new ArrayList<>();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titleEt = (EditText) findViewById(R.id.ct_publish_title_et);
        titleEt.setText(ceTitle);
        classTv = (TextView) findViewById(R.id.ct_publish_class_tv);
        classTv.setText(className);

        publishBt = (Button) findViewById(R.id.ct_publish_bt);
        publishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPublishParam returns null after showing a toast when the title or class name
                // is empty, so nothing is uploaded in that case.
                CTPublishParam publishParam = getPublishParam();
                if (null != publishParam) {
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(publishParam);
                    uploadPublishParam(jsonStr);
                }
            }
        });


        // Only the labels differ between edit and publish; both modes send the same request with
        // the same ceId.
        if (isEdit){
            setMyActionBarTitle(getResources().getString(R.string.edit));
            publishBt.setText(getResources().getString(R.string.save));
        }else {
            setMyActionBarTitle(getString(R.string.publish));
            publishBt.setText(getResources().getString(R.string.publish));
        }


        numTv = (TextView) findViewById(R.id.ct_preview_num_tv);
        numTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numDropDownWindow is assigned a few lines below, which is before any click can
                // run, so it is not null here.
                numDropDownWindow.showDropDown(v, 0, 0);
            }
        });
        // With a preset count of "5", numTv shows 5 and getPublishParam sends "5" until the user
        // picks another value.
        if (!TextUtils.isEmpty(questionNumber)){
            numTv.setText(questionNumber);
        }
        numDropDownWindow = new DropdownWindow(this, numStr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                numTv.setText(numStr.get(position));
                // Blanking the preset makes getPublishParam send numTv's text, so picking "7"
                // sends "7" rather than the old preset.
                questionNumber = "";
                numDropDownWindow.dismiss();
            }
        });

        materialTv = (TextView) findViewById(R.id.ct_publish_material_tv);
        materialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The textbook list stays empty until getTeachMaterials succeeds, so a click
                // before then shows the toast instead of an empty dropdown.
                if (teachMaterialStr.size() <= 0) {
                    showToast(getResources().getString(R.string.no_material));
                    return;
                }
                materialDropDownWindow.showDropDown(v, 0, 0);
            }
        });

        materialDropDownWindow = new DropdownWindow(this, teachMaterialStr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                materialTv.setText(teachMaterialStr.get(position));
                String teachMaterialId = teachMaterials.get(position).getTeachMaterialId();
                materialDropDownWindow.dismiss();
                // Changing the textbook clears the chapter and section levels below it, so their
                // old positions cannot index into the new lists.
                chapterPosition = -1;
                // Both chapters and chapterStr are cleared here. The chapter dropdown stays empty
                // until getChapter's response refills both lists.
                chapters.clear();
                chapterStr.clear();
                chapterDropDownWindow.notifyData();

                partPosition = -1;
                partStr.clear();
                partTv.setText(getResources().getString(R.string.class_test_part_hint));
                partDropDownWindow.notifyData();

                chapterTv.setText(getResources().getString(R.string.class_test_chapter_hint));

                materialPosition = position;

                // Without this, getPublishParam would fall back to the preset chapter and section
                // ids of the previous textbook while no new pick is made.
                clearDefaultValue();

                // The chapter list is refilled asynchronously; until the response arrives, a
                // chapter click shows the empty-list toast.
                getChapter(teachMaterialId);
            }
        });

        chapterTv = (TextView) findViewById(R.id.ct_publish_chapter_tv);
        chapterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same no_material message is used for the empty chapter list and, below, for
                // the empty section list.
                if (chapterStr.size() <= 0) {
                    showToast(getResources().getString(R.string.no_material));
                    return;
                }
                chapterDropDownWindow.showDropDown(v, 0, 0);

            }
        });

        chapterDropDownWindow = new DropdownWindow(this, chapterStr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chapterTv.setText(chapterStr.get(position));
                chapterPosition = position;
                chapterDropDownWindow.dismiss();

                // A new chapter clears the section pick and the preset section id.
                // baseBookChapterId is not cleared, but chapterPosition now takes priority over it
                // in getPublishParam.
                partPosition = -1;
                partStr.clear();
                partTv.setText(getResources().getString(R.string.class_test_part_hint));
                baseBookSectionId = "";

                // The section dropdown is rebuilt from this chapter's children; a chapter with no
                // children leaves partStr empty, and a section click then shows the toast.
                List<Chapter> children = chapters.get(position).getChildren();
                for (Chapter p : children)
                    partStr.add(p.getChaptername());
                partDropDownWindow.notifyData();

            }
        });

        partTv = (TextView) findViewById(R.id.ct_publish_part_tv);
        partTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partStr.size() <= 0) {
                    showToast(getResources().getString(R.string.no_material));
                    return;
                }
                partDropDownWindow.showDropDown(v, 0, 0);
            }
        });

        partDropDownWindow = new DropdownWindow(this, partStr, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                partTv.setText(partStr.get(position));
                partPosition = position;
                partDropDownWindow.dismiss();
            }
        });

        // Runs last, after every view and dropdown above exists, because its callback writes to
        // materialTv and the dropdowns.
        getTeachMaterials();
    }

    /**
     * Builds the upload body or returns null. Each of textbook, chapter and section follows the
     * same order: the picked position, then the preset id with its name, then an empty id and
     * name. For example, with no chapter pick and a preset chapter id "X", the body carries "X"
     * and the preset chapter name.
     */
    private CTPublishParam getPublishParam() {
        CTPublishParam publishParam = new CTPublishParam();
        publishParam.setCeId(ceId);
        // This local name hides the ceTitle field, so the typed title is sent, not the one from
        // the intent.
        String ceTitle = titleEt.getText().toString();
        if (TextUtils.isEmpty(ceTitle)) {
            showToast(getString(R.string.class_test_publish_title_null));
            publishParam = null;
        } else {
            publishParam.setCeTitle(ceTitle);
            if (TextUtils.isEmpty(className)) {
                showToast(getString(R.string.class_test_publish_class_null));
                publishParam = null;
            } else {
                publishParam.setBaseClassName(className);
                publishParam.setBaseClassId(classId);

                //教材
                if (materialPosition != -1) {
                    // materialPosition is set only by a dropdown click; a textbook preselected in
                    // getTeachMaterials leaves it at -1 and is sent through the baseBookId
                    // fallback.
                    publishParam.setBaseBookId(teachMaterials.get(materialPosition).getTeachMaterialId());
                    publishParam.setBaseBookName(teachMaterials.get(materialPosition).getName());
                } else if (!TextUtils.isEmpty(baseBookId)) {
                    publishParam.setBaseBookId(baseBookId);
                    publishParam.setBaseBookName(baseBookName);
                } else {
                    publishParam.setBaseBookId("");
                    publishParam.setBaseBookName("");
                }

                //章节
                if (chapterPosition != -1){
                    publishParam.setBaseBookChapterId(chapters.get(chapterPosition).getChapterId());
                    publishParam.setBaseBookChapterName(chapters.get(chapterPosition).getChaptername());
                }else if (!TextUtils.isEmpty(baseBookChapterId)){
                    publishParam.setBaseBookChapterId(baseBookChapterId);
                    publishParam.setBaseBookChapterName(baseBookChapterName);
                }else{
                    publishParam.setBaseBookChapterId("");
                    publishParam.setBaseBookChapterName("");
                }

                //节
                if (partPosition != -1){
                    // The section id is read from the chosen chapter's children, while the name
                    // comes from partStr, which was filled from those same children in the same
                    // order.
                    publishParam.setBaseBookSectionId(chapters.get(chapterPosition).getChildren().get(partPosition).getChapterId());
                    publishParam.setBaseBookSectionName(partStr.get(partPosition));
                }else if (!TextUtils.isEmpty(baseBookSectionId)){
                    publishParam.setBaseBookSectionId(baseBookSectionId);
                    publishParam.setBaseBookSectionName(baseBookSectionName);
                }else{
                    publishParam.setBaseBookSectionId("");
                    publishParam.setBaseBookSectionName("");
                }

                //题数
                if (!TextUtils.isEmpty(questionNumber)){
                    publishParam.setQuestionNumber(questionNumber);
                }else {
                    publishParam.setQuestionNumber(numTv.getText().toString());
                }

            }
        }
        return publishParam;
    }

    private void getTeachMaterials() {
        // Loads every textbook with no filter parameters; onError and onFinished do nothing, so a
        // failed request leaves the list empty.
        RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_TECH_MATERIALS);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TeachMaterialResponse teachMaterialResponse = JSON.parseObject(result, TeachMaterialResponse.class);
                // Both lists are cleared and refilled together so teachMaterialStr stays
                // index-aligned with teachMaterials.
                teachMaterials.clear();
                teachMaterialStr.clear();
                teachMaterials.addAll(teachMaterialResponse.getRows());
                int len = teachMaterials.size();
                for (int i = 0; i < len; i++) {
                    teachMaterialStr.add(teachMaterials.get(i).getName());

                    // When a row matches the preset textbook id, its name is shown and its
                    // chapters are requested. materialPosition is not set here.
                    if (!TextUtils.isEmpty(baseBookId) && teachMaterials.get(i).getTeachMaterialId().equals(baseBookId)){
                        materialTv.setText(teachMaterials.get(i).getName());
                        String teachMaterialId = teachMaterials.get(i).getTeachMaterialId();
                        materialDropDownWindow.dismiss();
                        chapters.clear();
                        chapterDropDownWindow.notifyData();

                        getChapter(teachMaterialId);
                    }
                }
                // Called once after the loop, so the dropdown shows the full textbook list.
                materialDropDownWindow.notifyData();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getChapter(String teachMaterialId) {
        // The textbook id goes in the query string; each chapter row in the response carries its
        // sections as children.
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_CHAPTER_AND_PART);
        params.addQueryStringParameter("teachMaterialId", teachMaterialId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ChapterResponse chapterResponse = JSON.parseObject(result, ChapterResponse.class);
                // A later response replaces the whole chapter list, so results from an earlier
                // textbook do not mix into it.
                chapters.clear();
                chapterStr.clear();
                chapters.addAll(chapterResponse.getRows());
                int len = chapters.size();
                for (int i = 0; i < len; i++) {
                    chapterStr.add(chapters.get(i).getChaptername());

                    // only the preselected chapter fills the part list
                    if (!TextUtils.isEmpty(baseBookChapterId) && chapters.get(i).getChapterId().equals(baseBookChapterId)){
                        partStr.clear();
                        chapterTv.setText(chapterStr.get(i));
                        // Setting chapterPosition here lets getPublishParam read this chapter
                        // straight from the list, even though the user made no pick.
                        chapterPosition = i;
                        chapterDropDownWindow.dismiss();
                        partTv.setText(getResources().getString(R.string.class_test_part_hint));

                        int length = chapters.get(i).getChildren().size();
                        for (int j=0; j<length; j++){
                            partStr.add(chapters.get(i).getChildren().get(j).getChaptername());

                            // A matching preset section is only shown by name; partPosition stays
                            // -1, so getPublishParam sends it through the baseBookSectionId
                            // fallback.
                            if (!TextUtils.isEmpty(baseBookSectionId) && chapters.get(i).getChildren().get(j).getChapterId().equals(baseBookSectionId)){
                                partTv.setText(chapters.get(i).getChildren().get(j).getChaptername());
                            }
                        }

                        partDropDownWindow.notifyData();
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadPublishParam(String jsonStr) {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_UPLOAD_TEST);
        // The Gson-serialized CTPublishParam goes out as a single query parameter named
        // "jsonParam".
        params.addQueryStringParameter("jsonParam", jsonStr);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                showToast(getResources().getString(R.string.publish_test_successfully));
                // Other screens registered on LocalBroadcastManager for these two actions learn
                // that a test was published.
                LocalBroadcastManager.getInstance(ClassTestPublishActivity.this).sendBroadcast(new Intent("ACTION_CLASS_TEST_PUBLISHED"));
                LocalBroadcastManager.getInstance(ClassTestPublishActivity.this).sendBroadcast(new Intent("ACTION_SCAN_FINISHED"));
                // The Handler is created on the callback's thread and closes the screen after 1000
                // ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // On failure the screen stays open with the form unchanged, so the user can press
                // the button again.
                showToast(getResources().getString(R.string.publish_test_failed));
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Blanks only the preset ids; the names are left as they were, but getPublishParam uses a name
     * only when its id is not empty.
     */
    private void clearDefaultValue(){
        baseBookId = "";
        baseBookChapterId = "";
        baseBookSectionId = "";
    }
}
