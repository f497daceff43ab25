/*
 * Builds a promotion image by loading a background picture chosen by the "type" extra, downloading
 * the image at the "imageurl" extra with Glide, drawing it into a fixed square on a copy of the
 * background, and showing the result. The composite bitmap goes from generateImage to
 * showBottomPop when the user long-presses it, and each popup button's listener keeps it. Those
 * buttons either save it as a cache JPEG and share it through ShareSDK, or write it to the device
 * gallery. tuiguangImage must be set before the download finishes, because both the result and the
 * popup anchor use it.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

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
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.DanshenApplication;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class TuiGuangImageActivity extends BaseActivity{

    /**
     * Set from outside this class by the view binding; it shows the composite and is the anchor
     * the popup is placed against.
     */
    ImageView tuiguangImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguangimage);
        // The Glide load is asynchronous, so onCreate returns before the composite exists and the
        // view stays empty until the download finishes.
        generateImage();
    }

    /**
     * Replaced on every long press, so it only ever refers to the most recently shown popup.
     */
    PopupWindow popupWindow;

    private void generateImage(){
        // The type defaults to 1 when the extra is absent and must match an existing mipmap named
        // "tuiguang" plus that number. Type 1 takes the first pair of offsets below, and any other
        // value takes the second pair.
        int type = getIntent().getIntExtra("type",1);
        final Bitmap backgroundbitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("tuiguang"+type, "mipmap", this.getPackageName()));
        // Offsets are given against a 1242-pixel-wide reference and scaled to the decoded width.
        // For example, a 621-pixel-wide background gives scale 0.5, so type 1 places a square of
        // side 154 at left 228.5, top 572.
        float scale = backgroundbitmap.getWidth()/1242f;
        final float left = scale*(type == 1?457:450);
        final float top = scale*(type == 1?1144:1132);
        final float size = scale*308;
        // Glide delivers onResourceReady on the main thread, so the view can be updated directly
        // inside the callback.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("imageurl")).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap1, Transition<? super Bitmap> transition) {

                // decodeResource returns an immutable bitmap, which a Canvas cannot draw into, so
                // an empty mutable bitmap of the same size and config is created and the
                // background is drawn onto it first.
                final Bitmap alterBitmap = Bitmap.createBitmap(backgroundbitmap.getWidth(), backgroundbitmap.getHeight(), backgroundbitmap.getConfig());
                Canvas canvas =new Canvas(alterBitmap);
                Paint paint =new Paint();
                paint.setColor(Color.BLACK);
                // An identity matrix copies the background at 1:1 from the origin, filling the new
                // bitmap exactly.
                canvas.drawBitmap(backgroundbitmap, new Matrix(), paint);
                int width=bitmap1.getWidth();
                int height=bitmap1.getHeight();
                // The source rectangle covers the whole downloaded image and the target is a
                // square, so a non-square image is stretched. For example, a 400x200 image is
                // drawn at size by size.
                Rect rect=new Rect(0, 0, width, height);
                RectF rectF=new RectF(left, top, left+size, top+size);
                canvas.drawBitmap(bitmap1, rect, rectF, paint);
                tuiguangImage.setImageBitmap(alterBitmap);
                // The listener is attached only once the composite exists, so a long press before
                // the download finishes does nothing. Returning true consumes the long press.
                tuiguangImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showBottomPop(alterBitmap);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Inflates the share sheet and wires its four buttons to the given composite. The three share
     * handlers differ only in the ShareSDK platform name they look up.
     */
    private void showBottomPop(final Bitmap bitmap){
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.share_bottom,null);
        LinearLayout linearLayout = layout.findViewById(R.id.share_qq);
        LinearLayout linearLayout1 = layout.findViewById(R.id.share_wechat);
        LinearLayout linearLayout2 = layout.findViewById(R.id.share_wechat_moment);
        LinearLayout linearLayout3 = layout.findViewById(R.id.share_save);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap writes a new cache file named by the current millisecond. If
                // ImageUtils.save reports false, only the failure toast is shown and nothing is
                // shared.
                File f = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, f, Bitmap.CompressFormat.JPEG)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setImagePath(f.getAbsolutePath());
                    // With SHARE_IMAGE and a local image path, the platform shares the saved file.
                    // The listener's callbacks are empty, so the outcome is not reported back
                    // here.
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    Platform plat = ShareSDK.getPlatform(QQ.NAME);
                    plat.setPlatformActionListener(new PlatformActionListener() {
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
                    plat.share(shareParams);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File f = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, f, Bitmap.CompressFormat.JPEG)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setImagePath(f.getAbsolutePath());
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                    plat.setPlatformActionListener(new PlatformActionListener() {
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
                    plat.share(shareParams);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File f = new File(DanshenApplication.getCachePath(), System.currentTimeMillis() + ".jpg");
                if (ImageUtils.save(bitmap, f, Bitmap.CompressFormat.JPEG)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setImagePath(f.getAbsolutePath());
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                    plat.setPlatformActionListener(new PlatformActionListener() {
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
                    plat.share(shareParams);
                } else {
                    ToastUtil.show("分享图片失败");
                }
            }
        });
        // Saving to the gallery writes its own file and skips the cache copy that the share
        // buttons use.
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBmp2Gallery(bitmap);
            }
        });
        // The popup spans the full width and is 80 dp high.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(80));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it. Focusable lets it receive the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the bottom of the window holding tuiguangImage, with no offset.
        popupWindow.showAtLocation(tuiguangImage, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
    /**
     * 保存图片到指定地址并让系统的图库更新该图片
     */
    public void saveBmp2Gallery(Bitmap bmp) {
        // The target is the Camera folder under DCIM on external storage, and the file name is the
        // current millisecond with a .jpg suffix.
        String storePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath, fileName);
        String filepath = null;
        FileOutputStream fos = null;
        try {
            // filepath is assigned before the stream opens, so it holds the path even when opening
            // or writing throws.
            filepath = file.toString();
            fos = new FileOutputStream(filepath);
            // JPEG at quality 100. Any exception from opening or writing is caught below, and the
            // MediaStore insert and scan broadcast after the try still run.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            // The finally block closes the stream only if it was opened, so a failed open does not
            // lead to a close on null.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // insertImage stores the bitmap as its own MediaStore entry, using the file path as its
        // title, separate from the file written above.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, filepath, null);
        // The scan broadcast asks the media scanner to index the file written above so it shows up
        // in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtil.show("图片保存成功");
    }
}
