/*
 * The Builder collects the context, size, layout and animation style. build() then inflates the
 * layout and wraps it in an AnchoredOverlayPopup, which is made focusable and touchable outside.
 * Each getter and setter has aliases that do the same thing, so any of them may be used. Every
 * build() inflates a new view and creates a new popup.
 */
package ui.popup.overlay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A popup built from a layout, shown over a dimming mask under an anchor view; the underlying
 * {@link AnchoredOverlayPopup} is reachable for anchors, mask colour and animation.
 */
public class OverlayPopup {
    private final AnchoredOverlayPopup popup;
    private final View contentView;

    private OverlayPopup(Builder builder) {
        // Inflated without a parent, so layout_ attributes on the layout's root are ignored. A
        // layout id that was never set stays 0, and inflation then fails.
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null, false);
        // The cast throws ClassCastException when the Builder was given a context that is not an
        // Activity, such as the application context.
        popup = new AnchoredOverlayPopup((Activity) builder.context, contentView, builder.width, builder.height);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 0 means no style was chosen, and setAnimationStyle is then not called at all.
        if (builder.animationStyle != 0) popup.setAnimationStyle(builder.animationStyle);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Returns the same view as getContentView.
     */
    public View contentView() {
        return contentView;
    }

    /** The popup itself, under each name callers reach it by. */
    public AnchoredOverlayPopup getOverlay() {
        return popup;
    }

    public AnchoredOverlayPopup toAnchored() {
        return popup;
    }

    public AnchoredOverlayPopup anchoredPopup() {
        return popup;
    }

    public AnchoredOverlayPopup getSettings() {
        return popup;
    }

    /** Shows the popup below the anchor. */
    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        /**
         * Both default to WRAP_CONTENT until setSize or size changes them.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * layoutRes and animationStyle start at 0; only animationStyle may be left that way.
         */
        private int layoutRes;
        private int animationStyle;

        /** The context must be the activity the popup shows over. */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alias of setSize, just as setLayout and layout are aliases of setLayoutRes, and
         * animationStyle of setAnimStyle.
         */
        public Builder size(int width, int height) {
            return setSize(width, height);
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public Builder layout(int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public Builder setAnimStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            return setAnimStyle(animationStyle);
        }

        /**
         * Can be called more than once; each call gives a separate popup with its own inflated
         * view.
         */
        public OverlayPopup build() {
            return new OverlayPopup(this);
        }

        public OverlayPopup create() {
            return build();
        }
    }
}
