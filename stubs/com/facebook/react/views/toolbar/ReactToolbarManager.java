// Stand-in for React Native 0.60's ReactToolbarManager (the ToolbarAndroid view manager), which left react-android; members the app calls only.
package com.facebook.react.views.toolbar;

import android.view.View;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Makes ReactToolbar views under the name ToolbarAndroid, passes the navIcon and title props to
 * them, and lays out their children itself.
 */
public class ReactToolbarManager extends ViewGroupManager<ReactToolbar> {
  @Override
  public String getName() {
    return "ToolbarAndroid";
  }

  @Override
  protected ReactToolbar createViewInstance(ThemedReactContext reactContext) {
    return new ReactToolbar(reactContext);
  }

  @ReactProp(name = "navIcon")
  public void setNavIcon(ReactToolbar view, ReadableMap navIcon) {
    view.setNavIconSource(navIcon);
  }

  @ReactProp(name = "title")
  public void setTitle(ReactToolbar view, String title) {
    view.setTitle(title);
  }

  @Override
  public boolean needsCustomLayoutForChildren() {
    return true;
  }

  @Override
  public void addView(ReactToolbar parent, View child, int index) {
    super.addView(parent, child, index);
  }
}
