/*
 * Builds a state-dependent background and text color for an Android view and installs them.
 * Callers get an instance from create, may call loadAttributes to read the ShapeInject XML
 * attributes, adjust values through the chained setters, and then call apply. The setters only
 * store fields, so nothing reaches the view until apply. When the view keeps its original
 * background, no drawables are built and apply leaves that background alone. apply sets the text
 * colors at once, then posts the shape work: it reads the view's measured size, fills three
 * GradientDrawables for the pressed, disabled and normal states, and installs the
 * StateListDrawable that switches between them.
 */
package com.common.yao.view.widget.shapeview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * shape 辅助类
 */
public class ShapeInject {

    /**
     * shape形状
     */
    public static final int SHAPE_NONE = 0;
    /**
     * updateShape compares the SHAPE_ values with == even though they are powers of two, so only
     * one applies at a time. SHAPE_NONE and any other value leave the shape unchanged.
     */
    public static final int SHAPE_OVAL = 1;

    /**
     * 正方形,根据高或者宽取最大的
     */
    public static final int SHAPE_SQUARE = 2;
    /**
     * 圆角
     */
    public static final int SHAPE_ROUND = 4;
    /**
     * 单侧圆角
     */
    public static final int SHAPE_DIRECTIONAL = 8;

    /**
     * 圆角方向
     */
    public static final int DIRECTION_LEFT = 16;
    /**
     * updateRadii checks TOP, BOTTOM and RIGHT by equality and uses the left-side radii for every
     * other value, including combined flags such as DIRECTION_LEFT | DIRECTION_TOP, which is 80.
     */
    public static final int DIRECTION_RIGHT = 32;
    public static final int DIRECTION_TOP = 64;
    public static final int DIRECTION_BOTTOM = 128;

    /**
     * Lint-only annotation that limits setShapeType arguments to the SHAPE_ constants; with source
     * retention nothing is checked at run time.
     */
    @IntDef({SHAPE_ROUND, SHAPE_NONE, SHAPE_OVAL, SHAPE_SQUARE, SHAPE_DIRECTIONAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IShapeType {

    }

    /**
     * Lint-only list of the DIRECTION_ constants, kept at source level only.
     */
    @IntDef({DIRECTION_BOTTOM, DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_TOP,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IShapeDirection {

    }

    /**
     * Passed to each PatchProxy.proxy call in this class; the Runnable posted by apply declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 作用的view
     */
    public View view;

    /**
     * 默认背景
     */
    public Drawable background;
    /**
     * 是否使用background
     */
    public boolean useBackground;

    /**
     * 按钮动画持续时间
     */
    public int animationDuration = 0;

    /**
     * 圆角半径
     */
    public float shapeRadius = 0f;

    /**
     * Corner radii as four x/y pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. applyDrawable uses them only while shapeRadius is 0, and eight zeros give
     * square corners.
     */
    public float[] shapeRadii = new float[8];

    /**
     * 默认宽度
     */
    public int width = -1;

    /**
     * 默认高度
     */
    public int height = -1;

    /**
     * 控件形状
     */
    public int shapeType = 0;

    /**
     * 控件形状
     */
    public int shape = 0;

    /**
     * 圆角方向
     */
    public int direction = DIRECTION_LEFT;

    /**
     * 线段的长度
     */
    public float strokeDashWidth = 0;
    /**
     * 每段线的间隙
     */
    public float strokeDashGap = 0;

    /**
     * 线宽
     */
    public int normalStrokeWidth = 0;
    /**
     * When read from XML, the pressed and disabled widths fall back to normalStrokeWidth. All
     * three are pixel widths passed to GradientDrawable.setStroke.
     */
    public int pressedStrokeWidth = 0;
    public int disabledStrokeWidth = 0;

    /**
     * 线条颜色
     */
    public int normalStrokeColor = 0;
    /**
     * The colors follow the same fallback: pressed and disabled take normalStrokeColor when their
     * attribute is absent. A value of 0 is fully transparent.
     */
    public int pressedStrokeColor = 0;
    public int disabledStrokeColor = 0;

    /**
     * 字体颜色
     */
    public int normalTextColor = 0xff000000;
    /**
     * These fields reach a view only in apply, and only when textView is set.
     */
    public int pressedTextColor = 0xff000000;
    public int disabledTextColor = 0xff000000;

    /**
     * 背景色
     */
    @ColorInt
    public int normalBackgroundColor = 0;
    /**
     * The background colors feed applyDrawable. In loadAttributes, normal defaults to the color of
     * a ColorDrawable background or to 0, and pressed and disabled default to the normal value.
     */
    public int pressedBackgroundColor = 0;
    public int disabledBackgroundColor = 0;

    /**
     * The order of entries matters: 0 is pressed, 1 focused, 2 enabled and 3 disabled. The
     * ColorStateList built in apply and in applyTextColors pairs its colors with these entries by
     * index, and loadAttributes reads text colors for entries 2, 0 and 3. A minus sign before a
     * state attribute means that state must be absent.
     */
    public int[][] stateSets = {{android.R.attr.state_enabled, android.R.attr.state_pressed},
            {android.R.attr.state_enabled, android.R.attr.state_focused}, {android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};

    /**
     * Null unless initDrawables built it; apply sets it as the view background only when it is
     * non-null.
     */
    public StateListDrawable stateListDrawable;
    /**
     * The three GradientDrawables are the entries of stateListDrawable. applyDrawable fills them
     * inside apply, and each stays null when the original background is kept.
     */
    public GradientDrawable normalDrawable;
    public GradientDrawable pressedDrawable;
    public GradientDrawable disabledDrawable;

    /**
     * Set only by loadAttributes, and only when the view is a TextView; apply writes text colors
     * only when this is non-null.
     */
    public TextView textView;
    /**
     * Holds the list read from the TextView in loadAttributes, or the last list built and given to
     * a TextView.
     */
    public ColorStateList textColorList;

    /**
     * Set in loadAttributes when the original background is a ColorDrawable; its color then
     * becomes the default normal background color.
     */
    public ColorDrawable colorDrawable;

    /**
     * The current background is captured before initDrawables runs, because initDrawables uses it
     * to decide whether to build drawables.
     */
    public ShapeInject(View view, boolean useBackground) {
        this.view = view;
        this.background = view.getBackground();
        this.useBackground = useBackground;
        initDrawables();
    }

    private void initDrawables() {
        // When PatchProxy reports the call as supported, the method body is skipped, and methods
        // that return a value return the proxy's result instead. The same guard opens each method
        // here except the constructor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2271, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The drawables are built only when the view had no background or the caller chose not to
        // keep it. When the original background is kept, the drawables and the state list stay
        // null, and loadAttributes then reads nothing from XML.
        if (!(background != null && useBackground)) {
            normalDrawable = new GradientDrawable();
            pressedDrawable = new GradientDrawable();
            disabledDrawable = new GradientDrawable();

            // Rebuilt with the same contents as the field initializer. Index 3 is filled before
            // index 2, but the positions stay pressed, focused, enabled, disabled.
            stateSets = new int[4][];
            stateSets[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
            stateSets[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
            stateSets[3] = new int[]{-android.R.attr.state_enabled};
            stateSets[2] = new int[]{android.R.attr.state_enabled};

            stateListDrawable = new StateListDrawable();
            // StateListDrawable picks the first entry whose states match. The pressed and focused
            // entries therefore come before the plain enabled one, which would otherwise also
            // match a pressed view. Focus reuses the pressed drawable.
            stateListDrawable.addState(stateSets[0], pressedDrawable);
            stateListDrawable.addState(stateSets[1], pressedDrawable);
            stateListDrawable.addState(stateSets[3], disabledDrawable);
            stateListDrawable.addState(stateSets[2], normalDrawable);
        }
    }

    /**
     * 设置所有字体的颜色
     *
     * @param pressedTextColor  pressedTextColor
     * @param disabledTextColor disabledTextColor
     * @param normalTextColor   normalTextColor
     */
    public ShapeInject setTextColors(@ColorInt int pressedTextColor,
                                     @ColorInt int disabledTextColor,
                                     @ColorInt int normalTextColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pressedTextColor), new Integer(disabledTextColor), new Integer(normalTextColor)}, this, changeQuickRedirect, false, 2274, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // Only stores the colors; they reach the view in apply when textView is set.
        this.pressedTextColor = pressedTextColor;
        this.disabledTextColor = disabledTextColor;
        this.normalTextColor = normalTextColor;
        return this;
    }

    /**
     * 设置所有字体的颜色
     *
     * @param color color
     */
    public ShapeInject setAllTextColors(@ColorInt int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2273, new Class[]{Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        setTextColors(color, color, color);
        return this;
    }

    /**
     * 创建一个inject
     */
    public static ShapeInject create(View view) {
        // Same as create(view, false): the instance builds its own drawables even when the view
        // already has a background.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2269, new Class[]{View.class}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        return create(view, false);
    }

    private void updateShape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2286, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Turns shapeType into a GradientDrawable shape, radius, radii or size. shape starts at 0,
        // which is GradientDrawable.RECTANGLE, and only the oval and square branches change it.
        if (shapeType == SHAPE_OVAL) {
            shape = GradientDrawable.OVAL;
        } else if (shapeType == SHAPE_SQUARE) {
            shape = GradientDrawable.OVAL;
            // Uses the larger measured side for both dimensions: a 30 by 50 view gives setSize(50,
            // 50).
            int maxSize = Math.max(view.getMeasuredHeight(), view.getMeasuredWidth());
            setSize(maxSize, maxSize);
        } else if (shapeType == SHAPE_ROUND) {
            // The integer division happens before the cast: a measured height of 41 gives 41 / 2 =
            // 20, so the radius is 20.0f, not 20.5f.
            setRadius((float) (view.getMeasuredHeight() / 2));
        } else if (shapeType == SHAPE_DIRECTIONAL) {
            // The directional corners go through shapeRadii. applyDrawable uses those only while
            // shapeRadius is 0, so a nonzero radius from XML or setRadius wins.
            updateRadii();
        }
    }

    /**
     * 创建一个inject
     *
     * @param useBackground 是否使用原来的背景
     */
    public static ShapeInject create(View view, boolean useBackground) {
        // The boolean goes to PatchProxy as a Byte: 1 for true, 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Byte(useBackground ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2270, new Class[]{View.class, Boolean.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        return new ShapeInject(view, useBackground);
    }

    /**
     * 加载xml里的属性
     *
     * @param attrs xml属性
     */
    public void loadAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2272, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs initDrawables again, which replaces the drawables and state list built in the
        // constructor with fresh ones.
        initDrawables();

        // Attributes are read only when the drawables exist; otherwise every field keeps its
        // current value.
        if (stateListDrawable != null) {
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeInject);
            // The current duration is the default, so a value set through setAnimationDuration
            // survives when the XML gives none.
            animationDuration = array.getInteger(R.styleable.ShapeInject_animationDuration, animationDuration);
            stateListDrawable.setEnterFadeDuration(animationDuration);
            stateListDrawable.setExitFadeDuration(animationDuration);

            int defaultBgColor = 0;
            if (background instanceof ColorDrawable) {
                colorDrawable = (ColorDrawable) background;
            }
            if (colorDrawable != null) {
                defaultBgColor = colorDrawable.getColor();
            }
            // Fallback chain: normal defaults to the ColorDrawable color or 0, and pressed and
            // disabled then default to the normal value just read.
            normalBackgroundColor = array
                    .getColor(R.styleable.ShapeInject_normalBackgroundColor, defaultBgColor);
            pressedBackgroundColor = array
                    .getColor(R.styleable.ShapeInject_pressedBackgroundColor, normalBackgroundColor);
            disabledBackgroundColor = array
                    .getColor(R.styleable.ShapeInject_disableBackgroundColor, normalBackgroundColor);

            // These defaults are fixed constants, not the current field values. Dash, stroke,
            // radius, shape type and direction values set by setters before this call are
            // therefore overwritten.
            strokeDashWidth = array.getDimensionPixelSize(R.styleable.ShapeInject_strokeDashWidth, 0);
            strokeDashGap = array.getDimensionPixelSize(R.styleable.ShapeInject_strokeDashGap, 0);
            normalStrokeWidth = array.getDimensionPixelSize(R.styleable.ShapeInject_normalStrokeWidth, 0);
            pressedStrokeWidth = array
                    .getDimensionPixelSize(R.styleable.ShapeInject_pressedStrokeWidth, normalStrokeWidth);
            disabledStrokeWidth = array
                    .getDimensionPixelSize(R.styleable.ShapeInject_disableStrokeWidth, normalStrokeWidth);

            normalStrokeColor = array.getColor(R.styleable.ShapeInject_normalStrokeColor, 0);
            pressedStrokeColor = array
                    .getColor(R.styleable.ShapeInject_pressedStrokeColor, normalStrokeColor);
            disabledStrokeColor = array
                    .getColor(R.styleable.ShapeInject_disableStrokeColor, normalStrokeColor);

            // getDimensionPixelSize returns whole pixels, so the float radius always holds an
            // integer value here.
            shapeRadius = array.getDimensionPixelSize(R.styleable.ShapeInject_shapeRadius, 0);

            //形状
            shapeType = array.getInt(R.styleable.ShapeInject_shapeType, 0);

            //圆角方向
            direction = array.getInt(R.styleable.ShapeInject_direction, DIRECTION_LEFT);

            // Text defaults come from the TextView's own ColorStateList, resolved for the enabled,
            // pressed and disabled state sets. The current text color is the fallback when no
            // entry matches.
            if ((view instanceof TextView)) {
                textView = (TextView) view;
                textColorList = textView.getTextColors();
                int currentTextColor = textView.getCurrentTextColor();
                int innerNormalTextColor = textColorList
                        .getColorForState(stateSets[2], currentTextColor);

                int innerPressedTextColor = textColorList
                        .getColorForState(stateSets[0], currentTextColor);
                int innerDisabledTextColor = textColorList
                        .getColorForState(stateSets[3], currentTextColor);

                normalTextColor = array
                        .getColor(R.styleable.ShapeInject_normalTextColor, innerNormalTextColor);
                pressedTextColor = array
                        .getColor(R.styleable.ShapeInject_pressedTextColor, innerPressedTextColor);
                disabledTextColor = array
                        .getColor(R.styleable.ShapeInject_disableTextColor, innerDisabledTextColor);
            }

            // Releases the TypedArray; it must not be read after this.
            array.recycle();
        }
    }

    /**
     * 设置控件形状
     *
     * @param shapeType 控件形状
     */
    public ShapeInject setShapeType(@IShapeType int shapeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(shapeType)}, this, changeQuickRedirect, false, 2284, new Class[]{Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // Only stored; it takes effect when apply runs updateShape.
        this.shapeType = shapeType;
        return this;
    }

    /**
     * 设置形状
     */
    private void updateRadii() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2287, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The full measured height is the radius for the rounded side. For DIRECTION_TOP and a
        // height of 40, the array is {40,40,40,40,0,0,0,0}, which rounds the top-left and
        // top-right corners.
        float measuredRadius = view.getMeasuredHeight();

        float[] radii;
        if (direction == DIRECTION_TOP) {
            radii = new float[]{measuredRadius, measuredRadius, measuredRadius, measuredRadius, 0, 0, 0, 0};
        } else if (direction == DIRECTION_BOTTOM) {
            radii = new float[]{0, 0, 0, 0, measuredRadius, measuredRadius, measuredRadius, measuredRadius};
        } else if (direction == DIRECTION_RIGHT) {
            radii = new float[]{0, 0, measuredRadius, measuredRadius, measuredRadius, measuredRadius, 0, 0};
        } else {
            // Default branch for DIRECTION_LEFT and any other value: the top-left and bottom-left
            // corners are rounded.
            radii = new float[]{measuredRadius, measuredRadius, 0, 0, 0, 0, measuredRadius, measuredRadius};
        }
        setRadii(radii);
    }

    /**
     * 设置所有背景的颜色
     *
     * @param color color
     */
    public ShapeInject setAllBackgroundColors(@ColorInt int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 2276, new Class[]{Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        setBackgroundColors(color, color, color);
        return this;
    }

    /**
     * 设置所有描边的粗细和颜色
     *
     * @param width 线宽
     * @param color color
     */
    public ShapeInject setStroke(@IntRange(from = 0) int width, @ColorInt int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(color)}, this, changeQuickRedirect, false, 2278, new Class[]{Integer.TYPE, Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // Gives all three states the same width and color; any dash settings are kept.
        this.normalStrokeWidth = width;
        this.disabledStrokeWidth = width;
        this.pressedStrokeWidth = width;
        this.normalStrokeColor = color;
        this.disabledStrokeColor = color;
        this.pressedStrokeColor = color;
        return this;
    }

    /**
     * 设置所有描边的粗细和颜色
     *
     * @param width       线宽
     * @param stateColor  按下和禁用时的描边颜色
     * @param normalColor 默认描边颜色
     */
    public ShapeInject setStrokeWithColors(@IntRange(from = 0) int width,
                                           @ColorInt int stateColor,
                                           int normalColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(stateColor), new Integer(normalColor)}, this, changeQuickRedirect, false, 2279, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        this.normalStrokeWidth = width;
        this.disabledStrokeWidth = width;
        this.pressedStrokeWidth = width;
        // stateColor goes to both the pressed and disabled strokes; normalColor goes only to the
        // normal stroke.
        this.disabledStrokeColor = stateColor;
        this.pressedStrokeColor = stateColor;
        this.normalStrokeColor = normalColor;
        return this;
    }

    /**
     * 设置指定控件的字体颜色
     *
     * @param textView          需要设置的控件
     * @param pressedTextColor  pressedTextColor
     * @param disabledTextColor disabledTextColor
     * @param normalTextColor   normalTextColor
     */
    public ShapeInject applyTextColors(@ColorInt int pressedTextColor,
                                       @ColorInt int disabledTextColor,
                                       @ColorInt int normalTextColor,
                                       TextView textView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pressedTextColor), new Integer(disabledTextColor), new Integer(normalTextColor), textView}, this, changeQuickRedirect, false, 2275, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, TextView.class}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // Colors map to stateSets by index: pressed, focused (which uses the pressed
        // color), enabled and disabled.
        textColorList = new ColorStateList(stateSets,
                new int[]{
                        pressedTextColor,
                        pressedTextColor,
                        normalTextColor,
                        disabledTextColor
                });
        // Unlike setTextColors, this changes the given TextView at once. The stored text color
        // fields are not updated, and apply later builds its list from those fields.
        textView.setTextColor(textColorList);
        return this;
    }

    /**
     * 设置所有背景的颜色
     *
     * @param pressedTextColor  pressedTextColor
     * @param disabledTextColor disabledTextColor
     * @param normalTextColor   normalTextColor
     */
    public ShapeInject setBackgroundColors(@ColorInt int pressedTextColor,
                                           @ColorInt int disabledTextColor,
                                           @ColorInt int normalTextColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pressedTextColor), new Integer(disabledTextColor), new Integer(normalTextColor)}, this, changeQuickRedirect, false, 2277, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // The first argument becomes the pressed background color, the second the disabled color
        // and the third the normal color.
        this.pressedBackgroundColor = pressedTextColor;
        this.disabledBackgroundColor = disabledTextColor;
        this.normalBackgroundColor = normalTextColor;
        return this;
    }

    /**
     * 设置所有描边的粗细、虚线的宽度和间隙以及颜色
     *
     * @param width  线宽
     * @param color  color
     * @param dWidth 虚线的宽度
     * @param dGap   虚线的间隙
     */
    public ShapeInject setDashedStroke(@IntRange(from = 0) int width,
                                       @ColorInt int color,
                                       float dWidth,
                                       float dGap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(color), new Float(dWidth), new Float(dGap)}, this, changeQuickRedirect, false, 2280, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // setStroke sets the width and color for every state, and then the dash values are stored.
        // A dash width of 0 gives a solid line in GradientDrawable.
        setStroke(width, color);
        strokeDashWidth = dWidth;
        strokeDashGap = dGap;
        return this;
    }

    /**
     * 设置所有描边的粗细、虚线的宽度和间隙以及颜色
     *
     * @param width       线宽
     * @param stateColor  按下和禁用时的描边颜色
     * @param normalColor 默认描边颜色
     * @param dWidth      虚线的宽度
     * @param dGap        虚线的间隙
     */
    public ShapeInject setDashedStrokeWithColors(@IntRange(from = 0) int width,
                                                 @ColorInt int stateColor,
                                                 int normalColor,
                                                 float dWidth,
                                                 float dGap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(stateColor), new Integer(normalColor), new Float(dWidth), new Float(dGap)}, this, changeQuickRedirect, false, 2281, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        setStrokeWithColors(width, stateColor, normalColor);
        strokeDashWidth = dWidth;
        strokeDashGap = dGap;
        return this;
    }

    /**
     * 设置所有角的弧度为同一个值
     *
     * @param radius 圆弧半径
     */
    public ShapeInject setRadius(@FloatRange(from = 0) float radius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 2282, new Class[]{Float.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // A nonzero radius makes applyDrawable use one radius for all corners and ignore
        // shapeRadii; setting 0 switches back to shapeRadii.
        this.shapeRadius = radius;
        return this;
    }

    /**
     * 设置所有角的弧度
     *
     * @param radii 弧度数组
     */
    public ShapeInject setRadii(float[] radii) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{radii}, this, changeQuickRedirect, false, 2283, new Class[]{float[].class}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // Stores the array reference itself, so later changes the caller makes to the array show
        // up in the next apply.
        this.shapeRadii = radii;
        return this;
    }

    /**
     * 设置默认宽高
     *
     * @param width  默认宽度
     * @param height 默认高度
     */
    public ShapeInject setSize(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2285, new Class[]{Integer.TYPE, Integer.TYPE}, ShapeInject.class);
        if (result.isSupported) {
            return (ShapeInject) result.result;
        }

        // applyDrawable passes these to GradientDrawable.setSize; if nothing set them, the initial
        // -1 values are passed unchanged.
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 应用到指定view
     */
    public void apply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Text colors are applied at once, outside the posted task, in the stateSets index order:
        // pressed, focused, enabled, disabled.
        if (textView != null) {
            textColorList = new ColorStateList(stateSets,
                    new int[]{
                            pressedTextColor,
                            pressedTextColor,
                            normalTextColor,
                            disabledTextColor
                    });
            textView.setTextColor(textColorList);
        }

        if (view != null) {
            // Posting moves the shape work to the view's message queue, so updateShape and
            // updateRadii read the measured size at that later time. A view that has not been
            // measured reports 0.
            view.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @SuppressWarnings("ConstantConditions")
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2291, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // updateShape must run first, because it sets the shape, radius, radii and
                    // size that applyDrawable copies into each drawable.
                    updateShape();
                    applyDrawable(pressedDrawable, pressedBackgroundColor,
                            pressedStrokeWidth, pressedStrokeColor);
                    applyDrawable(disabledDrawable, disabledBackgroundColor,
                            disabledStrokeWidth, disabledStrokeColor);
                    applyDrawable(normalDrawable, normalBackgroundColor, normalStrokeWidth,
                            normalStrokeColor);
                    // When the original background was kept, the state list is null and the
                    // background stays as it was.
                    if (stateListDrawable != null) {
                        view.setBackground(stateListDrawable);
                    }
                }
            });
        }
    }

    /**
     * 赋值
     */
    private void applyDrawable(GradientDrawable gradientDrawable, int color, int strokeWidth,
                               int strokeColor) {
        if (PatchProxy.proxy(new Object[]{gradientDrawable, new Integer(color), new Integer(strokeWidth), new Integer(strokeColor)}, this, changeQuickRedirect, false, 2289, new Class[]{GradientDrawable.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Null drawables are skipped, as happens when the original background is kept.
        if (gradientDrawable != null) {
            gradientDrawable.setShape(shape);
            gradientDrawable.setColor(color);
            // Each drawable gets one corner setting: a single radius when shapeRadius is nonzero,
            // otherwise the eight-value shapeRadii array.
            if (shapeRadius != 0) {
                gradientDrawable.setCornerRadius(shapeRadius);
            } else {
                gradientDrawable.setCornerRadii(shapeRadii);
            }
            // All three states share the dash width and gap; only the stroke width and color
            // differ between them.
            gradientDrawable
                    .setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
            gradientDrawable.setSize(width, height);
        }
    }

    /**
     * 设置动画持续时间
     */
    public void setAnimationDuration(@IntRange(from = 0) int animationDuration) {
        if (PatchProxy.proxy(new Object[]{new Integer(animationDuration)}, this, changeQuickRedirect, false, 2290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the other setters, this one changes the existing state list immediately, without
        // waiting for apply.
        this.animationDuration = animationDuration;
        // The state list only exists when the instance built its own drawables.
        if (stateListDrawable != null) {
            stateListDrawable.setEnterFadeDuration(animationDuration);
            stateListDrawable.setExitFadeDuration(animationDuration);
        }
    }
}
