/*
 * Shows a paged list of notes for one exam and level, both read from the launching intent, and
 * lets the user open, delete or add a note. getData posts the exam, level, account and tenant with
 * a page number and a page size of 10. Its callback fills mCollections, which MyCollectionAdapter
 * renders, and a page-1 response stores the server total in mRequestTotal, which pull-ups count
 * down to decide whether another page exists. The list, the page counter and the total are shared
 * by every handler here. Voice notes are cached as <noteid>.amr files in external storage: the
 * adapter writes them and the item click reads them.
 */
package com.ixbevan.teacher.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseRequestHandler;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.HttpUtil;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.entity.ReplyList;
import com.ixbevan.teacher.entity.ReplyListResponse;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ManagGuideActivity extends BaseActionBarActivity {
    private View mGuddeView;
    private List<ReplyList> mCollections;
    private PullToRefreshListView mListView;
    private MyCollectionAdapter mAdapter;
    /**
     * Items the server reports beyond the first page, set from the total on each page-1 response
     * and lowered by 10 per pull-up; pull-ups stop loading once it is below 10.
     */
    private int mRequestTotal = 0;
    /**
     * 1-based number of the last page requested; reset to 1 before each full reload and moved back
     * by one when a later page fails.
     */
    private int mCurrentPage = 1;

    /**
     * A single delete confirmation dialog serves every row; deleteButton's listener is replaced on
     * each long press so that it targets the pressed row.
     */
    private Dialog mDialog;
    private View mDialogView;
    private TextView deleteButton;
    public static final String LEVEL = "level";
    public static final String EXAMID = "examid";
    /**
     * Exam and level are passed unchanged to every page request and to the add-note screen.
     */
    private String mExamid;
    private String mlevel;

    private static final String RESOURCE_CHOOSE_TYPE = "1";
    private static final String RESOURCE_FILL_TYPE = "2";
    @Override
    protected View setMyContentView() {
        mGuddeView = getLayoutInflater().inflate(R.layout.activity_guide_list, null);
        ButterKnife.bind(this, mGuddeView);
        return mGuddeView;

    }

    @Override
    public void clickMyRightImageView2() {
             /* 跳转到添加笔记页面 */
        Intent intent = new Intent(this, TextEntryActivity.class);
        // Forwards this list's level and exam so that a note added there belongs to the same list.
        intent.putExtra(LEVEL, mlevel);
        intent.putExtra(EXAMID, mExamid);
        startActivity(intent);
    }

    // 回到当前页面刷新整个数据
    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen becomes visible, the list is emptied and page 1 is requested again,
        // so notes added elsewhere appear on return.
        if (mCollections != null && mCollections.size() > 0) {
            mCollections.clear();
        }
        mCurrentPage = 1;
        getData(mlevel, mExamid, 1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onResume right after this, and onResume also resets the page and requests
        // page 1.
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getData(mlevel, mExamid, 1);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("管理手记");
        setMyRightImageView2(R.mipmap.record_managebook);
        showMyRightImageView2();
        // Both values must be read before the first getData call below, which sends them as
        // request parameters.
        mlevel = getIntent().getStringExtra(LEVEL);
        mExamid = getIntent().getStringExtra(EXAMID);
        mDialog= new Dialog(this,R.style.loading_dialog);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete,null);
        mDialog.setContentView(mDialogView);
        deleteButton = (TextView)mDialogView.findViewById(R.id.collection_delete);
        mListView = (PullToRefreshListView) findViewById(R.id.manage_notebook);
        mCollections = new ArrayList<>();
        getData(mlevel, mExamid, 1);
        mListView.getRefreshableView().setDivider(null);
        // Both pull directions stay enabled; whether a pull-up actually loads a page is decided in
        // onPullUpToRefresh from mRequestTotal.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and redrawn before the reload so that old rows are not shown
                // while page 1 is fetched.
                if(mCollections != null && mCollections.size() > 0){
                    mCollections.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentPage = 1;
                getData(mlevel, mExamid, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up asks for the next page of 10 while the total counted down in steps
                // of 10 leaves one. For example, a total of 25 allows two more pull-ups, 25 to 15 to
                // 5, and then stops.
                if(mRequestTotal / 10 > 0){
                    mRequestTotal = mRequestTotal - 10;
                    getData(mlevel,mExamid, ++mCurrentPage);
                }else{
                    // No page is left, so the pull-up indicator is closed here because no request
                    // will reach onFinish.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });

        // The adapter is given the same list instance, so changes to mCollections followed by
        // notifyDataSetChanged show in the list.
        mAdapter = new MyCollectionAdapter(mCollections, this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                mDialog.show();
                parent.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                // The listener captures this row's position and replaces the one set by any
                // earlier long press.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCollection(mCollections.get(position).getNoteid(), position);
                    }
                });
                // Returning true consumes the long press, so the item click handler does not also
                // open the note.
                return true;
            }
        });
        //跳转详情页面
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ManagGuideActivity.this,DetailsActivity.class);
                // The detail screen receives the note's type, recording time, content and note id
                // as extras.
                intent.putExtra("type",mCollections.get(position).getType());
                intent.putExtra("time",mCollections.get(position).getRecordtime());
                intent.putExtra("context",mCollections.get(position).getContent());
                intent.putExtra("noteid",mCollections.get(position).getNoteid());
                //播放音频时算出时间传过去
                if(mCollections.get(position).getType()==3){
                    MediaPlayer mp = new MediaPlayer();
                    File file1 = new File(Environment.getExternalStorageDirectory(), mCollections.get(position).getNoteid() + ".amr");
                    // If the file is absent it is created empty, so setDataSource always gets a
                    // path that exists.
                    if (!file1.exists()) {
                        try {
                            file1.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        mp.setDataSource(file1.getAbsolutePath());
                        mp.prepare();
                        int s = mp.getDuration();
                        intent.putExtra("yuyinTime",s);
                        startActivity(intent);
                    } catch (Exception e) {
                        // When any step throws, the detail screen is not opened and a pull-down
                        // refresh of the list is started instead.
                        mListView.doPullRefreshing(true, 1000);
                    } finally {
                        // The player is used only to read the duration and is released on both
                        // paths.
                        mp.release();
                    }
                }
                // Text notes (type 1) open directly; a type other than 1 or 3 opens nothing.
                if(mCollections.get(position).getType()==1){
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    /**
     * 获取数据
     * @param mlevel
     * @param mExamid
     * @param pageNumber the page of 10 notes, from 1
     */
    private void getData(String mlevel, String mExamid, final int pageNumber) {
        // Account and tenant come from the logged-in user held by MyApplication; exam and level
        // come from the arguments.
        RequestParams params = new RequestParams();
        String accountid = MyApplication.getInstance().getUserInfoToWeb().getId();
        String tenantid  = MyApplication.getInstance().getUserInfoToWeb().getTenantid();

        params.put("examid",mExamid);
        params.put("level",mlevel);
        params.put("tenantid",tenantid);
        params.put("accountid",accountid);
        params.put("pageNumber", pageNumber);
        // The page size is fixed at 10, which matches the steps of 10 in the pull-up and failure
        // handlers.
        params.put("pageSize", 10);

        httpPost(BizInterface.MANAGE_URL, params, new BaseRequestHandler<ReplyListResponse>(ReplyListResponse.class, ManagGuideActivity.this) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                //获取接口，判断是否请求成功
                if ("true".equals(getResponse().getSuccess())) {
                    // Page 1 sets the total and replaces the whole list, so a pull-down refresh
                    // and the onResume reload both show only the latest response; later pages
                    // are appended.
                    if (pageNumber == 1) {
                        // The total arrives as a string; parseInt throws if it is not a plain
                        // integer.
                        mRequestTotal = Integer.parseInt(getResponse().getTotal());
                        mCollections.clear();
                    }
                    // Rows are added in response order, each page after the ones before it.
                    mCollections.addAll(getResponse().getRows());
                    mAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                // A page that failed is asked for again by the next pull-up.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
                showToast("获取失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are closed on every outcome, since either kind of pull may have
                // started this request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
    /**
     * 删除笔记
     */
    private void deleteCollection(int noteId, final int position) {

        // The delete response carries no data, so it is parsed as BaseResponse<Empty>.
        Type type = new TypeToken<BaseResponse<Empty>>() {}.getType();
        RequestParams params = new RequestParams();
        params.put("noteid", noteId);
        httpPost(BizInterface.MANAGE_DELETE_URL, params, new RequestCallBack<Empty>(type) {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                if ("true".equals(getResponse().getSuccess())) {

                    // The cached voice file is deleted before the row is removed, because its name
                    // is read from the item still at that position.
                    File file = new File(Environment.getExternalStorageDirectory(), mCollections.get(position).getNoteid() + ".amr");
                    if (file.exists()) {
                        file.delete();
                    }
                    mCollections.remove(position);
                    mAdapter.notifyDataSetChanged();
                    // The dialog closes only on a success flag of "true"; otherwise it stays open.
                    mDialog.dismiss();
                    showToast("删除成功");
                }
            }
        });
    }
    /**
     * Binds each ReplyList to a row showing its record time and either the text content (type 1)
     * or a voice block (type 3). For a voice note it downloads the audio named by the content
     * field and caches it as <noteid>.amr, which the item click in initView then reads.
     */
    class MyCollectionAdapter extends AdapterBase<ReplyList> {

        protected MyCollectionAdapter(List<ReplyList> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ReplyList now = getItem(position);
            // Rows are recycled, and only types 1 and 3 set the visibility of both the text view
            // and the voice block.
            if (convertView == null) {
                convertView = View.inflate(ManagGuideActivity.this.getApplicationContext(), R.layout.item_my_guide_list, null);
            }
            TextView guide_text = (TextView) convertView.findViewById(R.id.guide_text);
            TextView guide_time = (TextView) convertView.findViewById(R.id.guide_record_time);
            RelativeLayout guide_yuyin= (RelativeLayout) convertView.findViewById(R.id.guide_yuyin_voice);

            guide_time.setText(now.getRecordtime());
            System.out.println("数据："+now.getContent());
            //接口中字段 文字为1        语音为3
                 if(now.getType()==1){
                     guide_yuyin.setVisibility(View.GONE);
                     guide_text.setVisibility(View.VISIBLE);
                     guide_text.setText("内容："+now.getContent());
                 }
                 else if(now.getType()==3){
                     guide_text.setVisibility(View.GONE);
                     guide_yuyin.setVisibility(View.VISIBLE);

                    // Each bind of a voice row sends a GET for the audio file named by the note's
                    // content.
                    AsyncHttpClient httpClient = HttpUtil.getInstance(ManagGuideActivity.this);
                    String url = "http://media-host.example/"+now.getContent();
                    httpClient.get(url, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            System.out.println("根本没走这里");
                            // The cached file is overwritten with the downloaded bytes, and the
                            // item click later reads this file for its duration.
                            File file = new File(Environment.getExternalStorageDirectory(), now.getNoteid() + ".amr");
                            try {
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                                fos.write(bytes);
                                fos.flush();
                                fos.close();
                    /* 准备播放 */
                                MediaPlayer mp = new MediaPlayer();
                                try {
                                    File file1 = new File(Environment.getExternalStorageDirectory(), now.getNoteid() + ".amr");
                                    mp.setDataSource(file1.getAbsolutePath());
                                    mp.prepare();
                                } finally {
                                    mp.release();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed download writes nothing, so any earlier cached file stays as it
                        // is.
                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                        }
                    });
                 }
                return convertView;
        }
    }

}
