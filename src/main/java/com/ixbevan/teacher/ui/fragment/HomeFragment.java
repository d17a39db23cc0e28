/*
 * Shows a teacher's home screen: a grid of menu entries trimmed by the stored role number, a
 * cycling banner, and a pull-to-refresh list of recent publications. Each load first fills the
 * list from the local cache, then posts a request. Success replaces the list and rewrites the
 * cache, while an error falls back to the cache again. When the request ends, the banner is
 * fetched with the same success-or-cache pattern. Tapping an exam row checks the exam's state over
 * the network before switching the host MainActivity to tab 2, and any other row switches it to
 * tab 1.
 */
package com.ixbevan.teacher.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.CommonConstants;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.LazyFragment;
import com.zenmevan.entity.Banner;
import com.zenmevan.entity.BannerResponse;
import com.zenmevan.entity.ExamState;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.home.NewPublishResponse;
import com.zenmevan.entity.home.Publish;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.content_cache.CacheUtils;
import com.zenmevan.widgets.ImageCycleView;
import com.zenmevan.widgets.MainOptionItemView;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.ui.MainActivity;
import com.ixbevan.teacher.ui.home.BannerActivity;
import com.ixbevan.teacher.ui.home.TrueQueryActivity;
import com.ixbevan.teacher.ui.me.GradeWebActivty;
import com.ixbevan.teacher.ui.me.SchoolWebActivty;
import com.ixbevan.teacher.ui.operations_management.ChallengeParsingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.common.querygrade.QueryGradeFragment;
import com.telrolor.teacher.classtest.ClassTestMainActivity;
import com.telrolor.teacher.classtest.ClassTestMainForBossActivity;
import com.telrolor.teacher.classtest.ClassTestSchoolPercentDetailActivity;
import com.telrolor.teacher.evaluate.EvaluateListingActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Row clicks cast the host to MainActivity and visibility changes cast it to
 * BaseActionBarActivity, so the host activity must be castable to both for those paths to work.
 */
public class HomeFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Banner pager, filled by netGetBanner either from the response or from the cached banner
     * copy.
     */
    private ImageCycleView discover_banner_image;
    private MainOptionItemView ll_class_test;
    private MainOptionItemView ll_school;
    private MainOptionItemView ll_grade;
    private MainOptionItemView ll_evaluate;// 测评
    private MainOptionItemView ll_true_query;
    private MainOptionItemView ll_challenge_parsing;//挑战解析
    /**
     * Publication list; its refresh indicators are reset in getNetData's onFinished after every
     * request.
     */
    private PullToRefreshListView lv_the_lastest;
    /**
     * Replaced by a new adapter on every load that finds data, rather than being notified of
     * changes.
     */
    private NewPublishAdapter mAdapter;

    /**
     * Backing list shared by cache and network loads; created in initParams, then cleared and
     * refilled in place by each load, so earlier adapters hold the same list object.
     */
    private List<Publish> mPublishes;

    /**
     * Menu grid; initParams removes child items from it according to the role number.
     */
    GridLayout gl_home;
    /**
     * Role number read from preferences under "roles_number" in initParams; clickClassTest reads
     * the preference again instead of using this field.
     */
    public int number = 0;

    /**
     * Puts the index and lazy-load flag in the arguments bundle, which the framework keeps when it
     * recreates the fragment, unlike constructor parameters.
     */
    public static HomeFragment newInstance(int index, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initParams needs
     * the grid and menu items bound before it removes items and starts the first load.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home);
        initView(getContentView());
        initParams();
    }

    /**
     * Binds views by id; every menu item shares this fragment as its click listener, so onClick
     * dispatches by view id.
     */
    private void initView(View mRootView) {
        gl_home = (GridLayout) mRootView.findViewById(R.id.gl_home);
        discover_banner_image = (ImageCycleView) mRootView.findViewById(R.id.discover_banner_image);
        ll_class_test = (MainOptionItemView) mRootView.findViewById(R.id.ll_class_test);
        ll_class_test.setOnClickListener(this);
        ll_school = (MainOptionItemView) mRootView.findViewById(R.id.ll_school);
        ll_school.setOnClickListener(this);
        ll_grade = (MainOptionItemView) mRootView.findViewById(R.id.ll_grade);
        ll_grade.setOnClickListener(this);
        ll_true_query = (MainOptionItemView) mRootView.findViewById(R.id.ll_true_query);
        ll_true_query.setOnClickListener(this);
        ll_challenge_parsing = (MainOptionItemView) mRootView.findViewById(R.id.ll_challenge_parsing);
        ll_challenge_parsing.setOnClickListener(this);
        ll_evaluate = (MainOptionItemView) mRootView.findViewById(R.id.ll_evaluate);
        ll_evaluate.setOnClickListener(this);
        lv_the_lastest = (PullToRefreshListView) mRootView.findViewById(R.id.lv_the_lastest);
        // Pull-down refresh reruns the full load; pull-up loading is off, so the pull-up callback
        // below stays empty.
        lv_the_lastest.setPullRefreshEnabled(true);
        lv_the_lastest.setPullLoadEnabled(false);
        lv_the_lastest.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    /**
     * Role-based trimming happens once per view creation; removed items stay removed until the
     * layout is inflated again.
     */
    private void initParams() {
        number = PrefUtils.getInt(getContext(), "roles_number");
        mPublishes = new ArrayList<>();
        // Hide home menu items depending on the user's role
        switch (number) {
            // Role 0 keeps only the class-test entry of the six bound items, removing the other
            // five. Roles not listed here, such as 1 to 3, keep every item.
            case 0:
                gl_home.removeView(ll_school);
                gl_home.removeView(ll_grade);
                gl_home.removeView(ll_true_query);
                gl_home.removeView(ll_challenge_parsing);
                gl_home.removeView(ll_evaluate);
                break;
            case 4:
                gl_home.removeView(ll_grade);
                break;
            case 5:
                gl_home.removeView(ll_grade);
                break;
            case 6:
                gl_home.removeView(ll_grade);
                break;
            case 7:
                gl_home.removeView(ll_grade);
                break;
            // Role 8 differs from roles 4 to 7 by also dropping challenge parsing.
            case 8:
                gl_home.removeView(ll_grade);
                gl_home.removeView(ll_challenge_parsing);
                break;
            // Roles 9 to 11 drop school info, 12 also drops challenge parsing, and 13 to 15 drop
            // both school and grade.
            case 9:
                gl_home.removeView(ll_school);
                break;
            case 10:
                gl_home.removeView(ll_school);
                break;
            case 11:
                gl_home.removeView(ll_school);
                break;
            case 12:
                gl_home.removeView(ll_challenge_parsing);
                gl_home.removeView(ll_school);
                break;
            case 13:
                gl_home.removeView(ll_grade);
                gl_home.removeView(ll_school);
                break;
            case 14:
                gl_home.removeView(ll_grade);
                gl_home.removeView(ll_school);
                break;
            case 15:
                gl_home.removeView(ll_grade);
                gl_home.removeView(ll_school);
                break;
        }
        // The first load starts only after mPublishes exists, since loadCacheIfExist writes into
        // it.
        getNetData();
    }

    /**
     * Requires mPublishes and lv_the_lastest to be set, so it must run after initView and
     * initParams; it is called from initParams, pull-down refresh and setUserVisibleHint.
     */
    private void getNetData() {
        // Shows cached items at once so the list is not empty while the request is in flight.
        loadCacheIfExist();
        RequestParams params = new RequestParams(BizInterface.GET_TEACHER_NEW_PUBLISH_FOR_ONE_PLUS_N);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The raw response string is saved whole, so the next cache load parses the same
                // JSON.
                final NewPublishResponse newPublishResponse = JSON.parseObject(result, NewPublishResponse.class);
                CacheUtils.saveHomeNewPublish(getActivity(), result);
                // If the response has no newpublishes, the list keeps whatever the cache load put
                // there, although the cache was still overwritten above.
                if (newPublishResponse.getNewpublishes() != null) {
                    if (mPublishes.size() > 0) {
                        mPublishes.clear();
                    }
                    // Network order is newpublishes first, then exams; for example 3 publishes and
                    // 2 exams give 5 rows with the exams last.
                    mPublishes.addAll(newPublishResponse.getNewpublishes());
                    if (newPublishResponse.getExams() != null) {
                        mPublishes.addAll(newPublishResponse.getExams());
                    }
                    mAdapter = new NewPublishAdapter(mPublishes, getActivity());
                    ((ListView) lv_the_lastest.getRefreshableView()).setAdapter(mAdapter);
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Retries the cache so a failed request still shows stored items if any exist.
                loadCacheIfExist();
            }

            @Override
            public void onFinished() {
                // Banner loading is chained here so it runs after every publish request, whether
                // it succeeded or failed; both refresh completions are then signalled, though only
                // pull-down is enabled.
                netGetBanner();
                lv_the_lastest.onPullDownRefreshComplete();
                lv_the_lastest.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Returns without change when detached, when nothing is cached, or when the cached response
     * has no assignments; in those cases the list keeps its current contents.
     */
    private void loadCacheIfExist() {
        if (getActivity() != null) {
            NewPublishResponse newPublishResponse = CacheUtils.getNewPublish(getActivity());
            if (newPublishResponse != null && newPublishResponse.getAssignments() != null) {
                if (mPublishes.size() > 0) {
                    mPublishes.clear();
                }
                // Cache order is assignments, then exams, then newpublishes, which differs from
                // the order of the network path.
                mPublishes.addAll(newPublishResponse.getAssignments());
                if (newPublishResponse.getExams() != null) {
                    mPublishes.addAll(newPublishResponse.getExams());
                }
                if (newPublishResponse.getNewpublishes() != null) {
                    mPublishes.addAll(newPublishResponse.getNewpublishes());
                }
                mAdapter = new NewPublishAdapter(mPublishes, getActivity());
                lv_the_lastest.getRefreshableView().setAdapter(mAdapter);
            }
        }
    }

    /**
     * Reloads every time the fragment becomes visible while attached, in addition to setting the
     * action bar title.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && getActivity() != null) {
            ((BaseActionBarActivity) getActivity()).setMyActionBarTitle(BaseApplication.getInstance().getResources().getString(R.string.homepage));
            getNetData();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_class_test://小考情况
                clickClassTest();
                break;
            case R.id.ll_school://校园信息
                clickSchool();
                break;
            case R.id.ll_grade://年级信息
                clickGrade();
                break;
            case R.id.ll_true_query://真题查询
                clickTrueQuery();
                break;
            case R.id.ll_challenge_parsing://挑战解析
                clickChallengeParsing();
                break;
            case R.id.ll_evaluate://测评
                clickEvaluate();
                break;
            default:
                break;
        }
    }

    void clickSchool() {
        Intent intent = new Intent(getActivity(), SchoolWebActivty.class);
        startActivity(intent);
    }

    void clickGrade() {
        Intent intent = new Intent(getActivity(), GradeWebActivty.class);
        startActivity(intent);
    }


    /**
     * Starts the activity through the host activity rather than the fragment, so getActivity must
     * be non-null here.
     */
    void clickChallengeParsing() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChallengeParsingActivity.class);
        getActivity().startActivity(intent);
    }

    void clickTrueQuery() {
        startActivity(new Intent(getActivity(), TrueQueryActivity.class));
    }

    void clickEvaluate() {
        startActivity(new Intent(getActivity(), EvaluateListingActivity.class));
    }

    /**
     * Reads the role again from preferences, not from the number field, then picks one of three
     * class-test screens.
     */
    void clickClassTest() {
        int id = PrefUtils.getInt(getActivity(), "roles_number");
        // For example, role 0 opens the school percentage detail, role 5 the boss variant, and
        // role 9 or any unlisted value the standard screen.
        if (id == 0) {
            startActivity(new Intent(getActivity(), ClassTestSchoolPercentDetailActivity.class));
        } else if (id == 1
                || id == 2
                || id == 3
                || id == 4
                || id == 5
                || id == 6
                || id == 7
                || id == 8
                || id == 12) {
            startActivity(new Intent(getActivity(), ClassTestMainForBossActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ClassTestMainActivity.class));
        }
    }

    /**
     * Row adapter; obtainViewFromViewHolder from AdapterBase supplies the three text views of a
     * row.
     */
    private class NewPublishAdapter extends AdapterBase<Publish> {

        protected NewPublishAdapter(List<Publish> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; a reused row gets its text, background
            // and listener overwritten below, so nothing from its previous item remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_home_new_publish, parent, false);
            }
            TextView tv_title = obtainViewFromViewHolder(convertView, R.id.tv_title);
            TextView tv_type = obtainViewFromViewHolder(convertView, R.id.tv_type);
            TextView tv_teacher_name = obtainViewFromViewHolder(convertView, R.id.tv_teacher_name);

            final Publish item = getItem(position);
            tv_title.setText(item.getName());
            // Type "2" is an exam, "1" gets the 导学 label, and any other value, including null,
            // falls to the 真题 label; calling equals on the literal keeps a null type from
            // throwing.
            if ("2".equals(item.getType())) {
                tv_type.setText(BaseApplication.getInstance().getResources().getString(R.string.exam));
                tv_type.setBackgroundResource(R.drawable.rounded_rectangle_yellow_solid);
            } else {
                if ("1".equals(item.getType())) {
                    tv_type.setText("导学");
                    tv_type.setBackgroundResource(R.drawable.rounded_rectangle_blue_solid);
                } else {
                    tv_type.setText("真题");
                    tv_type.setBackgroundResource(R.drawable.rounded_rectangle_orange_solid);
                }
            }
            tv_teacher_name.setText(item.getFrom_name());
            // A fresh listener captures this row's item, so a recycled view always acts on the
            // item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exams need a state check over the network before anything opens; other rows
                    // switch tabs immediately.
                    if ("2".equals(item.getType())) {
                        getExamState(item);
                    } else {
                        // switchWorkbook marks tab 1 as selected and tab 0 as not, then jumps the
                        // host pager straight to page 1.
                        switchWorkbook();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * 切换导学
     */
    private void switchWorkbook() {
        ((MainActivity) getActivity()).getmTabIndicator().get(1).setTabView(1.0f);
        ((MainActivity) getActivity()).getmTabIndicator().get(0).setTabView(0);
        ((MainActivity) getActivity()).getmViewPager().setCurrentItem(1, false);
    }

    /**
     * Builds the exam detail URL from the logged-in user's fields, the exam item's fields and the
     * stored tokens, passes it to the shared QueryGradeFragment instance, then switches the host
     * to tab 2.
     */
    private void switchQueryGradeWithExam(Publish item) {
        String url = CommonConstants.WEB_EXAM_TEA_DETAIL_URL + "?id=" + MyApplication.getInstance()
                .getUserInfoToWeb().getId() + "&orgid=" + MyApplication.getInstance()
                .getUserInfoToWeb().getOrgid() + "&tenantid=" + MyApplication.getInstance().getUserInfoToWeb().getTenantid()
                + "&roletype=" + MyApplication.getInstance().getUserInfoToWeb().getRoletype()
                + "&examid=" + item.getId() + "&examlevel=" + item.getExamLevel()
                + "&gradeid=" + item.getGradeid() + "&termid=" + item.getTermid()
                + "&examtype=" + item.getExamtype() + "&classid=" + item.getBase_class_id()
                + "&examname=" + item.getName()
                + "&token=" + PrefUtils.getString(getActivity(), "TOKEN") + "&refreshToken="
                + PrefUtils.getString(getActivity(), "refreshToken");


        // Set before the page change below, so the URL is already stored when tab 2 becomes
        // current.
        QueryGradeFragment.getInstance().setUrl(url);
        ((MainActivity) getActivity()).getmTabIndicator().get(2).setTabView(1.0f);
        ((MainActivity) getActivity()).getmTabIndicator().get(0).setTabView(0);
        ((MainActivity) getActivity()).getmViewPager().setCurrentItem(2, false);
    }

    /**
     * Fetches banners with app_type 1; on success it shows the response, on error the cached copy,
     * and onFinished does nothing.
     */
    private void netGetBanner() {
        RequestParams params = new RequestParams(BizInterface.QUERY_BANNER_LIST);
        params.addQueryStringParameter("app_type", "1");
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                final BannerResponse bannerResponse = JSON.parseObject(result, BannerResponse.class);
                // Only the first successful response is cached; later successes leave the stored
                // copy as it was.
                if (CacheUtils.getHomeBanner(getActivity()) == null) {
                    CacheUtils.saveHomeBanner(getActivity(), result);
                }
                if (bannerResponse.getBanners() != null) {
                    List<String> imgs = new ArrayList<>();
                    for (Banner banner : bannerResponse.getBanners()) {
                        // Each image URL is the base URL, a slash, then the banner path; for
                        // example base "B" and path "p/1.png" give "B/p/1.png".
                        imgs.add(bannerResponse.getBathUrl() + "/" + banner.getPath());
                    }
                    discover_banner_image.setImageResources((ArrayList<String>) imgs, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(String imageURL, ImageView imageView) {
                            ImageLoader.getInstance().displayImage(imageURL, imageView, ImageLoaderUtil.getDefaultImageOptions());
                        }

                        @Override
                        public void onImageClick(int position, View imageView) {
                            // Only banners whose link begins with "http" open BannerActivity; taps
                            // on others do nothing. The position indexes the same banner list used
                            // to build the images.
                            if (bannerResponse.getBanners().get(position).getUrl().startsWith("http")) {
                                Intent intent = new Intent(getActivity(), BannerActivity.class);
                                intent.putExtra("banner_url", bannerResponse.getBanners().get(position).getUrl());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Same display as onSuccess but from the cached copy; with no cached copy the
                // banner keeps what it showed before.
                final BannerResponse bannerResponse = CacheUtils.getHomeBanner(getActivity());
                if (bannerResponse != null && bannerResponse.getBanners() != null) {
                    List<String> imgs = new ArrayList<>();
                    for (Banner banner : bannerResponse.getBanners()) {
                        imgs.add(bannerResponse.getBathUrl() + "/" + banner.getPath());
                    }
                    discover_banner_image.setImageResources((ArrayList<String>) imgs, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(String imageURL, ImageView imageView) {
                            ImageLoader.getInstance().displayImage(imageURL, imageView, ImageLoaderUtil.getDefaultImageOptions());
                        }

                        @Override
                        public void onImageClick(int position, View imageView) {
                            if (bannerResponse.getBanners().get(position).getUrl().startsWith("http")) {
                                Intent intent = new Intent(getActivity(), BannerActivity.class);
                                intent.putExtra("banner_url", bannerResponse.getBanners().get(position).getUrl());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinished() {
            }

        });

    }

    /**
     * Asks for the exam's state with a GET on the endpoint plus the exam id, then decides whether
     * to open its grade view.
     */
    private void getExamState(final Publish item) {
        RequestParams requestParams = new RequestParams(BizInterface.GET_EXAM_STATE + item.getId());
        HttpXUtilsManager.getHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The response envelope is parsed first, and its data field is parsed again into
                // ExamState.
                TResult tResult = com.alibaba.fastjson.JSONObject.parseObject(result, TResult.class);
                ExamState examState = JSONObject.parseObject(tResult.getData(), ExamState.class);
                if (examState != null) {
                    // Only state 7 opens the grade view; any other state shows the revoked toast,
                    // and a null state object does nothing.
                    if (examState.getState() == 7) {
                        switchQueryGradeWithExam(item);
                    } else {
                        showToast(BaseApplication.getInstance().getResources().getString(R.string.exam_revoked));
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Errors show the message passed to the callback.
                showToast(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
