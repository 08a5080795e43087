/*
 * Draws a panel of lines, curves, icons and text for mode choice, lock status and settings, and
 * turns touches into listener callbacks. Each onDraw derives centerX, centerY, unit and
 * textSizeBase from the view size and moves the origin to (0.7 * centerX, centerY). Every helper
 * then places its shapes in multiples of unit. handleTap reads those same fields and
 * sportsPositionX, which are written while drawing, so touches map by the last draw's geometry.
 * setMode and setLockState store state and redraw: mode picks the highlighted label, and lockState
 * picks the lock icon and text. The labels are static and reloaded from string resources by each
 * constructor, so all instances share them.
 */
package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.permission2.LogUtil;

public class MotormeterControlView extends View {
	/**
	 * Same values as MODE_SPORTS and MODE_NORMAL; drawing and handleTap compare mode against these
	 * names.
	 */
	public static final int MODE_SPORTS_ALT = 1;
	public static final int MODE_NORMAL_ALT = 2;
	private Paint paint = new Paint();
	/**
	 * Reset to 1 on every draw, so multiplying by it leaves sizes unchanged.
	 */
	private float heightScale;
	private  float centerX;
	private  float centerY;
	private float radius;
	/**
	 * Every shape and hit band is measured in this: radius * 1.32 * 0.8. A 400 px tall view gives
	 * radius 160 and unit 168.96.
	 */
	private  float unit;
	private float textSizeBase;
	private int activeColor = Color.rgb(242, 160, 59);
	private int inactiveColor = Color.rgb(144, 142, 142);
	private int whiteColor = Color.rgb(255, 255, 255);
	private static final float RING_SCALE = 0.8f;
	/**
	 * 0 shows a blank icon and no text, 1 a lock with the locked label, and 2 the unlock icon and
	 * label. Any other value shows the lock icon with blank text.
	 */
	private int lockState;
	/**
	 * The x of the Sports label's left edge in view coordinates, so it can be compared with raw
	 * touch x.
	 */
	private  float sportsPositionX;
	/**
	 * Static: loading labels in any constructor replaces them for every instance, and the literals
	 * hold only until the first load.
	 */
	public static String modeLabel = "Mode";
	public static String sportsLabel = "Sports";
	public static String normalLabel = "Normal";
	public static String settingLabel = "Setting";
	public static String lockedLabel = "Locked";
	public static String unlockLabel = "Unlock";

	public static final int MODE_OFF = 0;
	public static final int MODE_SPORTS = 1;
	public static final int MODE_NORMAL = 2;

	private int mode = MODE_OFF;
	private OnModeChangeListener listener;

	public MotormeterControlView(Context context) {
		super(context);

		loadLabels(context);
	}

	public MotormeterControlView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(whiteColor);
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		loadLabels(context);
	}



	public MotormeterControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0x0);
		loadLabels(context);
	}

	private void loadLabels(Context context) {
		modeLabel = context.getString(R.string.MODE);
		sportsLabel = context.getString(R.string.MODE_SPORT_STRING);
		normalLabel = context.getString(R.string.MODE_NORMAL_STRING);
		settingLabel = context.getString(R.string.SETTING);
		lockedLabel = context.getString(R.string.LOCKED);
		unlockLabel = context.getString(R.string.UNLOCK);
	}
	/**
	 * invalidate schedules a redraw so the highlight follows the new mode.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}
	protected void onDraw(Canvas canvas) {
		heightScale = 1.0f;

		// For a 400 px tall view: stroke about 2.1 px and textSizeBase 40.
		float strokeWidth = getHeight() / 190f * heightScale;
		centerX = getWidth() / 2f;
		centerY = getHeight()/2f ;
		radius = centerY * RING_SCALE;
		unit = radius * 1.32f * RING_SCALE * heightScale;
		textSizeBase = getHeight() / 10f * heightScale;

		// Drawing coordinates below are relative to this shifted origin; sportsPositionX adds the
		// same 0.7 * centerX back.
		canvas.translate(centerX * 0.7f, centerY);

		// Two horizontal lines above the axis at −0.95 and −0.18 unit, mirrored below. The curve
		// arms and scale ticks join their outer ends.
		drawTickLine(canvas, unit / 2f, unit * 1.6f, -unit *0.95f, strokeWidth);
		drawTickLine(canvas, unit * 1.09f, unit * 1.93f, -unit *0.18f, strokeWidth);
		drawTickLine(canvas, unit / 2f, unit * 1.6f, unit *0.95f, strokeWidth);
		drawTickLine(canvas, unit * 1.09f, unit * 1.93f, unit *0.18f, strokeWidth);

		drawCurveArm(canvas, unit * 1.6f, unit * 1.93f, -unit *0.95f, -unit *0.18f);
		drawCurveArm(canvas, unit * 1.6f, unit * 1.93f, unit *0.95f, unit * 0.18f);

		drawScaleTicks(canvas, strokeWidth);
		drawLockStatus(canvas);
		// Position 1 is the mode row at the top and position 3 the setting row just below the
		// axis.
		drawIconLabel(canvas, unit * 0.90f, unit * (-0.69f), MotormeterControlView.modeLabel,R.mipmap.ic_model_change,1);
		drawModeLabels(canvas);
		drawIconLabel(canvas, unit * 1.15f, unit * 0.45f, settingLabel, R.mipmap.ic_setting,3);
		drawSettingArrow(canvas);

		super.onDraw(canvas);
	}

	private void drawModeLabels(Canvas canvas) {

		// Normal is centred at 1.2 unit. Sports starts 20 px past Normal's right edge, which is
		// half Normal's measured width from its centre.
		float r = unit * 1.20f;

			float posX = r;
			float posY = -unit * (0.38f);

			Paint paint = new Paint();
			// Only the selected mode's label takes the accent colour; the other is opaque black.
			paint.setColor(mode == MODE_NORMAL_ALT ? activeColor : 0xFF000000);
			paint.setTextAlign(Align.CENTER);
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setTextSize(textSizeBase / 2.2f);
			paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			canvas.drawText(normalLabel, posX, posY, paint);

			float sportsX = posX + ( paint.measureText(normalLabel)/ 2f) + 20;
			Paint sportsPaint = new Paint();
			sportsPaint.setColor(mode == MODE_SPORTS_ALT ? activeColor : 0xFF000000);
			sportsPaint.setTextAlign(Align.LEFT);
			sportsPaint.setAntiAlias(true);
			sportsPaint.setTypeface(Typeface.DEFAULT);
			sportsPaint.setTextSize(textSizeBase / 2.2f);
			sportsPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			sportsPositionX = sportsX + centerX * 0.7f;
			LogUtil.d("MotormeterControlView", "mSportsPositionX:" + sportsPositionX);
			canvas.drawText(sportsLabel, sportsX, posY, sportsPaint);


	}

	private void drawSettingArrow(Canvas canvas) {
		Paint arrowPaint = new Paint();
		Bitmap arrowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_setting_arrow);
		// The arrow keeps its natural pixel size and is drawn from half its width past x = unit.
		// The integer division drops half a pixel on odd widths.
		canvas.drawBitmap(arrowBitmap, null, new RectF(unit + arrowBitmap.getWidth() / 2, unit * 0.6f, unit + arrowBitmap.getWidth() / 2 + arrowBitmap.getWidth(),  unit * 0.6f + arrowBitmap.getHeight()), arrowPaint);
	}

	/**
	 * Maps a touch into horizontal bands of y measured from centerY, in multiples of unit, with
	 * strict bounds; the first match wins. For a 400 px view the mode-label band runs from y ≈
	 * 104.5 to 169.6.
	 */
	private void handleTap(float x, float y) {
		float translatedY = y - centerY;
		float translatedX = x - centerX;
		LogUtil.d("qwer", "My" + translatedY + "XX" + x + "MX" + translatedX + "ZZ" + unit * 0.82f + "YY" + unit * 1.06f + textSizeBase * 3.f);
		LogUtil.d("rwzxc", "RR" + unit + "QQ" + unit * 0.95f + "WW" + unit *0.565f);

		// The mode icon row between −0.95 and −0.565 unit is matched first so that it consumes the
		// tap.
		if((translatedY > -unit *0.95f) && (translatedY < -unit *0.565f) &&(translatedX > unit * 0.82f *0.7f) &&(translatedX < unit * 1.06f *0.7f + textSizeBase * 3.f)){
			// taps on the mode icon row itself trigger nothing
		}
		else if((translatedY > -unit *0.565f) && (translatedY < -unit *0.18f)){
			// Raw x is compared because sportsPositionX is already in view coordinates.
			if (x>sportsPositionX){
				LogUtil.d("MotormeterControlView", "点击了Sports");
				// Reports only when Sports is not already the mode, so repeat taps send nothing.
				if (mode!=MODE_SPORTS_ALT)if (listener != null) listener.onModeSelected(MODE_SPORTS_ALT);

			}else {
				LogUtil.d("MotormeterControlView", "点击了Noamal");
				if (mode!=MODE_NORMAL_ALT)	if (listener != null) listener.onModeSelected(MODE_SPORTS_ALT);
			}
		}else if((translatedY > -unit *0.18f) && (translatedY < unit *0.18f)){
			// The lock row reports only when lockState is not 0.
			if (lockState!=0)	if (listener != null) listener.onModeSelected(MODE_NORMAL_ALT);

		}else if((translatedY > unit *0.18f) && (translatedY < unit *0.565f)&& (translatedX > unit * 1.07f *0.7f) && (translatedX < unit * 1.05f *0.7f + textSizeBase * 3.f)){
			// 3 and 4 are plain ints through the same callback, outside the mode constants.
			if (listener != null) listener.onModeSelected(3);
		}else if((translatedY > unit *0.565f) && (translatedY < unit *0.95f)&& (translatedX > unit * 0.82f *0.7f) && (translatedX < unit * 1.06f *0.7f + textSizeBase *2.f)){
			if (listener != null) listener.onModeSelected(4);
		}
	}

	/**
	 * The icon is vertically centred on the axis at x = 1.3 unit, with its text to the right.
	 */
	private void drawLockStatus(Canvas canvas) {
		String resourceLabel = " ";
		int resourceId = R.mipmap.icon_lock1x;
		switch(lockState) {
			case 0:
				resourceId = R.mipmap.icon_white;
			break;
			case 1:
				resourceLabel = lockedLabel;
			break;
			case 2:
				resourceId = R.mipmap.icon_unlock1x;
				resourceLabel = unlockLabel;
			break;
		}
		Paint lockIconPaint = new Paint();
		Bitmap lockBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		int iconWidth = lockBitmap.getWidth();
		canvas.drawBitmap(lockBitmap, unit * 1.30f, -lockBitmap.getHeight()/2 , lockIconPaint);

		Paint lockTextPaint = new Paint();
		lockTextPaint.reset();
		lockTextPaint.setTextAlign(Align.CENTER);
		lockTextPaint.setAntiAlias(true);
		lockTextPaint.setTypeface(Typeface.DEFAULT);
		lockTextPaint.setTextSize(textSizeBase / 2f);
		lockTextPaint.setColor(0xFF000000);
		lockTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// Adding half the measured width to centre-aligned text puts its left edge 20 px after the
		// icon, with the baseline just below the axis.
		canvas.drawText(resourceLabel, unit * 1.30f + iconWidth + 20+ lockTextPaint.measureText(resourceLabel) / 2f, unit * 0.04f, lockTextPaint);
	}

	private void drawTickLine(Canvas canvas, float startX, float endX, float lineY, float strokeWidth) {
		Paint tickPaint = new Paint();
		tickPaint.setStyle(Style.STROKE);
		tickPaint.setColor(0xFF444444);
		tickPaint.setAntiAlias(true);
		tickPaint.setStrokeWidth(strokeWidth);
		Path tickPath = new Path();
		tickPath.moveTo(startX, lineY);
		tickPath.lineTo(endX, lineY);
		canvas.drawPath(tickPath, tickPaint);
	}

	private void drawSlantedTick(Canvas canvas, float startX, float endX, float startY, float endY, float strokeWidth) {
		Paint arrowPaint = new Paint();
		arrowPaint.setStrokeWidth(strokeWidth);
		arrowPaint.setAntiAlias(true);
		arrowPaint.setStyle(Style.STROKE);
		arrowPaint.setColor(0xFF444444);
		Path arrowPath = new Path();
		arrowPath.moveTo(startX, startY);
		arrowPath.lineTo(endX, endY);
		canvas.drawPath(arrowPath, arrowPaint);
	}

	private void drawCurvedTick(Canvas canvas, float startX, float startY, float endX, float endY, float strokeWidth) {
		Paint curvePaint = new Paint();
		curvePaint.setStyle(Style.STROKE);
		curvePaint.setColor(0xFF444444);
		curvePaint.setStrokeWidth(2f);
		curvePaint.setAntiAlias(true);
		curvePaint.setStrokeWidth(strokeWidth);

		Path curvePath = new Path();
		curvePath.moveTo(startX, startY);
		// The control point sits a third of the way along the chord and 10 px to the right, so the
		// curve bows slightly outward.
		curvePath.quadTo(startX + (endX - startX) / 3f + 10, startY + (endY - startY) / 3f, endX, endY);
		canvas.drawPath(curvePath, curvePaint);
	}

	private void drawCurveArm(Canvas canvas, float startX, float endX, float startY, float endY) {
		Paint armPaint = new Paint();
		armPaint.setStyle(Style.STROKE);
		armPaint.setColor(0xFF444444);
		armPaint.setStrokeWidth(3f);
		armPaint.setAntiAlias(true);

		Path armPath = new Path();
		armPath.moveTo(startX, startY);
		// The control point is the chord midpoint pushed 52 px right, so each arm bulges outward.
		// The 3 px stroke does not scale with the view.
		armPath.quadTo(startX + (endX - startX) / 2f + 52f, startY + (endY - startY) / 2f, endX, endY);

		canvas.drawPath(armPath, armPaint);
	}

	private void drawDashedLine(Canvas canvas, float startX, float endX, float lineY, float strokeWidth) {
		Paint dashedPaint = new Paint();
		dashedPaint.setAntiAlias(true);
		dashedPaint.setStyle(Style.STROKE);
		dashedPaint.setColor(0xFF444444);
		dashedPaint.setStrokeWidth(strokeWidth);

		Path dashedPath = new Path();
		dashedPath.moveTo(startX, lineY);
		dashedPath.lineTo(endX, lineY);
		// The dashes are 5 px on and 5 px off, with a phase of 1.
		dashedPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
		canvas.drawPath(dashedPath, dashedPaint);
	}

	/**
	 * Draws a top group and a mirrored bottom group: a curve from near ±unit, a flat step at
	 * ±0.558 unit, then a curve to ±0.18 unit, near where the tick lines end.
	 */
	private void drawScaleTicks(Canvas canvas, float strokeWidth) {
		float tickStroke = strokeWidth * 1.5f;

		drawCurvedTick(canvas, unit * 1.5f, -unit + unit * 0.05f, unit * 1.771f, -unit * 0.548f, tickStroke);
		drawSlantedTick(canvas, unit * 1.755f, unit * 1.85f, -unit * 0.558f, -unit * 0.558f, tickStroke);
		drawCurvedTick(canvas, unit * 1.85f, -unit * 0.558f, unit * 1.92f, -unit * 0.18f, tickStroke);

		drawCurvedTick(canvas, unit * 1.5f, unit - unit * 0.05f, unit * 1.771f, unit * 0.548f, tickStroke);
		drawSlantedTick(canvas, unit * 1.755f, unit * 1.85f, unit * 0.558f, unit * 0.558f, tickStroke);
		drawCurvedTick(canvas, unit * 1.85f, unit * 0.558f, unit * 1.92f, unit * 0.18f, tickStroke);
	}

	/**
	 * Draws the icon first, then centred text at a start that depends on iconPosition plus the
	 * returned icon width and textSizeBase.
	 */
	private void drawIconLabel(Canvas canvas, float textX, float textY, String label, int iconResId, int iconPosition) {
		float iconWidth = drawIconAt(canvas, iconResId, iconPosition);
		Paint textPaint = new Paint();
		textPaint.setColor(0xFF000000);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(textSizeBase / 2f);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		switch(iconPosition) {
			case 1:
			canvas.drawText(label, unit * 0.80f + iconWidth + textSizeBase, textY, textPaint);
				break;
			case 2:
				canvas.drawText(label, unit * 1.05f + iconWidth + textSizeBase, textY, textPaint);
				break;
			case 3:
				canvas.drawText(label, unit * 1.05f + iconWidth + textSizeBase, textY, textPaint);
				break;
			case 4:
				canvas.drawText(label, unit * 0.80f + iconWidth + textSizeBase, textY, textPaint);
			break;
		}
	}

	/**
	 * Returns the icon box width: 0.26 unit for positions 1 to 4, or 0 for any other position,
	 * where targetArea stays null.
	 */
	private float drawIconAt(Canvas canvas, int iconResId, int iconPosition) {
		Paint paint = new Paint();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
		RectF targetArea = null;

		float startX = 0;
		float endX = 0;

		switch(iconPosition) {
			case 1:
				startX = unit * 0.82f;
				endX = unit * 1.08f;
				float topY = -unit * 0.85f;
				float bottomY = -unit * 0.63f;
				targetArea = new RectF(startX, topY, endX, bottomY);
			break;
			case 2:
				startX = unit * 1.07f;
				endX = unit * 1.33f;
				topY = -unit * 0.46f;
				bottomY = -unit * 0.24f;
				targetArea = new RectF(startX, topY, endX, bottomY);
			break;
			case 3:
				startX = unit * 1.07f;
				endX = unit * 1.33f;
				topY = unit * 0.28f;
				bottomY = unit * 0.52f;
				targetArea = new RectF(startX, topY, endX, bottomY);
			break;
			case 4:
				startX = unit * 0.82f;
				endX = unit * 1.08f;
				topY = unit * 0.66f;
				bottomY = unit * 0.9f;
				targetArea = new RectF(startX, topY, endX, bottomY);
			break;
		}

		canvas.drawBitmap(bitmap, null, targetArea, paint);
		return endX - startX;
	}

	public void setOnModeChangeListener(OnModeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// handleTap runs for every MotionEvent delivered, whatever its action.
		handleTap(event.getX(), event.getY());
		return super.onTouchEvent(event);
	}

	public void setLockState(int state) {
		this.lockState = state;
		invalidate();
	}

	/**
	 * Gets the values handleTap sends: the _ALT mode constants, 3 or 4.
	 */
	public interface OnModeChangeListener {
		void onModeSelected(int mode);
	}
}
