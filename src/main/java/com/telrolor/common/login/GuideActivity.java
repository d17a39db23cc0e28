/*
 * Inflates one page per ColorPagerEnum constant, in declaration order, and serves them from a
 * fixed list through an inline PagerAdapter. Only the last page's enter button is wired. It opens
 * LoginActivity and finishes this activity, so pressing back does not return to the guide.
 */
package com.telrolor.common.login;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevan.base.BaseActivity;
import com.sxw.common.R;
import com.telrolor.widgets.colorviewpager.ColorPagerEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：依次展示 ColorPagerEnum 的页面，最后一页进入登录页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
        final List<View> pages = new ArrayList<View>();
        for (ColorPagerEnum page : ColorPagerEnum.values()) {
            // Inflated with the pager as parent but not attached, so the pager's layout params
            // apply while instantiateItem does the actual adding.
            pages.add(getLayoutInflater().inflate(page.getLayoutResId(), viewPager, false));
        }
        // An empty enum makes pages.get(-1) throw, and a last layout without guide_enter makes
        // findViewById return null here.
        pages.get(pages.size() - 1).findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns each page view as its own key, so an identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
