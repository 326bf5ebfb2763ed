/*
 * Loads images into views with Glide through one shared instance. Strings starting with "avatar",
 * the names setRandomAvatar assigns, are looked up as mipmap resources in the app's own package.
 * Anything else is passed to Glide as given, and getRealImageUrl can first turn a server path into
 * a full address.
 */
package com.evvotec.futuremonolith.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.evvotec.futuremonolith.R;

public class ImageLoadHelper {

          private static volatile ImageLoadHelper instance;

          private ImageLoadHelper() {

          }

          public static ImageLoadHelper getInstance() {
                    if (instance == null) {
                              synchronized (ImageLoadHelper.class) {
                                        if (instance == null) {
                                                  instance = new ImageLoadHelper();
                                        }
                              }
                    }
                    return instance;
          }

          /**
           * 获取真实的图片地址
           */
          public static String getRealImageUrl(String imageUrl) {
                    // The host is joined to the path with no separator, so imageUrl needs its own
                    // leading slash.
                    return "https://app-host.example" + imageUrl;
          }

          /**
           * 加载图片
           */
          public void loadImage(Context mContext, ImageView imageView, String imgUrl) {
                    // getIdentifier returns 0 for a name with no matching mipmap, and that load
                    // then falls back to the avatar0 error image. A null imgUrl throws here,
                    // before Glide is reached.
                    if (imgUrl.startsWith("avatar")) {
                              int identifier = mContext.getResources().getIdentifier(imgUrl, "mipmap", mContext.getPackageName());
                              Glide.with(mContext).load(identifier).error(R.mipmap.avatar0).into(imageView);
                    } else {
                              Glide.with(mContext).load(imgUrl).into(imageView);
                    }
          }

          /**
           * Same branching as above, with center cropping and caller-supplied placeholder and
           * error images. Only the remote branch turns off Glide's transition animation with
           * dontAnimate.
           */
          public void loadImage(Context mContext, ImageView imageView, String imgUrl, int placeId, int errorId) {
                    if (imgUrl.startsWith("avatar")) {
                              int identifier = mContext.getResources().getIdentifier(imgUrl, "mipmap", mContext.getPackageName());
                              Glide.with(mContext).load(identifier).centerCrop().placeholder(placeId).error(errorId).into(imageView);
                    } else {
                              Glide.with(mContext).load(imgUrl).centerCrop().placeholder(placeId).error(errorId).
                                              dontAnimate().into(imageView);
                    }
          }

          public void loadImageBitmap(Context mContext, final ImageView imageView, String imgUrl) {
                    // A SimpleTarget is not tied to the ImageView, so the image loads at its
                    // original size. A later load into the same view does not cancel this one.
                    Glide.with(mContext).load(imgUrl).into(new SimpleTarget<GlideDrawable>() {
                              @Override
                              public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        imageView.setImageDrawable(resource);
                              }
                    });
          }

          /**
           * 通过glide以Bitmap形式加载图片到指定的target
           */
          public void loadBlurImage(Context mContext, View view, String imgUrl, Target target) {
                    // Decodes the image as a Bitmap and hands it to the caller's target, which
                    // decides what to do with it.
                    Glide.with(mContext).load(imgUrl).asBitmap().into(target);
          }

          public void loadUserAvatarImage(Context mContext, ImageView imageView, String imgUrl) {
                    // Same handling as the three-argument loadImage: avatar names come from mipmap
                    // with avatar0 on error, and other strings load as given.
                    if (imgUrl.startsWith("avatar")) {
                              int identifier = mContext.getResources().getIdentifier(imgUrl, "mipmap", mContext.getPackageName());
                              Glide.with(mContext).load(identifier).error(R.mipmap.avatar0).into(imageView);
                    } else {
                              Glide.with(mContext).load(imgUrl).into(imageView);
                    }
          }

}
