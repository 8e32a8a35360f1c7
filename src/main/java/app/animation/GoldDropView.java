package app.animation;

import java.util.Random;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Gold coins falling from the top of the view, drawn as gold circles with a darker rim. Each coin
 * restarts at the top with a new column and speed when it leaves the bottom; a ValueAnimator
 * drives the frames until stopDropping.
 */
public class GoldDropView extends View {

    private static final int COIN_COLOR = 0xffffc125;
    private static final int RIM_COLOR = 0xffd4a017;

    private final Random random = new Random();
    private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] coinX = new float[0];
    private float[] coinY = new float[0];
    private float[] coinSpeed = new float[0];
    private float radius;
    private ValueAnimator animator;
    private long lastFrameTime;

    public GoldDropView(Context context) {
        this(context, null);
    }

    public GoldDropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldDropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The coin radius is 12 dp: at density 2 that is 24 pixels, with a 6 pixel rim stroke.
        radius = 12 * context.getResources().getDisplayMetrics().density;
        coinPaint.setColor(COIN_COLOR);
        rimPaint.setColor(RIM_COLOR);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(radius / 4);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Starts (or restarts) the fall with the given number of coins; coins start above the top at
     * staggered heights so they do not arrive together.
     */
    public void startDropping(int count) {
        stopDropping();
        // A negative count gives no coins, but the animator still starts.
        int n = Math.max(0, count);
        coinX = new float[n];
        coinY = new float[n];
        coinSpeed = new float[n];
        for (int i = 0; i < n; i++) {
            resetCoin(i);
            // 错开起始高度
            coinY[i] = -radius - random.nextFloat() * Math.max(getHeight(), 800);
        }
        // Zero makes the first frame move nothing, so time since an earlier run is never applied.
        lastFrameTime = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The duration only sets the repeat cycle. Movement comes from elapsed time in step, not
        // from the animated value.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step();
            }
        });
        animator.start();
    }

    /** Stops the animation; the coins stay where they are until the view is removed. */
    public void stopDropping() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Puts coin i at the top in a random column with a random speed (pixels per second). */
    private void resetCoin(int i) {
        // 480 stands in for the width before the first layout. onSizeChanged then spreads the
        // columns again.
        int width = getWidth() > 0 ? getWidth() : 480;
        // Keeps the whole coin inside the width. Math.max(1, ...) stops a view narrower than one
        // coin from giving a negative range.
        coinX[i] = radius + random.nextFloat() * Math.max(1, width - 2 * radius);
        coinY[i] = -radius;
        // nextInt(500) gives 300 to 799, halved: 150 to 399.5 dp per second.
        coinSpeed[i] = (300 + random.nextInt(500)) * getResources().getDisplayMetrics().density / 2;
    }

    /** Moves every coin by the time passed since the last frame, then redraws. */
    private void step() {
        long now = System.currentTimeMillis();
        // A gap over 0.1 s moves coins as if 0.1 s passed, so a stalled frame does not make them
        // jump far down.
        float seconds = lastFrameTime == 0 ? 0 : Math.min(0.1f, (now - lastFrameTime) / 1000f);
        lastFrameTime = now;
        int height = getHeight();
        for (int i = 0; i < coinY.length; i++) {
            coinY[i] += coinSpeed[i] * seconds;
            // A coin is recycled only once its top edge is below the view. While the height is 0
            // no coin is recycled.
            if (height > 0 && coinY[i] - radius > height) {
                resetCoin(i);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Coins placed before the first layout get columns across the real width.
        for (int i = 0; i < coinX.length; i++) {
            coinX[i] = radius + random.nextFloat() * Math.max(1, w - 2 * radius);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < coinY.length; i++) {
            canvas.drawCircle(coinX[i], coinY[i], radius, coinPaint);
            // Stroke width radius/4 centred at 7/8 of the radius covers 3/4 to the full radius, so
            // the rim ends at the coin's edge.
            canvas.drawCircle(coinX[i], coinY[i], radius * 7 / 8, rimPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 移出窗口时停止动画，避免后台空转
        stopDropping();
        super.onDetachedFromWindow();
    }
}
