/*
 * Draws a speed gauge: five 270-degree track rings, an outer ring with a progress arc and an end
 * dot, and the speed as text over a unit label. updateSpeed turns a speed into a target step out
 * of STEP_COUNT and starts or wakes a background SpeedAnimator. That thread moves currentValue one
 * step toward targetValue every 20 ms and calls postInvalidate, so onDraw repaints on the UI
 * thread with each intermediate step. currentValue and targetValue are shared by the two threads
 * without a lock.
 */
package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class MotionCircle extends View {
	/**
	 * textSize and radius are recomputed from the view height on every draw; targetSpeed, maxSpeed
	 * and speedStep are set by updateSpeed.
	 */
	private float textSize, radius, targetSpeed, displaySpeed, maxSpeed, speedStep;

	/**
	 * currentValue is the step being drawn; targetValue is the step the animator moves it toward.
	 */
	private int currentValue, targetValue;
	/**
	 * Created on the first updateSpeed and set back to null on detach.
	 */
	private Thread animThread;

	private Paint textPaint = new Paint(), trackPaint = new Paint(), progressPaint = new Paint(),
			dotPaint = new Paint();
	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

	private final static int accentColor = Color.argb(255, 239, 131, 0);
	private static int[] ringColors = new int[] { Color.argb(30, 0, 97, 152), Color.argb(180, 0, 97, 152),
			Color.argb(180, 0, 97, 152) };

	/**
	 * Indices 0 to 5 colour the track rings from the inside out, 6 the progress arc and 7 the end
	 * dot.
	 */
	private static int[] arcColors = new int[] { Color.argb(200, 251, 228, 199), Color.argb(200, 248, 203, 149),
			Color.argb(200, 245, 179, 99), Color.argb(200, 241, 155, 50), Color.argb(200, 239, 131, 0),
			Color.argb(200, 115, 115, 115), Color.argb(200, 140, 198, 63), Color.argb(255, 140, 198, 63) };

	private int whiteColor = Color.rgb(255, 255, 255);

	/**
	 * BASE_ZERO is passed as the default style by the two-argument constructor.
	 */
	private static final int BASE_ZERO = 0x00, GREEN_CHANNEL = 0x61, BLUE_CHANNEL = 0x98, ALPHA_STRONG = 0xB4,
			ALPHA_FAINT = 0x1E;
	/**
	 * Sets radius as a share of half the height, and shrinks every ring's bounding square again.
	 */
	private static final float SCALE_FACTOR = 0.8f;

	/**
	 * STEP_COUNT steps span 0 to maxSpeed, both for the arc sweep and for the animation.
	 */
	private static final int ALPHA_GRADIENT = 200, STEP_COUNT = 50;

	public MotionCircle(Context context) {
		super(context);
	}

	/**
	 * textPaint is styled only here; the two-argument constructor also reaches this.
	 */
	public MotionCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(whiteColor);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
	}

	public MotionCircle(Context context, AttributeSet attrs) {
		this(context, attrs, BASE_ZERO);
	}

	/**
	 * Runs at the start of each draw because drawSpeedArcs leaves trackPaint with a later ring's
	 * colour and a stroke width; reset returns each paint to defaults before it is restyled.
	 */
	private void resetPaints() {
		trackPaint.reset();
		trackPaint.setStyle(Style.STROKE);
		trackPaint.setTextAlign(Align.CENTER);
		trackPaint.setAntiAlias(true);
		trackPaint.setColor(arcColors[0]);
		progressPaint.reset();
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setTextAlign(Align.CENTER);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(arcColors[6]);
		dotPaint.reset();
		dotPaint.setStyle(Style.FILL);
		dotPaint.setTextAlign(Align.CENTER);
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(arcColors[7]);
	}

	protected void onDraw(Canvas canvas) {
		this.resetPaints();

		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;

		final float BASE_DIVISOR = 24f;
		float strokeWidth = getHeight() / BASE_DIVISOR;

		final float TEXT_SIZE_DIVISOR = 10f;
		textSize = getHeight() / TEXT_SIZE_DIVISOR;

		radius = centerY * SCALE_FACTOR;

		// From here on, every coordinate is relative to the view centre.
		canvas.translate(centerX, centerY);

		// Example, a 480 px tall view: stroke 480 / 24 = 20 and 20 - 13 = 7 px, text size 48,
		// radius 240 * 0.8 = 192.
		drawSpeedArcs(canvas, strokeWidth - 13f);
		drawUnitLabel(canvas);
		drawSpeedValue(canvas);
		super.onDraw(canvas);
	}

	/**
	 * Draws five concentric 270-degree track rings opening at the bottom, then an outer ring, a
	 * progress arc over it sweeping currentValue / STEP_COUNT of the 270 degrees, and an end dot.
	 */
	private void drawSpeedArcs(Canvas canvas, float strokeWidth) {

		trackPaint.setStrokeWidth(strokeWidth);
		// With radius 192, this innermost square reaches (192 + 20) * 0.8 = 169.6 px from the
		// centre, and the outer ring reaches 221.6. A start of 135 degrees with a 270-degree sweep
		// leaves the gap at the bottom.
		canvas.drawArc(new RectF(-(radius + 20f) * SCALE_FACTOR, -(radius + 20f) * SCALE_FACTOR,
				(radius + 20f) * SCALE_FACTOR, (radius + 20f) * SCALE_FACTOR), 135, 270, false, trackPaint);

		trackPaint.setColor(arcColors[1]);
		canvas.drawArc(new RectF(-(radius + 30f) * SCALE_FACTOR, -(radius + 30f) * SCALE_FACTOR,
				(radius + 30f) * SCALE_FACTOR, (radius + 30f) * SCALE_FACTOR), 135, 270, false, trackPaint);
		trackPaint.setColor(arcColors[2]);
		canvas.drawArc(new RectF(-(radius + 40f) * SCALE_FACTOR, -(radius + 40f) * SCALE_FACTOR,
				(radius + 40f) * SCALE_FACTOR, (radius + 40f) * SCALE_FACTOR), 135, 270, false, trackPaint);
		trackPaint.setColor(arcColors[3]);
		canvas.drawArc(new RectF(-(radius + 50f) * SCALE_FACTOR, -(radius + 50f) * SCALE_FACTOR,
				(radius + 50f) * SCALE_FACTOR, (radius + 50f) * SCALE_FACTOR), 135, 270, false, trackPaint);
		trackPaint.setColor(arcColors[4]);
		canvas.drawArc(new RectF(-(radius + 60f) * SCALE_FACTOR, -(radius + 60f) * SCALE_FACTOR,
				(radius + 60f) * SCALE_FACTOR, (radius + 60f) * SCALE_FACTOR), 135, 270, false, trackPaint);
		trackPaint.setColor(arcColors[5]);
		canvas.drawArc(new RectF(-(radius + 85f) * SCALE_FACTOR, -(radius + 85f) * SCALE_FACTOR,
				(radius + 85f) * SCALE_FACTOR, (radius + 85f) * SCALE_FACTOR), 135, 270, false, trackPaint);

		// 2 px wider than the rings, so the arc fully covers the outer ring it lies on.
		progressPaint.setStrokeWidth(2f + strokeWidth);
		// Example: step 25 gives 270 * 25 / 50 = 135 degrees, half the track; step 50 fills all
		// 270.
		float sweep = 270f * currentValue / STEP_COUNT;
		canvas.drawArc(new RectF(-(radius + 85f) * SCALE_FACTOR, -(radius + 85f) * SCALE_FACTOR,
				(radius + 85f) * SCALE_FACTOR, (radius + 85f) * SCALE_FACTOR), 135, sweep, false, progressPaint);

		double arcRadius = (radius + 85f) * SCALE_FACTOR;
		// The arc's end measured clockwise from the top: its start at 135 degrees lies 225 from there.
		double sweepAngle = (225 + sweep) * Math.PI / 180;
		// x = r·sin, y = −r·cos because canvas y grows downward. At sweep 0 the angle is 225
		// degrees, giving (−0.707r, +0.707r), the bottom-left start of the arc.
		float dotX = (float) (arcRadius * Math.sin(sweepAngle));
		float dotY = -(float) (arcRadius * Math.cos(sweepAngle));
		dotPaint.setStrokeWidth(strokeWidth);
		// The dot radius is a fixed 12 px, whatever the view size.
		canvas.drawCircle(dotX, dotY, 12, dotPaint);
	}

	private void drawUnitLabel(Canvas canvas) {
		Paint unitPaint = new Paint();
		unitPaint.setColor(accentColor);
		unitPaint.setTextAlign(Align.CENTER);
		unitPaint.setTextSize(textSize / 1.2f);
		unitPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// The baseline sits a fixed 100 px below the centre, not scaled with the view.
		canvas.drawText("KM/H", 0, 100, unitPaint);
	}

	private void drawSpeedValue(Canvas canvas) {
		// Example: maxSpeed 60 gives speedStep 1.2, so step 10 reads 12.0.
		displaySpeed = currentValue * speedStep;
		// The exact target is shown once the animation arrives because targetValue was truncated.
		// Speed 37 with max 60 gives 30.83, which becomes step 30 and would read 36.0.
		if (currentValue == targetValue)
			displaySpeed = targetSpeed;
		// "#0.0" gives one decimal place and at least one integer digit, as in 0.0 or 12.3.
		String speedText = decimalFormat.format(displaySpeed);
		Paint speedPaint = new Paint();
		speedPaint.setColor(accentColor);
		speedPaint.setTextAlign(Align.CENTER);
		speedPaint.setTextSize(textSize * 3);
		speedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		canvas.drawText(speedText, 0, 20, speedPaint);
	}

	public void updateSpeed(float speed, float maxSpeed) {
		this.targetSpeed = speed;
		this.maxSpeed = maxSpeed;
		// The cast truncates toward zero. A speed above maxSpeed gives a step above STEP_COUNT. A
		// maxSpeed of 0 makes the float division Infinity or NaN, which cast to Integer.MAX_VALUE
		// or 0.
		targetValue = (int) (speed / maxSpeed * STEP_COUNT);
		// The speed of one step, so an intermediate value reads as currentValue of STEP_COUNT.
		speedStep = maxSpeed / STEP_COUNT;
		// Later calls only wake the animator, which blocks when it has reached the old target.
		if (animThread == null) {
			animThread = new Thread(new SpeedAnimator());
			animThread.start();
		} else {
			// The animator waits on its own Thread object, so the notify must hold that same
			// monitor to reach it.
			synchronized (animThread) {
				animThread.notify();
			}
		}
	}

	/**
	 * Stops the animator thread with the view; a later updateSpeed starts a new one.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animThread != null) {
			// The interrupt breaks the animator out of wait or sleep, and its catch blocks clear
			// running.
			animThread.interrupt();
			animThread = null;
		}
	}

	/**
	 * Runs until running turns false, which the interrupt from onDetachedFromWindow does.
	 */
	class SpeedAnimator implements Runnable {
		/**
		 * Changed only by the animator thread itself.
		 */
		private boolean running = true;

		@Override
		public void run() {
			while (running) {
				// At the target, the animator blocks until updateSpeed notifies it or it is
				// interrupted.
				if (currentValue == targetValue || !running) {
					try {
						synchronized (Thread.currentThread()) {
							Thread.currentThread().wait();
						}
					} catch (InterruptedException e) {
						running = false;
					}
				}
				try {
					// At 20 ms per step, a full sweep from 0 to 50 takes about one second.
					Thread.sleep(20);
					if (currentValue > targetValue) {
						currentValue--;
					} else if (currentValue < targetValue) {
						currentValue++;
					}
					// postInvalidate is used because this runs off the UI thread; the next onDraw
					// reads the new currentValue.
					MotionCircle.this.postInvalidate();
				} catch (InterruptedException e) {
					running = false;
				}
			}
		}
	}
}
