// Stand-in for React Native 0.60's NativeModuleCallExceptionHandler (0.71 names it JSExceptionHandler): told of an exception a native module call threw.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
  void handleException(Exception e);
}
