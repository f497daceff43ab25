/*
 * Shows the picture whose URL comes in the pic extra and offers to share it. A tap on
 * meDanShenXiuLayout builds a share panel and loads the picture as a bitmap. Once the bitmap
 * arrives, dealShare opens the panel with the picture URL and an extra save-image entry. That
 * entry reloads the picture and hands it to saveBmp2Gallery, which writes a JPEG under DCIM/Camera
 * and asks the media scanner to index it. oks, enableLogo and listener are filled inside the click
 * handler and read later by dealShare.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MeDanShenXiuActivity extends BaseActivity {

    private String pic;
    LinearLayout meDanShenXiuLayout;
    ImageView image;
    private OnekeyShare oks;
    private Bitmap enableLogo;
    /**
     * Click handler for the save entry in the share panel; the layout click handler assigns it
     * before dealShare passes it to the panel.
     */
    View.OnClickListener listener ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dan_shen_xiu);
        pic = getIntent().getStringExtra("pic");
        meDanShenXiuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oks = new OnekeyShare();
                enableLogo = BitmapFactory.decodeResource(getResources(),R.mipmap.preservation_image);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The save entry fetches the picture again through Glide rather than
                        // keeping the bitmap from the share step.
                        Glide.with(MeDanShenXiuActivity.this)
                                .asBitmap()
                                .load(pic)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        saveBmp2Gallery(resource);
                                    }
                                });
                    }

                };
                Glide.with(MeDanShenXiuActivity.this)
                        .asBitmap()
                        .load(pic)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                dealShare(resource);
                            }
                        });
            }
        });
        // Shows the same placeholder while the picture loads and if loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.dsx_bitmap)
                .error(R.mipmap.dsx_bitmap)
                .priority(Priority.HIGH);
        Glide.with(this)
                .load(pic)
                .apply(options)
                .into(image);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }




    /**
     * Writes the bitmap as a JPEG at quality 100 into DCIM/Camera on external storage, named after
     * the current time in milliseconds, so a time of 1234 gives 1234.jpg. Exceptions while writing
     * are caught, and the stream is closed in finally.
     */
    public void saveBmp2Gallery(Bitmap bmp) {
        String galleryPath= Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                +File.separator+"Camera"+File.separator;
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;

        String tempName = null;

        try {
            // 以当前时间为名称的文件
            file = new File(galleryPath,  System.currentTimeMillis() + ".jpg");
            // 获得文件路径
            tempName= file.toString();

            // 获得输出流
            outStream = new FileOutputStream(tempName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Separately from the file write, the bitmap is also inserted into MediaStore, with the
        // file path passed as its title.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, tempName, null);

        //发送广播，通知刷新图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtil.show("图片保存成功");
    }

    /**
     * Captures the window's current contents: the decor view's drawing cache is enabled and built,
     * copied into a bitmap of the measured size, then disabled and destroyed.
     */
    public static Bitmap shotActivity(Activity ac) {
         /*获取windows中最顶层的view*/
        View view = ac.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        // 销毁缓存信息
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        return bmp;
    }
    /**
     * The panel opens only when Glide delivered a bitmap. The bitmap itself is not passed on,
     * because the panel gets the picture by its URL together with the custom save entry.
     */
    private void dealShare(Bitmap bmp) {
        if(bmp != null){
            oks.setCustomerLogo(enableLogo, "保存图片", listener);
            oks.setImageUrl(pic);
            oks.show(this);
        }else{
            ToastUtil.show("保存单身秀图片失败");
        }
    }
}
