/*
 * Switches between single-line texts with a 3D flip about the horizontal axis. Each child TextView
 * comes from makeView, sized from a styleable dimension read in the constructor. Four
 * FlipAnimations are built once, one in/out pair per direction, and useForwardAnimation or
 * useReverseAnimation picks which pair the next text change uses; forward is the default. Each
 * animation turns the text 90 degrees while sliding it half the view's height, so the outgoing and
 * incoming texts meet at the centre.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import app.resources.ResourceIds;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private float textSize;

    private Context context ;
    public AutoTextView(Context context) {
        this(context,null);
    }

    public AutoTextView(Context context,AttributeSet attrs) {
        super(context, attrs);
        // Index 0 refers to the first attribute in ResourceIds.Styleable.auto3d.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, ResourceIds.Styleable.auto3d);
        // Reads the first styleable attribute as a dimension, defaulting to 12 sp when it is not set.
        textSize=typedArray.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        typedArray.recycle();
        this.context=context ;
        initAnimations();
    }

    private FlipAnimation flipInForward;
    private FlipAnimation flipOutForward;
    private FlipAnimation flipInReverse;
    private FlipAnimation flipOutReverse;

    /**
     * Combines a rotation about the X axis with a vertical slide of pivotY, both driven by
     * interpolatedTime.
     */
    class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private float pivotX;
    private float pivotY;
    private final boolean downward;
    private Camera camera;
    private final boolean offsetFromStart;

    public FlipAnimation(float fromDegrees,float toDegrees, boolean offsetFromStart, boolean downward){
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.offsetFromStart = offsetFromStart;
        this.downward = downward;
    }



    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 角度范围
        final float fromDegrees = this.fromDegrees;
        // Linear from the start angle to the end angle; e.g. -90 to 0 at interpolatedTime 0.5
        // gives -45 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;

        final Matrix m = t.getMatrix();

        int directionY = downward ? 1 : -1;
        camera.save();
        // Incoming flips start one pivotY away and end at 0 (offset pivotY*(t-1)), outgoing flips
        // start at 0 and end one pivotY away (pivotY*t); downward picks the sign, so for a
        // 40-pixel view forward-in moves from -20 to 0 and forward-out from 0 to +20.
        if (offsetFromStart) {
            camera.translate(0, directionY * pivotY * (interpolatedTime - 1.0f), 0);
        } else {
            camera.translate(0, directionY * pivotY * interpolatedTime, 0);
        }
        camera.rotateX(degrees);
        camera.getMatrix(m);
        camera.restore();

        // 将对齐中心从该点平移至该视图的中心
        m.preTranslate(-centerX, -centerY);
        m.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Pivots are taken from the switcher's own size when the animation starts, using integer
        // halves, so a 41-pixel height gives a pivotY of 20.
        camera = new Camera();
        pivotY = (AutoTextView.this.getHeight() / 2);
        pivotX = (AutoTextView.this.getWidth() / 2);
    }
}




    /**
     * Every flip lasts 800 ms, accelerates and does not keep its final transform after it ends.
     */
    private FlipAnimation createFlip(float from, float to, boolean offsetFromStart,
            boolean downward) {
        FlipAnimation rotation = new FlipAnimation(from, to, offsetFromStart, downward);
        rotation.setDuration(800);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());

        return rotation;
    }



    private void initAnimations() {
        // The factory must be set before any text is set so the switcher can create its two
        // TextViews.
        setFactory(this);

        // Forward: the new text turns in from -90 degrees while the old one turns out to 90, both
        // sliding in the downward sign direction.
        flipInForward = createFlip(-90, 0, true, true);
        flipOutForward = createFlip(0, 90, false, true);

        // Reverse mirrors forward: in from 90 degrees, out to -90, sliding the opposite way.
        flipInReverse = createFlip(90, 0, true, false);
        flipOutReverse = createFlip(0, -90, false, false);

        setInAnimation(flipInForward);
        setOutAnimation(flipOutForward);
    }



    /**
     * Switches only when the current animation differs, so calling it repeatedly before every
     * change costs nothing.
     */
    public void useReverseAnimation() {
        if (getInAnimation() != flipInReverse) {
            setInAnimation(flipInReverse);
        }
        if (getOutAnimation() != flipOutReverse) {
            setOutAnimation(flipOutReverse);
        }
    }

    public void useForwardAnimation() {
        if (getInAnimation() != flipInForward) {
            setInAnimation(flipInForward);
        }
        if (getOutAnimation() != flipOutForward) {
            setOutAnimation(flipOutForward);
        }
    }


    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);//垂直居中
        // Padding is in raw pixels, 5 above and below.
        textView.setPadding(0,5,0,5);
        // textSize is a dimension in pixels, so it is applied as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(1);//单行

        return textView;
    }

}
