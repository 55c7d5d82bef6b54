// Stand-in for React Native 0.60's ReactToolbar (androidx Toolbar whose icons come from JS image sources), which left react-android; members the app calls only.
package com.facebook.react.views.toolbar;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.appcompat.widget.Toolbar;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.react.bridge.ReadableMap;

public class ReactToolbar extends Toolbar {
  /** Where an icon comes from: its uri and, when JS gave them, its size in dp. */
  public static class IconImageInfo {
    public final String uri;
    public final int width;
    public final int height;

    public IconImageInfo(String uri, int width, int height) {
      this.uri = uri;
      this.width = width;
      this.height = height;
    }
  }

  /** Loads an icon through a Drawee holder and hands the drawable to {@link #setDrawable}. */
  public abstract static class IconControllerListener extends BaseControllerListener<ImageInfo> {
    private final DraweeHolder<?> holder;

    public IconControllerListener(DraweeHolder<?> holder) {
      this.holder = holder;
    }

    public void setIconImageInfo(IconImageInfo info) {
      if (info == null || info.uri == null) {
        setDrawable(null);
        return;
      }
      holder.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(info.uri))
          .setControllerListener(this).setOldController(holder.getController()).build());
      holder.getTopLevelDrawable().setVisible(true, true);
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      super.onFinalImageSet(id, imageInfo, animatable);
      // The drawable is handed over at its own size, and the width and height from JS are never
      // applied, whereas React Native's toolbar wraps it so that it takes the size given in the
      // image source.
      setDrawable(holder.getTopLevelDrawable());
    }

    protected abstract void setDrawable(Drawable drawable);
  }

  private final DraweeHolder<GenericDraweeHierarchy> navIconHolder;

  public ReactToolbar(Context context) {
    super(context);
    navIconHolder = DraweeHolder.create(createDraweeHierarchy(), context);
  }

  protected GenericDraweeHierarchy createDraweeHierarchy() {
    return new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(0).build();
  }

  /** The icon of a JS image source {uri, width, height}; null when it has no uri. */
  protected IconImageInfo getIconImageInfo(ReadableMap source) {
    if (source == null || !source.hasKey("uri")) return null;
    int width = source.hasKey("width") ? (int) Math.round(source.getDouble("width")) : 0;
    int height = source.hasKey("height") ? (int) Math.round(source.getDouble("height")) : 0;
    return new IconImageInfo(source.getString("uri"), width, height);
  }

  public void setNavIconSource(ReadableMap source) {
    new IconControllerListener(navIconHolder) {
      @Override
      protected void setDrawable(Drawable drawable) {
        setNavigationIcon(drawable);
      }
    }.setIconImageInfo(getIconImageInfo(source));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    navIconHolder.onAttach();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    navIconHolder.onDetach();
  }
}
