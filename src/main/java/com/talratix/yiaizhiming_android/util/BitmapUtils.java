package com.talratix.yiaizhiming_android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片加载工具类
 */
public class BitmapUtils {

  //要加载的图片最小的边长,单位px
  public static int MIN_WIDTH = 100;

  /**
   * 对图片进行二次采样
   *
   * @param res    resources
   * @param resId  drawable.id
   * @param maxEgde 最大边
   * @return bitmap
   */
  public static Bitmap scaleImage(Resources res, int resId, int maxEgde) {
    // Two-pass decode: the first pass reads only the bounds, and the second pass decodes at the
    // computed sample size.
    BitmapFactory.Options viewOptions = new BitmapFactory.Options();
    //只读取图片的相关信息 并不读取图片的内容
    viewOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, resId, viewOptions);
    //根据最大边长计算出图片的采样率
    viewOptions.inSampleSize = calculateInSampleSize(viewOptions, maxEgde, maxEgde);
    //实际读取图片的内容
    viewOptions.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(res, resId, viewOptions);
  }

  /**
   * 计算图片的采样率
   *
   * @param options   options
   * @param reqWidth  最大宽度
   * @param reqHeight 最大高度
   * @return size
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    // 真实的图片宽度和高度
    final int height = options.outHeight;
    // Images narrower than MIN_WIDTH are never subsampled, whatever their height.
    final int width = options.outWidth;
    int inSampleSize = 1;
    //如果真实的图片宽度比要加载的最小宽度还要小 相当于不用压缩
    if (width < MIN_WIDTH) {
      inSampleSize = 1;
    } else {
      //对宽高判定  -即针对相同真实宽度高度的图片 可能要求的长宽不一样
      if (width > height && reqWidth < reqHeight || width < height && reqWidth > reqHeight) {
        int temp = reqWidth;
        reqWidth = reqHeight;
        reqHeight = temp;
      }
      if (height > reqHeight || width > reqWidth) {
        //计算出实际宽高和目标宽高的比率
        final int heightRatio = Math.round((float) height / (float) reqHeight);
        // Rounding means the result can still be slightly over the limit. For example, 1500/1000
        // rounds to 2, but 1400/1000 rounds to 1.
        final int widthRatio = Math.round((float) width / (float) reqWidth);
        // 取大的比率  保证宽高都能在需要的范围内
        inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
      }
    }
    return inSampleSize;
  }
}
