/*
 * An image picker screen. Builder puts the options into extras, and onCreate reads them back with
 * defaults. loadPhotos queries the media store once for image paths, newest first. PhotoAdapter
 * shows those paths, plus an optional camera cell at position 0 that returns a null item. Taps
 * change the shared selected list through toggle, or open the camera. Finishing returns selected
 * as a path list, and selected and cameraPath survive recreation through the saved state.
 */
package com.talratix.yiaizhiming_android.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图：按时间倒序列出设备图片，最多选 photoCount 张（可带拍照格）。
 * 结果以 extra "SELECTED_PHOTOS"（ArrayList&lt;String&gt; 文件路径）返回。
 */
public class PhotoPicker extends Activity {
    /**
     * Default request code used by Builder.start unless setRequestCode overrides it.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    private static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String EXTRA_GRID_COLUMN = "column";
    /**
     * getUriForFile needs this authority to match a FileProvider the app declares, or it throws.
     */
    private static final String AUTHORITY = "com.talratix.yiaizhiming_android.selfupdate.fileprovider";
    /**
     * Request code for the camera intent, the only result onActivityResult acts on.
     */
    private static final int TAKE_PHOTO = 1;

    /**
     * Every image path from the media store, in query order; filled only by loadPhotos.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Ordered: a path's position gives the number shown on its badge.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private boolean showCamera;
    private boolean previewEnabled;
    /**
     * Path the camera was told to write to. It is saved in onSaveInstanceState so the result can
     * still be used if the activity is recreated while the camera is open.
     */
    private String cameraPath;
    private TextView doneView;
    private BaseAdapter adapter;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects options in a Bundle copied into the intent extras. Options never set fall back in
     * onCreate: 9 photos, camera shown, preview on, 4 columns.
     */
    public static class Builder {
        private final Bundle options = new Bundle();
        private int requestCode = REQUEST_CODE;

        public Builder setSelected(ArrayList<String> selected) {
            options.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public Builder setPhotoCount(int count) {
            options.putInt(EXTRA_MAX_COUNT, count);
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            options.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            options.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            options.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPicker.class);
            intent.putExtras(options);
            // The result arrives in the caller's onActivityResult under requestCode, which is 233
            // unless changed.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_activity_picker);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        previewEnabled = intent.getBooleanExtra(EXTRA_PREVIEW_ENABLED, true);
        selected = intent.getStringArrayListExtra(KEY_SELECTED_PHOTOS);
        if (selected == null) selected = new ArrayList<>();
        // After recreation the saved selection replaces the one passed in the intent.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList(KEY_SELECTED_PHOTOS);
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // The query runs on the main thread, before the grid is built.
        loadPhotos();

        doneView = (TextView) findViewById(R.id.photopicker_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        findViewById(R.id.photopicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.photopicker_grid);
        grid.setNumColumns(intent.getIntExtra(EXTRA_GRID_COLUMN, 4));
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is the camera cell.
                String path = (String) adapter.getItem(position);
                if (path == null) {
                    takePhoto();
                } else if (previewEnabled) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    PhotoPreview.builder().setPhotos(one).start(PhotoPicker.this);
                } else {
                    toggle(path);
                }
            }
        });
        // Sets the initial "done" label and its enabled state from the preselected list.
        updateDone();
    }

    /**
     * 设备上的图片，最新的在前
     */
    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null) photos.add(path);
        }
        cursor.close();
    }

    /**
     * Removes a selected path, or else adds it while the limit allows. With maxCount 1, the check
     * before the size test makes a new pick replace the old one, so single choice never hits the
     * limit. With maxCount 3 and three selected, a fourth pick only shows a toast.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxCount == 1) {
            // 单选时直接替换
            selected.clear();
            selected.add(path);
        } else if (selected.size() >= maxCount) {
            ToastUtil.show("最多只能选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    /**
     * For example "完成(2/9)". The button is disabled while nothing is selected.
     */
    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        // Same limit as toggle, except in single mode, where the photo will replace the current
        // pick.
        if (selected.size() >= maxCount && maxCount > 1) {
            ToastUtil.show("最多只能选择" + maxCount + "张图片");
            return;
        }
        // A file name from the current milliseconds gives each photo a new file in the app cache
        // directory.
        File file = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI and needs the write grant to do so.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照后连同已选图片一起返回
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && cameraPath != null) {
            // The photo is appended, and the picker closes at once with it and any earlier picks.
            // Because takePhoto already checked the limit, the count stays within maxCount.
            if (maxCount == 1) selected.clear();
            selected.add(cameraPath);
            finishWith(selected);
        }
    }

    /**
     * Only these paths return RESULT_OK. Leaving by the back button finishes without a result, so
     * the caller gets RESULT_CANCELED.
     */
    private void finishWith(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
        outState.putString("cameraPath", cameraPath);
    }

    /**
     * 拍照格（有时在第一格，item 为 null）+ 设备图片
     */
    private class PhotoAdapter extends BaseAdapter {
        /**
         * Shared options that centre-crop each thumbnail to fill its cell.
         */
        private final RequestOptions options = new RequestOptions().centerCrop();

        @Override
        public int getCount() {
            // With the camera cell, 10 photos give 11 cells.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // Shifts by one for the camera cell: position 0 becomes -1 and yields null, and
            // position 1 maps to photos[0].
            if (showCamera) position--;
            return position < 0 ? null : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photopicker_item_photo, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.photopicker_item_image);
            TextView check = (TextView) convertView.findViewById(R.id.photopicker_item_check);
            final String path = (String) getItem(position);
            if (path == null) {
                // Clearing Glide on a recycled view stops a pending photo load from replacing the
                // camera icon.
                Glide.with(PhotoPicker.this).clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_camera);
                check.setVisibility(View.GONE);
                return convertView;
            }
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(PhotoPicker.this).load(new File(path)).apply(options).into(image);
            // A selected path shows its 1-based pick order on the badge; an unselected one shows
            // an empty, semi-transparent black badge.
            int index = selected.indexOf(path);
            check.setVisibility(View.VISIBLE);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            check.setBackgroundColor(index >= 0 ? getResources().getColor(R.color.dsx) : 0x66000000);
            // The badge toggles selection whatever the preview setting is.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }
    }
}
