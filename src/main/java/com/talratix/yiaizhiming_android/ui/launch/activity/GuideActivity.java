/*
 * Shows a four-page onboarding pager whose pages are built up front by inflating guideview_item
 * four times. The first three get guide1 to guide3 as backgrounds and a guide_jump view that calls
 * enterMain; a fourth inflated page with no image set is added last. enterMain hands off to
 * LoginUtils, stores isfirst=false in the "first" preferences and finishes the activity.
 * GuidePageChangeListener sets isLastPage from the scroll position, and onPageScrollStateChanged
 * calls enterMain when settling begins with the flag set. GuidePageAdapter serves the prebuilt
 * views from pageViews by index.
 */
package com.talratix.yiaizhiming_android.ui.launch.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.util.LoginUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Written by onPageScrolled and read by onPageScrollStateChanged. It is true while index
     * size-2 is the leftmost visible page.
     */
    boolean isLastPage = false;
    /**
     * Holds each page instance for the activity's lifetime. The adapter adds and removes these
     * same views instead of creating new ones.
     */
    private ArrayList<View> pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        pageViews = new ArrayList<View>();
        // Inflated without a parent because the pager attaches each page itself in
        // instantiateItem.
        RelativeLayout itemView = (RelativeLayout) getLayoutInflater().inflate(R.layout.guideview_item, null);
        ImageView itemImage = (ImageView) itemView.findViewById(R.id.guide_image);
        itemImage.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide1));
        View startClickView = itemView.findViewById(R.id.guide_jump);
        startClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();

            }
        });

        RelativeLayout itemView2 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guideview_item, null);
        ImageView itemImage2 = (ImageView) itemView2.findViewById(R.id.guide_image);
        itemImage2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide2));
        // Cast to TextView only so the second page's skip label can get its own text color.
        TextView startClickView2 = (TextView) itemView2.findViewById(R.id.guide_jump);
        startClickView2.setTextColor(Color.parseColor("#f35b82"));
        startClickView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();

            }
        });

        RelativeLayout itemView3 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guideview_item, null);
        ImageView itemImage3 = (ImageView) itemView3.findViewById(R.id.guide_image);
        itemImage3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guide3));
        View startClickView3 = itemView3.findViewById(R.id.guide_jump);
        startClickView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterMain();
            }
        });

        RelativeLayout itemView4 = (RelativeLayout) getLayoutInflater().inflate(R.layout.guideview_item, null);

        // The order of the adds fixes the page order: with four pages, index size-2 is the third
        // page.
        pageViews.add(itemView);
        pageViews.add(itemView2);
        pageViews.add(itemView3);
        pageViews.add(itemView4);

        viewPager = (ViewPager) findViewById(R.id.guideviewpager);
        GuidePageAdapter adapter = new GuidePageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

    }

    /**
     * commit() writes the flag synchronously, so it is stored before finish() runs.
     */
    private void enterMain() {
        LoginUtils.toLoginActivity(this);
        // 标记引导页已经显示过
        getSharedPreferences("first", MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
        finish();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }


    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // With the last-page flag set, a fling from the third page exits the guide.
            if (isLastPage && state == ViewPager.SCROLL_STATE_SETTLING) {


                enterMain();

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With four pages, size-2 is 2. The flag is true whenever the pager reports position 2
            // during a scroll and false otherwise.
            if (position == pageViews.size() - 2) {
                isLastPage = true;
            } else {

                isLastPage = false;
            }
        }

        @Override
        public void onPageSelected(int position) {


        }

    }

    class GuidePageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, because instantiateItem returns the view itself.
            return view == object;
        }

        /**
         * Only detaches the view. pageViews keeps the instance, so instantiateItem can add the
         * same view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));


        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        /**
         * Returning null means the pager keeps no adapter state across restores.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }
}
