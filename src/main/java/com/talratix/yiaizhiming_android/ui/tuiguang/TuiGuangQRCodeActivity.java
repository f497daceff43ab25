/*
 * Builds a promotional image and lets the user share or save it. onCreate starts an asynchronous
 * Glide load of the "imageurl" extra. When it arrives, that image is drawn over a bundled
 * background together with the user's pid-uid text, and the result is shown in an ImageView sized
 * to a 1080:2242 ratio. The result is kept in alterBitmap, which both the long-press listener and
 * the delayed handler message use to open a bottom popup offering QQ, WeChat, WeChat Moments or
 * saving to DCIM/Camera. When the "isshare" extra is true, that popup opens automatically after
 * the image is ready.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.entity.QRCodeEvent;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TuiGuangQRCodeActivity extends BaseActivity {
    @BindView(R.id.tuiguangqrcode_image)
    ImageView tuiguangImage;
    @BindView(R.id.tuiguangqrcode_back)
    ImageButton backButton;
    /**
     * Null until the Glide callback finishes; if the load never succeeds it stays null, and
     * showBottomPop then returns without showing anything.
     */
    Bitmap alterBitmap;
    PopupWindow popupWindow;

    // 分享模式下，图片生成后弹出分享菜单
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message is handled the same way, with its what value ignored, and the extra is
            // re-read from the intent on each message, defaulting to false.
            if (getIntent().getBooleanExtra("isshare", false)) {
                showBottomPop(alterBitmap);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguangqrcode);
        StatusBarUtil.setTransparentForImageView(this,null);

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 生成带二维码的图片
        generateImage();

        // Posted right after the asynchronous load starts, so subscribers receive it before the
        // composed image exists.
        EventBus.getDefault().post(new QRCodeEvent());
    }

    /**
     * All drawing coordinates are written for a background 1080 px wide and multiplied by scale,
     * so they follow the resource's real pixel width.
     */
    private void generateImage() {
        // 背景图片
        final Bitmap backgroundbitmap = BitmapFactory.decodeResource(getResources(),
                getResources().getIdentifier("tuiguangqrcode", "mipmap", getPackageName() ));

        // 绘制项
        final float scale = backgroundbitmap.getWidth() / 1080f;
        // Example: a 1080 px background gives scale 1, so the image goes at (708, 1702) with side
        // 320; a 720 px background gives scale 0.667, so (472, 1134.67) with side 213.33.
        final float dx = 708 * scale;
        final float dy = 1702 * scale;
        final float iconsize = 320 * scale;

        // Runs on completion of the async load; if loading fails onResourceReady is never called,
        // so no image, no listener and no popup appear.
        Glide.with(this)
        .asBitmap()
        .load(getIntent().getStringExtra("imageurl"))
        .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 创建一个空白的位图
                Bitmap alterBitmap = Bitmap.createBitmap(
                        backgroundbitmap.getWidth(), backgroundbitmap.getHeight(), backgroundbitmap.getConfig());

                // createBitmap returns a blank mutable bitmap, which a Canvas requires; this local
                // shadows the field until it is published below.
                Canvas canvas = new Canvas(alterBitmap);

                Paint paint = new Paint();
                paint.setColor(Color.BLACK);

                // 背景
                canvas.drawBitmap(backgroundbitmap, new Matrix(), paint);

                // 二维码图片
                int bmpWidth = resource.getWidth();
                int bmpHeight = resource.getHeight();

                // The whole source image is mapped onto a square destination, so a non-square
                // image is stretched to iconsize on both sides.
                Rect src = new Rect(0, 0, bmpWidth, bmpHeight);
                RectF dst = new RectF(dx, dy, dx + iconsize, dy + iconsize);
                canvas.drawBitmap(resource, src, dst, paint);




                // 用户编号

                paint.setAntiAlias(true);

                // Text size comes from sp converted for screen density and is not multiplied by
                // scale, so its size relative to the background varies with the resource's
                // resolution.
                paint.setTextSize(ConvertUtils.sp2px(14));

                final String userno = UserManager.getUser().getPid() + "-" + UserManager.getUser().getUid();
                // Drawn with the black paint at baseline (80, 2160) in 1080-wide units, after
                // antialiasing was switched on.
                canvas.drawText(userno, scale * 80, scale * 2160, paint);



                // 为ImageView设定固定图片长宽比
                final int SCREEN_WIDTH = ScreenUtils.getScreenWidth();
                final int targetHeight = 2242;
                // Float division keeps the fraction before rounding: a 720 px screen gives
                // 720*2242/1080 = 1494.67, rounded to 1495; 1080 gives exactly 2242.
                int imgHeight = Math.round(SCREEN_WIDTH * targetHeight / 1080f);

                // The cast requires the ImageView's parent to be a RelativeLayout; any other
                // parent throws ClassCastException here.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tuiguangImage.getLayoutParams();
                params.height = imgHeight;
                tuiguangImage.setLayoutParams(params);



                // 设置图片
                tuiguangImage.setImageBitmap(alterBitmap);

                // Returning true consumes the long press so no click follows; the listener
                // captures this callback's bitmap.
                tuiguangImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        showBottomPop(alterBitmap);

                        return true;
                    }

                });

                // Published before the message is queued so the handler reads the finished bitmap
                // rather than null.
                TuiGuangQRCodeActivity.this.alterBitmap = alterBitmap;
                // The 300 ms delay lets the ImageView show the new bitmap before the popup opens.
                handler.sendEmptyMessageDelayed(1, 300);
            }
        });
    }

    /**
     * Inflates a fresh layout and PopupWindow on each call, so the field only refers to the most
     * recent popup.
     */
    private void showBottomPop(final Bitmap bitmap) {
        if (bitmap == null) return;

        LinearLayout popupLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.share_bottom, null);

        LinearLayout shareQQ = popupLayout.findViewById(R.id.share_qq);
        LinearLayout shareWechat = popupLayout.findViewById(R.id.share_wechat);
        LinearLayout shareWechatMoment = popupLayout.findViewById(R.id.share_wechat_moment);
        LinearLayout shareSave = popupLayout.findViewById(R.id.share_save);

        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存图片到缓存目录
                File file = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                // Each tap writes a new JPEG named by the current millisecond into the app cache
                // path; if writing fails a toast is shown and nothing is shared.
                if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {


                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImagePath(file.getAbsolutePath());
                    sp.setShareType(Platform.SHARE_IMAGE);

                    //从QQ分享 图片到QQ好友,要调用QQ.NAME
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    // All three callbacks are empty, so the share result is ignored.
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                    // Hands the cached file path to ShareSDK as an image-type share.
                    qq.share(sp);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });

        // Same save-then-share flow as QQ, with the platform changed to WeChat friends.
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //保存图片到缓存目录
                File file = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {


                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImagePath(file.getAbsolutePath());
                    sp.setShareType(Platform.SHARE_IMAGE);

                    Platform wechatfriend = ShareSDK.getPlatform(Wechat.NAME);
                    wechatfriend.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                    wechatfriend.share(sp);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });

        // Same flow again, targeting WeChat Moments.
        shareWechatMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片到缓存目录

                File file = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {


                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImagePath(file.getAbsolutePath());
                    sp.setShareType(Platform.SHARE_IMAGE);

                    Platform wechatmoment = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatmoment.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                    wechatmoment.share(sp);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });

        // Writes the full-quality bitmap to the public gallery directory instead of the cache.
        shareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBmp2Gallery(bitmap);
            }
        });

        // Shown full width and 80 dp high, pinned to the bottom of the window that holds
        // tuiguangImage.
        if (tuiguangImage != null) {
            // 创建PopupWindow实例
            popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(80));

            // 让获取焦点
            popupWindow.setFocusable(true);
            // 设置点击外面可以关闭
            popupWindow.setOutsideTouchable(true);
            // 设置点击外部区域，自动关闭pop
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);

            // 显示在View的底部
            popupWindow.showAtLocation(tuiguangImage, Gravity.BOTTOM, 0, 0);
        }
    }

    // 保存图片到系统相册
    public void saveBmp2Gallery(Bitmap bmp) {

        // 系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        // The target is the DCIM/Camera folder on primary external storage, with a
        // millisecond-based file name.
        String photoName = null;
        File file = null;
        FileOutputStream fout = null;
        try {
            file = new File(galleryPath, System.currentTimeMillis() + ".jpg");
            photoName = file.toString();
            fout = new FileOutputStream(photoName);
            // Quality 100 is the maximum JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also inserts the bitmap into MediaStore as its own entry, titled with the file path.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, photoName, null);
        // The scan broadcast asks the media scanner to index the JPEG written above so gallery
        // apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);

        ToastUtil.show("图片保存成功");
    }

    /**
     * Returns false to BaseActivity's translucentStatusBar hook.
     */
    @Override
    protected boolean translucentStatusBar() {
        return false;
    }
}
