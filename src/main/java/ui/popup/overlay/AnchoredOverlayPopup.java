/*
 * Dims the screen behind a PopupWindow by adding a translucent mask view as a separate sub-window
 * just before the popup is shown, and removing it when the popup is dismissed. The mask covers a
 * rectangle held in four edge fields, which the anchor setters or resetBounds fill from anchor
 * views' window coordinates or the real display size. The anchor views are kept weakly, and
 * attachMask re-reads any whose edge is still 0 before the mask window is added. The overlayAdded
 * flag ensures the mask is added once per show and removed once per dismiss.
 */
package ui.popup.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.common.yao.R;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

public class AnchoredOverlayPopup extends PopupWindow {
    private Activity activity;
    private View maskView;
    private WindowManager windowManager;
    private boolean overlayAdded;
    /**
     * Scratch buffer shared by every anchor setter for getLocationInWindow; it is overwritten on
     * each call.
     */
    private int[] location = new int[2];
    private int left, right, top, bottom;
    private WeakReference<View> leftAnchor;
    private WeakReference<View> rightAnchor;
    private WeakReference<View> topAnchor;
    private WeakReference<View> bottomAnchor;
    private WeakReference<View> boundsAnchor;
    private int screenWidth;
    private int screenHeight;
    /**
     * The value -1 marks that no style was set, so resolveAnimationStyle falls back to the
     * default.
     */
    private int animationStyle = -1;
    public AnchoredOverlayPopup(Activity activity,View contentView, int width, int height) {
        super(contentView, width, height);
        this.activity = activity;
        this.overlayAdded = false;
        if (contentView != null) {
            // With a null content view, windowManager and maskView stay null and both screen sizes
            // stay 0, so no mask is ever added or coloured.
            this.windowManager = (WindowManager)contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
            this.maskView = new View(contentView.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            maskView.setLayoutParams(lp);
            maskView.setBackgroundColor(Color.parseColor("#a0000000"));
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Real metrics give the full display size, system bars included, which resetBounds
            // uses as the right and bottom edges.
            display.getRealMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
        }
    }
    private void applyAnchors(){
        // Right, left, top and bottom are re-read in that order, and the bounds anchor last, so
        // when it applies its four edges win.
        applyRightAnchor();
        applyLeftAnchor();
        applyTopAnchor();
        applyBottomAnchor();
        applyBoundsAnchor();
    }

    /**
     * Re-reads the bottom anchor only while bottom is still 0, so a bottom edge already stored is
     * kept rather than refreshed.
     */
    private void applyBottomAnchor(){
        if(bottomAnchor !=null){
            View view = bottomAnchor.get();
            if(view!=null && bottom == 0) {
                anchorBottom(view);
            }
        }
    }
    private void applyTopAnchor(){
        if(topAnchor !=null){
            View view = topAnchor.get();
            if(view!=null && top == 0) {
                anchorTop(view);
            }
        }
    }
    private void applyBoundsAnchor(){
        if(boundsAnchor !=null){
            View view = boundsAnchor.get();
            // This anchor re-applies if either right or bottom is 0, and then it overwrites all
            // four edges.
            if(view!=null && (right==0 || bottom == 0)) {
                anchorBounds(view);
            }
        }
    }
    private void applyRightAnchor(){
        if(rightAnchor !=null){
            View view = rightAnchor.get();
            if(view!=null && right == 0) {
                anchorRight(view);
            }
        }
    }
    private void applyLeftAnchor(){
        if(leftAnchor !=null){
            View view = leftAnchor.get();
            if(view!=null && left == 0) {
                anchorLeft(view);
            }
        }
    }
    private int resolveAnimationStyle(){
        return animationStyle == -1 ? R.style.DarkAnimation :animationStyle;
    }
    /**
     * Turns the edge fields into window position and size. For example, left 0, right 1080, top
     * 200 and bottom 1800 give a 1080 by 1600 window at (0, 200).
     */
    private void applyLayoutBounds(WindowManager.LayoutParams layoutParams){
        layoutParams.x = left;
        layoutParams.y = top;
        layoutParams.width = right-left;
        layoutParams.height = bottom-top;
    }
    // The mask window takes neither focus nor touches.
    private int adjustWindowFlags(int flags){
        int clearFlags = WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        if(android.os.Build.VERSION.SDK_INT >= 11){
            clearFlags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        }

        // The result drops every listed flag from the input, then sets the not-focusable and
        // not-touchable flags again, so the mask lets input through to the popup and the activity.
        return (flags & ~clearFlags) | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }
    private WindowManager.LayoutParams createLayoutParams(IBinder anchorToken){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = adjustWindowFlags(params.flags);
        // A sub-window type bound to the anchor's window token, so the mask is layered over that
        // window and needs no overlay permission.
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        params.token = anchorToken;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return params;
    }
    private void attachMask(View anchor){
        // Also stops a second add when showAsDropDown on API 24 calls showAtLocation, which calls
        // this method again.
        if(overlayAdded || isShowing()){
            return;
        }
        if(getContentView() == null){
            return;
        }
        // Anchors must be re-read before the layout params are built, because applyLayoutBounds
        // copies the edge fields as they stand.
        applyAnchors();
        if(maskView != null) {
            WindowManager.LayoutParams lp = createLayoutParams(anchor.getWindowToken());
            applyLayoutBounds(lp);
            lp.windowAnimations = resolveAnimationStyle();
            windowManager.addView(maskView, lp);
            overlayAdded = true;
        }
    }
    /**
     * Dismiss the popup window.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(maskView != null && overlayAdded){
            // Immediate removal runs synchronously, and clearing the flag lets the next show add
            // the mask again.
            windowManager.removeViewImmediate(maskView);
            overlayAdded = false;
        }
    }
    public void anchorBottom(View view){
        this.bottomAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        // The bottom edge is the anchor's top y, so the mask ends where the view begins.
        this.bottom = location[1];
    }
    public void anchorTop(View view){
        this.topAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        // The mask starts just below the view. For example, a view at y 300 and 120 px tall gives
        // top 420.
        this.top = location[1] + view.getHeight() ;
    }
    public void anchorTopWithOffset(View view,int offset){
        this.topAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        // Same as anchorTop but shifted. For example, y 300, height 120 and offset 16 give top
        // 436.
        this.top = location[1] + view.getHeight() + offset;
    }
    public void resetBounds(){
        left = 0;
        right = screenWidth;
        bottom = screenHeight;
        // The top starts below the status bar, so the mask does not cover it.
        top = ImmersionBar.getStatusBarHeight(activity);
    }
    public void anchorRight(View view){
        this.rightAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        // The right edge is the view's left x, so the mask stays to the left of it.
        this.right = location[0];
    }
    public void anchorLeft(View view){
        this.leftAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        // The left edge is the view's right side, its x plus its width.
        this.left = location[0] + view.getWidth();
    }
    /**
     * Makes the mask cover the view's own rectangle rather than border it.
     */
    public void anchorBounds(View view){
        this.boundsAnchor = new WeakReference<View>(view);
        view.getLocationInWindow(location);
        this.left = location[0];
        this.right = location[0] + view.getWidth();
        this.bottom = location[1] + view.getHeight();
        this.top = location[1];
    }
    public int getMaskAnimationStyle(){
        // Returns the raw value, which may be -1, not the resolved default style.
        return animationStyle;
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        attachMask(anchor);
        // On API 24 only, the popup is placed explicitly below the anchor in window coordinates.
        // For example, an anchor at y 200 that is 100 px tall with yoff 10 gives y 310.
        if(android.os.Build.VERSION.SDK_INT ==  Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1]+anchor.getHeight()+yoff);
        }else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Adds the mask, then shows the popup at the given location.
     *
     * @param parent  a parent view to get the {@link android.view.View#getWindowToken()} token from
     * @param gravity the gravity which controls the placement of the popup window
     * @param x       the popup's x location offset
     * @param y       the popup's y location offset
     */

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The mask goes in first so its window is already attached when the popup window is added.
        attachMask(parent);
        super.showAtLocation(parent, gravity, x, y);
    }
    public void clearAnchors(){
        // Bounds return to the full screen below the status bar, and then the weak references are
        // cleared and dropped so applyAnchors ignores them.
        resetBounds();
        if(leftAnchor !=null){
            leftAnchor.clear();
        }
        if(rightAnchor !=null){
            rightAnchor.clear();
        }
        if(topAnchor !=null){
            topAnchor.clear();
        }
        if(bottomAnchor !=null){
            bottomAnchor.clear();
        }
        if(boundsAnchor !=null){
            boundsAnchor.clear();
        }
        boundsAnchor = null;
        bottomAnchor = null;
        topAnchor = null;
        leftAnchor = null;
        rightAnchor = null;
    }
    public void setMaskColor(int color){
        if(maskView !=null) {
            maskView.setBackgroundColor(color);
        }
    }
    public void setMaskAnimationStyle(int animationStyle){
        this.animationStyle = animationStyle;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // This overload calls attachMask only on the API 24 path, through showAtLocation.
        if(android.os.Build.VERSION.SDK_INT ==  Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]+anchor.getHeight());
        }else {
            super.showAsDropDown(anchor);
        }
    }


}
