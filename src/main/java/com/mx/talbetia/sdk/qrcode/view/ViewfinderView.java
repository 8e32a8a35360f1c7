/*
 * Draws the QR scanner overlay on top of the camera preview. It darkens everything around the
 * framing rect that CameraManager supplies, outlines the rect with thicker corner marks, moves a
 * laser line down it, and shows dots for candidate result points. While no result bitmap is set,
 * each onDraw schedules a redraw of just the rect, so the laser and dots animate. setResultBitmap
 * draws the bitmap over the rect and stops that scheduling, and clearBitmap brings the animation
 * back. Points come in through addPossibleResultPoint and are drawn in two frames, first at full
 * size and then at half size.
 */
package com.mx.talbetia.sdk.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.mx.branenix.R;

import camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * Title: 二维码扫描界面框
 */

public final class ViewfinderView extends View
{
	/**
	 * Pixels the laser moves down per frame; with ANIMATION_DELAY of 100 ms that is 50 pixels per
	 * second.
	 */
	private static final int LASER_SPEED = 5;
	private static final int ARROW_POINT = 5;
	private static final int ARROW_LINE = 3;
	private static final long ANIMATION_DELAY = 100L;
	private static final int CURRENT_POINT_OPACITY = 255;
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };

	/**
	 * Set on the first draw that has a rect, so the laser start is taken from the rect only once;
	 * after that only the wrap at the bottom moves laserY back to the top.
	 */
	boolean initialized;
	private int frameBottom;

	@Override
	public void onDraw(Canvas canvas)
	{

		// A null rect skips all drawing and schedules no redraw, so the animation starts only when
		// a later invalidate finds a rect.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame != null)
		{
			// The laser starts at the top of the frame the first time it is drawn
			if (!initialized)
			{
				initialized = true;
				laserY = frame.top;
				frameBottom = frame.bottom;
			}
			// Draw the exterior (i.e. outside the framing rect) darkened
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			// The mask uses resultColor instead of maskColor while a result bitmap is shown.
			paint.setColor(resultBitmap != null ? resultColor : maskColor);

			// The four mask strips tile the canvas around the rect; the +1 on bottom and right
			// edges keeps the rect's own bottom row and right column unmasked, since drawRect
			// excludes its right and bottom coordinates.
			canvas.drawRect(0, 0, width, frame.top, paint);// 上边蒙版
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);// 左边蒙版
			canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);// 右边蒙版
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);// 下边蒙版

			if (resultBitmap != null)
			{
				// Draw the opaque result bitmap over the scanning rectangle
				paint.setAlpha(CURRENT_POINT_OPACITY);
				canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
			}
			else
			{
				// 画扫描框
				paint.setColor(frameCornerColor);
				// The border is 2 pixels thick on each side and straddles the rect edges, e.g. the
				// bottom strip covers rows bottom-1 and bottom.
				canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
				canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
				canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
				canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

				// 画四个角
				paint.setColor(frameColor);
				// Corner marks are 15-pixel bars, 3 pixels thick, starting 1 pixel outside the
				// border so they stand out over it.
				canvas.drawRect(frame.left, frame.top - 1, frame.left + 15, frame.top + 2, paint);
				canvas.drawRect(frame.right - 15, frame.top - 1, frame.right, frame.top + 2, paint);
				canvas.drawRect(frame.left - 1, frame.top, frame.left + 2, frame.top + 15, paint);
				canvas.drawRect(frame.left - 1, frame.bottom - 15, frame.left + 2, frame.bottom, paint);
				canvas.drawRect(frame.right - 2, frame.top, frame.right + 1, frame.top + 15, paint);
				canvas.drawRect(frame.right - 2, frame.bottom - 15, frame.right + 1, frame.bottom, paint);
				canvas.drawRect(frame.left, frame.bottom - 1, frame.left + 15, frame.bottom + 2, paint);
				canvas.drawRect(frame.right - 15, frame.bottom - 1, frame.right, frame.bottom + 2, paint);

				// 画扫描线
				paint.setColor(frameColor);

				// Example: with frame.top 100 and bottom 400, the first frame draws the laser at
				// 105; after 60 frames laserY reaches 400 and jumps back to 100.
				laserY += LASER_SPEED;
				if (laserY >= frame.bottom)
				{
					laserY = frame.top;
				}
				// The laser is a 4-pixel band centred on laserY, inset 3 pixels from each side so
				// it stays inside the border.
				canvas.drawRect(frame.left + 3, laserY - 2, frame.right - 3, laserY + 2, paint);

				// The sets are read through locals because possibleResults is swapped for a fresh
				// set below; points added after the swap wait for the next frame.
				Collection<ResultPoint> currentPossible = possibleResults;
				Collection<ResultPoint> currentLast = lastPossibleResults;

				// With no new points the previous generation is dropped, so old dots vanish one
				// frame after input stops.
				if (currentPossible.isEmpty())
				{
					lastPossibleResults = null;

				}
				else
				{
					// The drawn set becomes lastPossibleResults, so each point shows at radius 6
					// in the frame it arrives and at radius 3 in the next.
					possibleResults = new HashSet<ResultPoint>(5);
					lastPossibleResults = currentPossible;
					paint.setAlpha(CURRENT_POINT_OPACITY);
					paint.setColor(possibleResultColor);
					for (ResultPoint point : currentPossible)
					{
						// Coordinates are offset by the rect's top-left corner, so points are
						// taken as relative to the framing rect.
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0F, paint);
					}
				}
				if (currentLast != null)
				{
					paint.setAlpha(CURRENT_POINT_OPACITY / 2);
					paint.setColor(possibleResultColor);
					for (ResultPoint point : currentLast)
					{
						canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0F, paint);
					}
				}

				// Request another update at the animation interval, but only repaint the laser line,
				// not the entire viewfinder mask.
				postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
			}
		}
	}

	/**
	 * Laser position in view coordinates; 0 until the first draw that has a rect.
	 */
	private int laserY;
	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;

	private final int resultColor;
	private final int frameColor;
	private final int frameCornerColor;
	private final int laserColor;

	private final int possibleResultColor;
	private int dismissFrame;

	/**
	 * Points gathered since the last draw; starts as an empty set so onDraw can call isEmpty
	 * without a null check.
	 */
	private Collection<ResultPoint> possibleResults;
	/**
	 * Points drawn in the previous frame, or null when that frame had none.
	 */
	private Collection<ResultPoint> lastPossibleResults;

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Initialize these once for performance rather than calling them every time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		frameCornerColor = resources.getColor(R.color.viewfinder_frame1);
		laserColor = resources.getColor(R.color.viewfinder_laser);

		possibleResultColor = resources.getColor(R.color.possible_result_points);
		dismissFrame = 0;
		possibleResults = new HashSet<ResultPoint>(5);
	}

	/**
	 * With the bitmap gone, onDraw takes the scanning branch again and restarts the delayed
	 * redraws.
	 */
	public void clearBitmap()
	{
		this.resultBitmap = null;
		invalidate();
	}

	/**
	 * Set result bitmap
	 * 
	 * @param bitmap
	 */
	public void setResultBitmap(Bitmap bitmap)
	{
		this.resultBitmap = bitmap;
		invalidate();
	}

	/**
	 * Only adds to the current set; the point appears on the next drawn frame.
	 */
	public void addPossibleResultPoint(ResultPoint point)
	{
		possibleResults.add(point);
	}

}
