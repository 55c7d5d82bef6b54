// Stand-in for react-native-gesture-handler 1.x's root view (an npm package, not on Maven Central): a plain ReactRootView with its tearDown.
package com.swmansion.gesturehandler.react;

import android.content.Context;
import com.facebook.react.ReactRootView;

/**
 * Unlike the library's root view, this one routes no touches to gesture handlers.
 */
public class RNGestureHandlerEnabledRootView extends ReactRootView {
  public RNGestureHandlerEnabledRootView(Context context) {
    super(context);
  }

  /** Lets go of the gesture handlers of this root; the plain root view has none. */
  public void tearDown() {}
}
