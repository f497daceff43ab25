/*
 * A swipeable full-screen viewer for a list of image paths or URLs. A ViewPager adapter builds one
 * ImageView per page, and an index label shows the current position. When the delete button is
 * shown, each delete removes the current item, sets the remaining list as the result, and rebuilds
 * the pages. Deleting the last image closes the screen.
 */
package com.talratix.yiaizhiming_android.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talratix.yiaizhiming_android.R;

import java.util.ArrayList;

/**
 * 全屏左右滑动预览图片（网址或文件路径），从指定位置开始。
 * 带删除按钮时，删除后剩余的图片以 extra "SELECTED_PHOTOS" 返回。
 */
public class PhotoPreview extends Activity {
    /**
     * Every start uses this code, so the caller's onActivityResult receives 666.
     */
    public static final int REQUEST_CODE = 666;
    private static final String EXTRA_PHOTOS = "PHOTOS";
    private static final String EXTRA_CURRENT_ITEM = "current_item";
    private static final String EXTRA_SHOW_DELETE = "show_delete";

    /**
     * The list from the extras. Deletes change it in place, and it becomes the result.
     */
    private ArrayList<String> photos;
    private ViewPager pager;
    private TextView indexView;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle options = new Bundle();

        public Builder setPhotos(ArrayList<String> photos) {
            options.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            options.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Builder setShowDeleteButton(boolean showDeleteButton) {
            options.putBoolean(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreview.class);
            intent.putExtras(options);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity_preview);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos == null) photos = new ArrayList<>();
        indexView = (TextView) findViewById(R.id.photopicker_preview_index);
        pager = (ViewPager) findViewById(R.id.photopicker_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreview.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the string as given, so both file paths and URLs work.
                Glide.with(PhotoPreview.this).load(photos.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Paired with instantiateItem, which returns the ImageView itself as the page key;
                // this is why isViewFromObject compares with ==.
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 删除后重新创建全部页面
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // Jumps to the start page without animation. updateIndex is then called directly, so the
        // label is set even when no page-change callback fires.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0), false);
        updateIndex();

        findViewById(R.id.photopicker_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.photopicker_preview_delete);
        // Hidden unless the caller asked for it.
        delete.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_DELETE, false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void deleteCurrent() {
        if (photos.isEmpty()) return;
        // Removes the page on screen. The result is set after every delete, so going back at any
        // point returns the list as it now stands.
        photos.remove(pager.getCurrentItem());
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, result);
        if (photos.isEmpty()) {
            finish();
            return;
        }
        // With POSITION_NONE every page is rebuilt, and ViewPager pulls the current item back into
        // range. Deleting the third of three leaves index 1, shown as "2/2".
        pager.getAdapter().notifyDataSetChanged();
        updateIndex();
    }

    private void updateIndex() {
        // Shows a 1-based position, for example "1/3"; empty when no photos remain.
        indexView.setText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }
}
