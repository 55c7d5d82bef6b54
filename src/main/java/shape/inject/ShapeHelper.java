package shape.inject;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.common.yao.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * if you want shape on textView , you can use like this :
 * <pre>
 * public final class MyView extends View {
 *     public MyView(Context context) {
 *         this(context, null);
 *     }
 *
 *     public MyView(Context context, AttributeSet attrs) {
 *         super(context, attrs);
 *         ShapeHelper.of(this).initFromAttributes(attrs);
 *     }
 * }
 * if not on xml you can use the function of  helper directly
 * public final class MyView extends View {
 *     public MyView(Context context) {
 *         this(context, null);
 *     }
 *
 *     public MyView(Context context, AttributeSet attrs) {
 *         super(context, attrs);
 *         ShapeHelper.of(this).refresh();
 *     }
 * }
 * </pre>
 */
public class ShapeHelper {
    /**
     * shape type
     */
    @IntDef({TYPE_NONE, TYPE_RECTANGLE, TYPE_OVAL, TYPE_ROUND_HALF, TYPE_ROUND_FULL,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShapeType {
    }

    /**
     * none , just dynamic control isEnable stateSet ,see {@link View#isEnabled()}
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_RECTANGLE = 0x1;
    /**
     * shape likes circle
     */
    public final static int TYPE_OVAL = 0x2;
    /**
     * shape likes capsule that's centerPoint heightValue is half of father view
     */
    public final static int TYPE_ROUND_HALF = 0x4;
    /**
     * shape likes capsule that's centerPoint heightValue is always full of father view
     */
    public final static int TYPE_ROUND_FULL = 0x8;

    /**
     * shape direction  flags
     */
    @IntDef(flag = true, value = {DIRECTION_LEFT, DIRECTION_TOP, DIRECTION_RIGHT, DIRECTION_BOTTOM,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * the shape direction is left when the shape type is {@link #TYPE_ROUND_FULL}
     */
    public final static int DIRECTION_LEFT = 0x1 << 4;
    /**
     * the shape direction is top when the shape type is {@link #TYPE_ROUND_FULL}
     */
    public final static int DIRECTION_TOP = 0x1 << 5;
    /**
     * the shape direction is right when the shape type is {@link #TYPE_ROUND_FULL}
     */
    public final static int DIRECTION_RIGHT = 0x1 << 6;
    /**
     * the shape direction is bottom when the shape type is {@link #TYPE_ROUND_FULL}
     */
    public final static int DIRECTION_BOTTOM = 0x1 << 7;


    private View view;
    private Drawable originalBackground;
    private boolean keepBackground;


    private int animationDuration = 0;


    private float shapeRadius = 0;
    /**
     * Eight zeros give square corners when no radius is set.
     */
    private float[] cornerRadii = new float[8];
    /**
     * -1 leaves the drawable's intrinsic size unset, so it follows the view bounds.
     */
    private int shapeWidth = -1;
    private int shapeHeight = -1;

    @ShapeType
    private int shapeType = ShapeHelper.TYPE_NONE;
    private int shape = GradientDrawable.RECTANGLE;

    @Direction
    private int direction = ShapeHelper.DIRECTION_LEFT;

    private float strokeDashWidth = 0, strokeDashGap = 0;
    private int normalStrokeWidth = 0, pressedStrokeWidth = 0, disabledStrokeWidth = 0;
    private int normalStrokeColor = 0, pressedStrokeColor = 0, disabledStrokeColor = 0;


    // text color
    private int normalTextColor = Color.BLACK, pressedTextColor = Color.BLACK,
            disabledTextColor = Color.BLACK;
    private ColorStateList textColorStates;

    // background color
    @ColorInt
    private int normalBackgroundColor = Color.TRANSPARENT,
            pressedBackgroundColor = Color.TRANSPARENT, disabledBackgroundColor = Color.TRANSPARENT;
    private StateListDrawable stateDrawable;
    private int[][] stateSets = {{android.R.attr.state_enabled, android.R.attr.state_pressed},
            {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
    private TextView textView;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;
    private GradientDrawable disabledDrawable;
    private ColorDrawable colorBackground;

    /**
     * get instance
     *
     * @param view view for apply
     * @return ShapeHelper
     */
    public static ShapeHelper of(View view) {
        return of(view, false);
    }

    /**
     * get instance
     *
     * @param view view for apply
     * @return ShapeHelper
     */
    public static ShapeHelper of(View view, boolean keepBackground) {
        // Every call builds a new helper and captures the view's current background, so helpers
        // are not shared between calls.
        return new ShapeHelper(view, keepBackground);
    }

    /**
     * construct the helper class
     *
     * @param view bind to view
     */
    private ShapeHelper(View view, boolean keepBackground) {
        this.view = view;
        // This must be read before initStateDrawables(), which checks it to decide whether to
        // build the state drawables.
        this.originalBackground = view.getBackground();
        this.keepBackground = keepBackground;

        initStateDrawables();
    }


    /**
     * set the corner radius of shape
     *
     * @param radius for corner
     * @return this
     */
    public ShapeHelper setCornerRadius(@FloatRange(from = 0) float radius) {
        shapeRadius = radius;
        return this;
    }

    /**
     * @param shapeType one of the TYPE_ constants
     * @return this
     */
    public ShapeHelper setShapeType(@ShapeType int shapeType) {
        this.shapeType = shapeType;
        return this;
    }

    /**
     * @param shapeWidth  shape width
     * @param shapeHeight shape height
     * @return this
     */
    public ShapeHelper setSize(int shapeWidth, int shapeHeight) {
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;
        return this;
    }


    /**
     * @param normalStrokeWidth stroke width for all states
     * @param normalStrokeColor stroke color for all states
     * @return this
     */
    public ShapeHelper setStroke(@IntRange(from = 0) int normalStrokeWidth, @ColorInt int normalStrokeColor) {
        // The dash width and gap are left untouched, so an earlier dashed stroke keeps its dashes.
        this.normalStrokeWidth = normalStrokeWidth;
        this.disabledStrokeWidth = normalStrokeWidth;
        this.pressedStrokeWidth = normalStrokeWidth;
        this.normalStrokeColor = normalStrokeColor;
        this.disabledStrokeColor = normalStrokeColor;
        this.pressedStrokeColor = normalStrokeColor;
        return this;
    }

    /**
     * @param normalStrokeWidth stroke width for all states
     * @param normalStrokeColor stroke color for all states
     * @param strokeDashWidth   dash width of the stroke
     * @param strokeDashGap     gap between the dashes
     * @return this
     */
    public ShapeHelper setDashedStroke(@IntRange(from = 0) int normalStrokeWidth, @ColorInt int normalStrokeColor,
                                       float strokeDashWidth, float strokeDashGap) {
        // setStroke() runs first and the dash values are set after it, so the dash values are not
        // lost.
        setStroke(normalStrokeWidth, normalStrokeColor);
        this.strokeDashWidth = strokeDashWidth;
        this.strokeDashGap = strokeDashGap;
        return this;
    }

    /**
     * @param pressedStrokeWidth stroke width for all states
     * @param pressedStrokeColor stroke color for pressed and disabled states
     * @param normalStrokeColor  stroke color for normal state
     * @return this
     */
    public ShapeHelper setPressedStroke(@IntRange(from = 0) int pressedStrokeWidth, @ColorInt int pressedStrokeColor,
                                        int normalStrokeColor) {
        // One width is used for every state, and the disabled state shares the pressed color.
        this.normalStrokeWidth = pressedStrokeWidth;
        this.disabledStrokeWidth = pressedStrokeWidth;
        this.pressedStrokeWidth = pressedStrokeWidth;

        this.disabledStrokeColor = pressedStrokeColor;
        this.pressedStrokeColor = pressedStrokeColor;
        this.normalStrokeColor = normalStrokeColor;
        return this;
    }

    /**
     * @param pressedStrokeWidth stroke width for all states
     * @param pressedStrokeColor stroke color for pressed and disabled states
     * @param normalStrokeColor  stroke color for normal state
     * @param strokeDashWidth    dash width of the stroke
     * @param strokeDashGap      gap between the dashes
     * @return this
     */
    public ShapeHelper setDisabledDashedStroke(@IntRange(from = 0) int pressedStrokeWidth, @ColorInt int pressedStrokeColor,
                                               int normalStrokeColor, float strokeDashWidth, float strokeDashGap) {
        setPressedStroke(pressedStrokeWidth, pressedStrokeColor, normalStrokeColor);
        this.strokeDashWidth = strokeDashWidth;
        this.strokeDashGap = strokeDashGap;
        return this;
    }

    /**
     * @param normalTextColor text color for normal state
     * @return this
     */
    public ShapeHelper setTextColor(@ColorInt int normalTextColor) {
        return setTextColors(normalTextColor, normalTextColor, normalTextColor);
    }

    /**
     * @param pressedTextColor  text color for pressed state
     * @param disabledTextColor text color for disable state
     * @param normalTextColor   text color for normal state
     * @return this
     */
    public ShapeHelper setTextColors(@ColorInt int pressedTextColor, @ColorInt int disabledTextColor,
                                     @ColorInt int normalTextColor) {
        this.pressedTextColor = pressedTextColor;
        this.disabledTextColor = disabledTextColor;
        this.normalTextColor = normalTextColor;
        return this;
    }

    /**
     * @param pressedColor  pressed text color
     * @param disabledColor disabled text color
     * @param normalColor   normal text color
     * @param textView      apply view
     * @return this
     */
    public ShapeHelper applyTextColor(@ColorInt int pressedColor, @ColorInt int disabledColor, @ColorInt int normalColor, TextView textView) {
        // The colors follow stateSets index order, one per spec: [0] pressed, [1] focused (also
        // pressed color), [2] enabled (normal), [3] disabled. Like StateListDrawable,
        // ColorStateList uses the first spec that matches.
        int[] colors = new int[]{pressedColor, pressedColor, normalColor, disabledColor};
        // These colors are not stored in the text color fields. A later refresh() on a helper that
        // holds a textView replaces them with the field values.
        textColorStates = new ColorStateList(stateSets, colors);
        textView.setTextColor(textColorStates);
        return this;
    }


    /**
     * @param normalBackgroundColor color for background in all states
     * @return this
     */
    public ShapeHelper setBackgroundColor(@ColorInt int normalBackgroundColor) {
        return setBackgroundColors(normalBackgroundColor, normalBackgroundColor, normalBackgroundColor);
    }

    /**
     * @param pressedBackgroundColor  color for background in pressed state
     * @param disabledBackgroundColor color for background in disable state
     * @param normalBackgroundColor   color for background in normal state
     * @return this
     */
    public ShapeHelper setBackgroundColors(@ColorInt int pressedBackgroundColor, @ColorInt int disabledBackgroundColor,
                                           @ColorInt int normalBackgroundColor) {
        this.pressedBackgroundColor = pressedBackgroundColor;
        this.disabledBackgroundColor = disabledBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
        return this;
    }


    /**
     * @param radii of the corners, length is 8
     * @return this
     */
    public ShapeHelper setCornerRadii(float[] radii) {
        // The caller's array is stored as is, so changing it afterwards changes the radii used on
        // the next refresh(). It needs 8 values, two per corner.
        this.cornerRadii = radii;
        return this;
    }


    /**
     * refresh the color and shape
     */
    public void refresh() {
        // textView is set only by initFromAttributes() for a TextView. Otherwise refresh() leaves
        // the text colors alone and only the background is rebuilt.
        if (textView != null) {
            textColorStates = new ColorStateList(stateSets,
                    new int[]{pressedTextColor, pressedTextColor, normalTextColor, disabledTextColor});
            textView.setTextColor(textColorStates);
        }
        if (this.view != null) {
            // measured size is only known after layout
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    applyShapeType();
                    applyShapeToDrawable(pressedDrawable,
                            pressedBackgroundColor,
                            pressedStrokeWidth,
                            pressedStrokeColor);
                    applyShapeToDrawable(disabledDrawable,
                            disabledBackgroundColor,
                            disabledStrokeWidth,
                            disabledStrokeColor);
                    applyShapeToDrawable(normalDrawable,
                            normalBackgroundColor,
                            normalStrokeWidth,
                            normalStrokeColor);
                    // This replaces whatever background the view had with the state list; a kept
                    // background has none and stays.
                    if (stateDrawable != null) {
                        view.setBackground(stateDrawable);
                    }
                }
            });
        }
    }

    private void applyRoundedCorners() {
        float height = view.getMeasuredHeight();
        float[] radius;
        // Direction is compared by equality, so only a single flag selects a branch. Any
        // combination, such as DIRECTION_LEFT | DIRECTION_TOP, falls through to the last branch.
        if (direction == DIRECTION_TOP) {
            // GradientDrawable radii come in (x, y) pairs for top-left, top-right, bottom-right
            // and bottom-left. Each rounded corner uses the full measured height, so a 48px tall
            // view gets 48px radii.
            radius = new float[]{height, height, height, height, 0, 0, 0, 0,};
        } else if (direction == DIRECTION_BOTTOM) {
            radius = new float[]{0, 0, 0, 0, height, height, height, height,};
        } else if (direction == DIRECTION_RIGHT) {
            radius = new float[]{0, 0, height, height, height, height, 0, 0,};
        } else {
            radius = new float[]{height, height, 0, 0, 0, 0, height, height,};
        }
        setCornerRadii(radius);
    }

    private void applyShapeType() {
        if (shapeType == TYPE_RECTANGLE) {
            shape = GradientDrawable.RECTANGLE;
        } else if (shapeType == TYPE_OVAL) {
            shape = GradientDrawable.OVAL;
            // The intrinsic size is a square of the larger measured side, so a 100x60 view gives a
            // 100x100 oval.
            int maxSize = Math.max(view.getMeasuredHeight(), view.getMeasuredWidth());
            setSize(maxSize, maxSize);
        } else if (shapeType == TYPE_ROUND_HALF) {
            // Integer division happens before the float conversion, so a measured height of 49
            // gives a radius of 24.
            setCornerRadius(view.getMeasuredHeight() / 2);
        } else if (shapeType == TYPE_ROUND_FULL) {
            applyRoundedCorners();
        }
    }

    public void initFromAttributes(AttributeSet attrs) {
        // This rebuilds the drawables and stateSets from scratch, replacing the ones created in
        // the constructor.
        initStateDrawables();

        if (stateDrawable == null) {
            return;
        }

        TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeInject);
        animationDuration = ta.getInteger(R.styleable.ShapeInject_animationDuration,
                animationDuration);
        // The fade duration applies to every switch between state drawables; 0 switches instantly.
        stateDrawable.setEnterFadeDuration(animationDuration);
        stateDrawable.setExitFadeDuration(animationDuration);


        if (originalBackground instanceof ColorDrawable) {
            colorBackground = (ColorDrawable) originalBackground;
        }
        // Only a plain ColorDrawable background supplies a default color; any other background
        // falls back to transparent.
        int defaultBackgroundColor = colorBackground != null ? colorBackground.getColor() : Color.TRANSPARENT;


        // The normal color is read first because the pressed and disabled colors default to it
        // when their attributes are absent.
        normalBackgroundColor = ta.getColor(R.styleable.ShapeInject_normalBackgroundColor, defaultBackgroundColor);
        pressedBackgroundColor = ta.getColor(R.styleable.ShapeInject_pressedBackgroundColor, normalBackgroundColor);
        disabledBackgroundColor = ta.getColor(R.styleable.ShapeInject_disableBackgroundColor, normalBackgroundColor);
        strokeDashWidth = ta.getDimensionPixelSize(R.styleable.ShapeInject_strokeDashWidth, 0);
        strokeDashGap = ta.getDimensionPixelSize(R.styleable.ShapeInject_strokeDashGap, 0);
        // The normal width is read before the pressed and disabled widths, which default to it.
        normalStrokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeInject_normalStrokeWidth, 0);
        pressedStrokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeInject_pressedStrokeWidth, normalStrokeWidth);
        disabledStrokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeInject_disableStrokeWidth, normalStrokeWidth);

        // The normal stroke color is read before the other two, which default to it; with nothing
        // set, the stroke is transparent.
        normalStrokeColor = ta.getColor(R.styleable.ShapeInject_normalStrokeColor, Color.TRANSPARENT);
        pressedStrokeColor = ta.getColor(R.styleable.ShapeInject_pressedStrokeColor, normalStrokeColor);
        disabledStrokeColor = ta.getColor(R.styleable.ShapeInject_disableStrokeColor, normalStrokeColor);


        shapeRadius = ta.getDimensionPixelSize(R.styleable.ShapeInject_shapeRadius, 0);
        shapeType = ta.getInt(R.styleable.ShapeInject_shapeType, ShapeHelper.TYPE_NONE);
        // Direction is read as one int; it affects the shape only when shapeType is
        // TYPE_ROUND_FULL.
        direction = ta.getInt(R.styleable.ShapeInject_direction, DIRECTION_LEFT);


        if (view instanceof TextView) {
            textView = (TextView) view;
            // set text color for pressed effect
            textColorStates = textView.getTextColors();

            int currentColor = textView.getCurrentTextColor();

            // Each default comes from the view's existing text color list, falling back to the
            // current text color when the list has no entry for that spec.
            int defaultColorForDisabled = textColorStates.getColorForState(stateSets[2], currentColor);
            int defaultColorForPressed = textColorStates.getColorForState(stateSets[0], currentColor);
            int defaultEnableColorForDisabled = textColorStates.getColorForState(stateSets[3], currentColor);

            normalTextColor = ta.getColor(R.styleable.ShapeInject_normalTextColor,
                    defaultColorForDisabled);
            pressedTextColor = ta.getColor(R.styleable.ShapeInject_pressedTextColor,
                    defaultColorForPressed);
            disabledTextColor = ta.getColor(R.styleable.ShapeInject_disableTextColor,
                    defaultEnableColorForDisabled);

        }

        // This must come after every attribute read, because the TypedArray cannot be used once
        // recycled.
        ta.recycle();
    }

    /**
     * @param duration for animation
     */
    public void setAnimationDuration(@IntRange(from = 0) int duration) {
        animationDuration = duration;
        if (stateDrawable != null) {
            stateDrawable.setEnterFadeDuration(animationDuration);
            stateDrawable.setExitFadeDuration(animationDuration);
        }
    }

    private void initStateDrawables() {
        // When the view already had a background and keepBackground is true, the drawables and
        // stateDrawable stay null (or keep the values from an earlier call).
        if (originalBackground != null && keepBackground) {
            return;
        }

        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        disabledDrawable = new GradientDrawable();


        int pressState = android.R.attr.state_pressed;
        int focusState = android.R.attr.state_focused;
        int enableState = android.R.attr.state_enabled;
        // A negative state attribute in a spec means "this state must be absent", so this entry
        // matches only when the view is disabled.
        int disenableState = -android.R.attr.state_enabled;

        stateSets = new int[4][];
        stateSets[0] = new int[]{enableState, pressState};
        stateSets[1] = new int[]{enableState, focusState};
        stateSets[3] = new int[]{disenableState};
        stateSets[2] = new int[]{enableState};

        stateDrawable = new StateListDrawable();
        // StateListDrawable picks the first entry whose spec matches, so the pressed and focused
        // entries must come before the plain enabled entry. Otherwise a pressed view would match
        // stateSets[2] and show the normal drawable.
        stateDrawable.addState(stateSets[0], pressedDrawable);
        stateDrawable.addState(stateSets[1], pressedDrawable);
        stateDrawable.addState(stateSets[3], disabledDrawable);
        stateDrawable.addState(stateSets[2], normalDrawable);
    }

    /**
     * @param drawable          for apply
     * @param backgroundColor   for background
     * @param normalStrokeWidth stroke width
     * @param normalStrokeColor stroke color
     */
    private void applyShapeToDrawable(GradientDrawable drawable, int backgroundColor, int normalStrokeWidth, int normalStrokeColor) {
        if (drawable == null) {
            return;
        }

        drawable.setShape(shape);
        drawable.setColor(backgroundColor);

        // A non-zero shapeRadius takes priority over cornerRadii. So TYPE_ROUND_FULL, which only
        // sets cornerRadii, shows only when shapeRadius is 0, including a shapeRadius read from
        // XML.
        if (shapeRadius != 0) {
            drawable.setCornerRadius(shapeRadius);
        } else {
            drawable.setCornerRadii(cornerRadii);
        }

        drawable.setStroke(normalStrokeWidth, normalStrokeColor, strokeDashWidth, strokeDashGap);
        drawable.setSize(shapeWidth, shapeHeight);
    }
}
