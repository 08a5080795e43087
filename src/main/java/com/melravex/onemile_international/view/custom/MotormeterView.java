/*
 * Draws a dashboard readout on a custom Android View: the speed with a KM/H unit, a total-distance
 * value with a km suffix, the battery percentage, a battery icon and four battery segment bars, in
 * one of four layouts chosen by gaugeMode. The setters store speed, distance, battery and mode in
 * fields and call invalidate. onDraw then recomputes the geometry fields (centerX, centerY,
 * radius, unitSize, textSpacing, scale) from the view size, moves the canvas origin to the centre,
 * and hands off to drawIdleGauge for mode 1 or to drawGaugeMode for modes 2 to 4. In mode 3,
 * drawGaugeMode passes the text block on to drawSportsGauge. onTouchEvent reads the geometry
 * fields from the last draw to decide whether a touch lands inside a square around the centre, and
 * if so it notifies the registered listener.
 */
package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melravex.onemile_international.R;

import java.text.DecimalFormat;

/**
 * 速度表盘 View（带缩放）
 */
public class MotormeterView extends View {
    /**
     * Static, so every instance shares it. Each constructor overwrites it with the string
     * resource, so the context of the most recently constructed instance decides the label for all
     * instances; "Total" shows only if no constructor has run.
     */
    private static String totalLabel="Total";
    private static final int ZERO = 0;
    private static final int MID_VALUE = 97;

    private static final int HALF_ANGLE = 152;
    private static final int SWEEP_ANGLE = 180;
    private static final int TICK_COUNT = 30;

    /**
     * Applied twice to ring sizes: once in radius = centerY * 0.8 and again in each ring
     * rectangle. For a 400 px tall view the outer ring radius is 200 * 0.8 * 1.35 * 0.8 = 172.8.
     */
    private static final float SCALE_FACTOR = 0.8F;   // 默认缩放比例

    /**
     * Layout 1 is drawn by drawIdleGauge; layouts 2, 3 and 4 are compared as plain literals in
     * onDraw and drawGaugeMode.
     */
    private static final int MODE_ONE = 1;
    private static final int OPAQUE_ALPHA = 224;
    private static final int DARK_ALPHA = 222;
    private static final int LIGHT_ALPHA = 200;   // 颜色组中的半透明值
    private static final int LOW_LEVEL = 50;
    private static final int ACCENT_COLOR = Color.argb(255, 239, 131, 0); // 点亮颜色

    /**
     * The drawing code reads index 5 (grey outermost ring in mode 4), 6 (green battery text above
     * 25), 7 (fillPaint), 8 (grey used for most text and rings) and 9 (red battery text at 25 or
     * below).
     */
    private static int[] GRADIENT_COLORS= {Color.argb(LIGHT_ALPHA, 251, 228, 199),
            Color.argb(LIGHT_ALPHA, 248, 203, 149),
            Color.argb(LIGHT_ALPHA, 245, 179, 99),
            Color.argb(LIGHT_ALPHA, 241, 155, 50),
            Color.argb(LIGHT_ALPHA, 239, 131, 0),
            Color.argb(LIGHT_ALPHA, 115, 115, 115),
            Color.argb(LIGHT_ALPHA, 140, 198, 63),
            Color.argb(255, 140, 198, 63),
            Color.argb(255, 128, 128, 128),
            Color.rgb(253, 0, 9)};
    /**
     * Mode 4 reads indices 1 to 6 in its ring loop, from the outer ring inward, so the rings fade
     * from orange toward near-white at the centre.
     */
    private static int[] SPORT_COLORS = {Color.argb(255, 239, 131, 0),
            Color.argb(255, 244, 165, 70),
            Color.argb(255, 247, 193, 128),
            Color.argb(255, 247, 193, 128),
            Color.argb(255, 249, 216, 176),
            Color.argb(255, 252, 234, 212), Color.argb(255, 254, 247, 239)};

    /**
     * Mode 3 reads all seven entries in order, outermost circle first, so the circles lighten from
     * grey toward near-white going inward.
     */
    private static int[] TICK_COLORS = { Color.argb(255, 204, 204, 204),
            Color.argb(255, 214, 214, 214),
            Color.argb(255, 224, 224, 224),
            Color.argb(255, 231, 231, 231),
            Color.argb(255, 238, 238, 238),
            Color.argb(255, 244, 244, 244),
            Color.argb(255, 249, 249, 249)};
    // 电池电量的颜色组
    private static int[] STATUS_COLORS = { Color.argb(255, 140, 198, 63),
            Color.argb(255, 136, 175, 85),
            Color.argb(255, 132, 151, 106),
            Color.argb(LIGHT_ALPHA, 128, 128, 128) };
    // 电池报警颜色值
    private static int[] ALERT_COLORS = { Color.rgb(128, 128, 128),
            Color.rgb(253, 0, 9) };

    /**
     * Created from the asset font on the first onDraw and cached, so it is null until the view has
     * drawn once.
     */
    private Typeface dinTypeface; // DIN 字体
    /**
     * Configured only in the AttributeSet constructors; an instance built with the (Context, int)
     * constructor keeps default Paint settings here.
     */
    private Paint textPaint = new Paint();
    /**
     * The three shared paints are reset and reconfigured at the start of every onDraw. Because of
     * this, a color left by the previous frame (for example, the last TICK_COLORS entry after the
     * mode 3 loop) does not carry into the next one.
     */
    private Paint arcPaint = new Paint();
    private Paint tickPaint = new Paint();
    private Paint fillPaint = new Paint();
    /**
     * Recomputed as 0.8 * centerY on each draw. It is 0 until the first draw, so onTouchEvent
     * matches no touch before then.
     */
    private float radius; // 刻度背景圆的半径
    private int padding;
    private int backgroundColor;
    private int textColor = Color.rgb(255, 255, 255);// 文字颜色
    private float centerX;// 圆心坐标
    private float centerY;
    /**
     * Always gives one decimal place and at least one integer digit; for example, 12.34 formats as
     * "12.3".
     */
    private DecimalFormat speedFormat = new DecimalFormat("#0.0");
    private OnGaugeClickListener gaugeClickListener;
    private float touchOffsetX;
    private float touchOffsetY;
    private float touchSlop;
    private boolean sportsMode;
    private float scaleOffset;
    /**
     * Equal to the view height / 10 and used as the base unit for every text size; for example,
     * 3.0 * unitSize for the speed digits.
     */
    private float unitSize;
    /**
     * Equal to radius * 1.5 * 0.8, and serves as the vertical and horizontal unit that places
     * text, the battery text and the segment bars relative to the centre.
     */
    private float textSpacing;
    /**
     * Compared against 25, 50 and 75 to pick colors. A value exactly on a threshold counts as
     * below it; for example, 25 draws red.
     */
    private int batteryLevel;
    /**
     * Set to 1.0 on every draw, so each "* scale" factor leaves sizes unchanged after the first
     * draw; before that it is 0.
     */
    private float scale;
    /**
     * The AttributeSet constructors keep MODE_ONE. Any value other than 1 to 4 makes onDraw skip
     * all gauge drawing.
     */
    private int gaugeMode = MODE_ONE;
    /**
     * These three texts show until setBattery, setSpeed and setDistance replace them.
     */
    private String batteryText = "0%";
    private String speedText = "0";
    private String distance="0";
    /**
     * Callback for touches inside the centre square. onTouchEvent does not check the event action,
     * so every delivered event inside the square calls it.
     */
    public interface OnGaugeClickListener {
        void onGaugeClick();
    }

    /**
     * Sets the layout mode directly; no AttributeSet is involved, and textPaint is left
     * unconfigured.
     */
    public MotormeterView(Context context,int mode) {
        super(context);
        gaugeMode=mode;
        totalLabel=context.getString(R.string.TOTAL);
    }

    /**
     * Sets up textPaint as white, centred, anti-aliased and fake-bold. gaugeMode stays at
     * MODE_ONE.
     */
    public MotormeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        textPaint.setColor(textColor);
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        totalLabel=context.getString(R.string.TOTAL);
    }

    /**
     * Delegates to the three-argument constructor, which has already set totalLabel; the
     * assignment here repeats it with the same context.
     */
    public MotormeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        totalLabel=context.getString(R.string.TOTAL);
    }


    /**
     * Restores the shared paints to a known state before each frame: a stroke style in grey for
     * arcPaint and tickPaint, and a fill style in opaque green for fillPaint.
     */
    private void resetPaints() {
        arcPaint.reset();
        arcPaint.setStyle(Style.STROKE);
        arcPaint.setTextAlign(Align.CENTER);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(GRADIENT_COLORS[8]);

        tickPaint.reset();
        tickPaint.setStyle(Style.STROKE);
        tickPaint.setTextAlign(Align.CENTER);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(GRADIENT_COLORS[8]);

        fillPaint.reset();
        fillPaint.setStyle(Style.FILL);
        fillPaint.setTextAlign(Align.CENTER);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(GRADIENT_COLORS[7]);
    }

    /**
     * Recomputes all geometry from the current size each frame, so size changes need no extra
     * handling. Example with a 480 x 400 view: centre (240, 200), strokeWidth 16.67, unitSize 40,
     * radius 160, textSpacing 160 * 1.5 * 0.8 = 192.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 重置画笔
        resetPaints();
        // 缩放比率
        scale=1.0f;
        // 确定圆心坐标
        centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;
        float strokeWidth = getHeight() / 24.0f * scale;
        unitSize = getHeight() / 10.0f * scale;
        // 确定背景圆的半径
        radius = centerY *SCALE_FACTOR;
        // 确定距离textView的距离
        textSpacing = radius*1.5f*SCALE_FACTOR * scale;

        // Loading the asset font once and caching it avoids decoding the font file on every frame.
        if (dinTypeface == null) {
            dinTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/dinBold.ttf");
        }
        // Mode 1 translates here, while modes 2 to 4 translate inside drawGaugeMode. In either
        // case the origin sits at the view centre before anything is drawn, and every later
        // coordinate is relative to it.
        if (gaugeMode==MODE_ONE){
            canvas.translate(centerX, centerY);
            drawBackgroundBitmap(canvas);
            // The ring and segment stroke is 0.3 of strokeWidth; in the 400 px example that is 5
            // px, and the segment bars use half of that.
            drawIdleGauge(canvas, strokeWidth*0.3f);
        }else if (gaugeMode==2){
            // Modes 2, 3 and 4 share one entry point, which splits on gaugeMode again internally.
            drawGaugeMode(canvas,(float)(strokeWidth*0.3*scale));
        }else if (gaugeMode==3){
            drawGaugeMode(canvas,(float)(strokeWidth*0.3*scale));
        }else if (gaugeMode==4){
            drawGaugeMode(canvas,(float)(strokeWidth*0.3*scale));
        }
        // Runs after the translate, which is not undone, so any base-class drawing happens in
        // centred coordinates.
        super.onDraw(canvas);
    }

    /**
     * 画外环
     * @param canvas
     * @param strokeWidth
     */
    private void drawOuterRing(Canvas canvas, float strokeWidth) {
        // 画最外环
        arcPaint.setStrokeWidth(strokeWidth );
        // Outer ring with the grey arcPaint; its diameter spans 2 * radius * 1.35 * 0.8.
        canvas.drawArc(new RectF(-radius * 1.35f * scale*SCALE_FACTOR, -radius * 1.35f * scale*SCALE_FACTOR,
                        radius * 1.35f * scale*SCALE_FACTOR, radius * 1.35f * scale*SCALE_FACTOR), 0, 360,
                false, arcPaint);
        // 画中间的加粗环，分6段画
        arcPaint.setStrokeWidth(strokeWidth * 0.6f);
        // A slightly smaller rectangle at factor 1.3 for the thicker segmented ring.
        RectF mRect = new RectF(-radius * 1.3f * scale*SCALE_FACTOR, -radius * 1.3f * scale*SCALE_FACTOR,
                radius * 1.3f * scale*SCALE_FACTOR, radius * 1.3f * scale*SCALE_FACTOR);
        // Six 55-degree arcs with starts 60 degrees apart. For example, 345 + 55 ends at 40, five
        // degrees before the next start at 45, which leaves six 5-degree gaps around the circle.
        canvas.drawArc(mRect, 345, 55, false, arcPaint);
        canvas.drawArc(mRect, 45, 55, false, arcPaint);
        canvas.drawArc(mRect, 105, 55, false, arcPaint);
        canvas.drawArc(mRect, 165, 55, false, arcPaint);
        canvas.drawArc(mRect, 225, 55, false, arcPaint);
        canvas.drawArc(mRect, 285, 55, false, arcPaint);
    }

    /**
     * Draws the mode 1 background picture centred on the origin. It decodes the resource on each
     * call.
     */
    private void drawBackgroundBitmap(Canvas canvas) {
        Paint paint = new Paint();
        // A square with half-side radius * 1.35 * 0.8, matching the outer ring, so the picture
        // fills the same circle; that is 172.8 px in the 400 px example.
        RectF mRect = new RectF(-radius * 1.35f * scale*SCALE_FACTOR, -radius * 1.35f * scale*SCALE_FACTOR,
                radius * 1.35f * scale*SCALE_FACTOR, radius * 1.35f * scale*SCALE_FACTOR);
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_unconnect_circle);
        // A null source rectangle scales the whole bitmap into the destination square.
        canvas.drawBitmap(bitmap,null,mRect,paint);
    }

    /**
     * Expects the origin not yet moved; it translates itself so the centre-relative coordinates
     * below line up.
     */
    private void drawGaugeMode(Canvas canvas,float strokeWidth){
        canvas.translate(centerX, centerY);
        if (gaugeMode==2){
            // 画外环
            arcPaint.setStrokeWidth(strokeWidth);
            // Mode 2: a single grey outer ring, then grey text and the battery block.
            canvas.drawArc(new RectF(-radius * 1.35f * scale*SCALE_FACTOR, -radius * 1.35f * scale*SCALE_FACTOR,
                    radius * 1.35f * scale*SCALE_FACTOR, radius * 1.35f * scale*SCALE_FACTOR), 0, 360,
                    false, arcPaint);
            // 画速度码
            Paint paint=new Paint();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 3.0f * scale);
            paint.setTypeface(dinTypeface);
            // In the 400 px example the speed baseline sits 0.2 * 192 = 38.4 px above the centre.
            canvas.drawText(speedText, 0,
                    -textSpacing*0.2f*scale, paint);
            //画速度单位
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 0.8f * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // The KM/H baseline sits exactly at the centre, just below the speed digits.
            canvas.drawText("KM/H", 0,
                    0, paint);
            //画总里程
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 0.6f * scale);
            paint.setTypeface(dinTypeface);
            // The total label baseline is 0.27 * textSpacing below the centre, about 51.8 px in
            // the example.
            canvas.drawText(totalLabel, 0, textSpacing*0.27f * scale, paint);
            //画总里程数值
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 1.2f * scale);
            paint.setTypeface(dinTypeface);
            // Measured with the same size as the distance text, so the km suffix can start at the
            // right edge of the centred number.
            float length=paint.measureText(distance);
            canvas.drawText(distance, 0,
                    textSpacing*0.55f * scale, paint);
            //画总里程单位公里km
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.LEFT);
            paint.setTextSize(unitSize * 0.7f * scale);
            paint.setTypeface(dinTypeface);
            // With left alignment at length / 2, the suffix begins exactly where the
            // centre-aligned distance text ends; for a 60 px wide number it starts at x = 30.
            canvas.drawText("km", (float) (length/2.0),
                    textSpacing*0.55f * scale, paint);
            //画电池百分比值
            paint.reset();
            // Green text above 25; red text at 25 or below.
            if (batteryLevel>25){
                paint.setColor(GRADIENT_COLORS[6]);
            }else{
                paint.setColor(GRADIENT_COLORS[9]);
            }
            paint.setTextAlign(Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(unitSize * 0.8f * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Placed right of centre at textSpacing / 1.95 (about 98.5 px) on a baseline of 0.165
            // * textSpacing (about 31.7 px) in the 400 px example.
            canvas.drawText(batteryText, textSpacing/1.95f*scale,textSpacing*0.165f* scale, paint);
            //画电池
            paint.reset();
            // A square centred at (-0.5 * radius, 0.145 * radius) with half-side 0.1 * radius; in
            // the example it is 32 px wide, centred at (-80, 23.2).
            RectF mRect = new RectF(-radius * 0.1f * scale-radius*0.5f, -radius * 0.1f * scale+radius*0.145f,
                    radius * 0.1f * scale-radius*0.5f, radius * 0.1f * scale+radius*0.145f);
            // The icon switches on the same above-25 threshold as the text color.
            Bitmap bitmap=batteryLevel>25?BitmapFactory.decodeResource(getResources(), R.mipmap.ic_electric):
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_red_electric);
            canvas.drawBitmap(bitmap,null,mRect,paint);

            //画电池信号格
            paint.reset();
            // Four bars share one baseline at (0.169 * textSpacing - unitSize * 0.8 / 3) * scale,
            // about 21.8 px in the example. Each bar is 0.14 * textSpacing long, with 0.029 *
            // textSpacing gaps between bars. This bar spans 0 to 0.14.
            paint.setStyle(Style.STROKE);
            // Lit above 50.
            if (batteryLevel>50){
                paint.setColor(STATUS_COLORS[1]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            Path path=new Path();
            path.moveTo(0, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(textSpacing*0.14f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            // The rightmost bar, from 0.169 to 0.309, lit above 75.
            if (batteryLevel>75){
                paint.setColor(STATUS_COLORS[0]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(textSpacing*0.309f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            // The bar from -0.029 to -0.169, lit above 25. At level 60 the two middle bars are lit
            // and the two outer ones are grey.
            if (batteryLevel>25){
                paint.setColor(STATUS_COLORS[2]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(-textSpacing*0.029f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(-textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            // The leftmost bar is the reverse of the others: grey above 25, red at 25 or below. A
            // low battery therefore shows only this bar in red.
            if (batteryLevel>25){
                paint.setColor(STATUS_COLORS[3]);
            }else{
                paint.setColor(ALERT_COLORS[1]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(-textSpacing*0.198f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(-textSpacing*0.338f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);
        } else if (gaugeMode==3) {
            // 画外环
            arcPaint.setStrokeWidth(strokeWidth);
            // Mode 3: the grey outer ring, then seven concentric circles in TICK_COLORS.
            canvas.drawArc(new RectF(-radius * 1.35f * scale*SCALE_FACTOR, -radius * 1.35f * scale*SCALE_FACTOR,
                    radius * 1.35f * scale*SCALE_FACTOR, radius * 1.35f * scale*SCALE_FACTOR), 0, 360,
                    false, arcPaint);
            //画环形渐变
            float factor=1.25f;
            for (int i=0;i<7;i++){
                arcPaint.setColor(TICK_COLORS[i]);
                canvas.drawArc(new RectF(-radius * factor * scale*SCALE_FACTOR, -radius * factor * scale*SCALE_FACTOR,
                        radius * factor * scale*SCALE_FACTOR, radius * factor * scale*SCALE_FACTOR), 0, 360,
                        false, arcPaint);
                factor-= 0.075f;
            }

            // The only difference between these two calls is the mode label drawn under KM/H.
            if (sportsMode){
                drawSportsGauge(canvas, "SPORTS", strokeWidth);
            }else{
                drawSportsGauge(canvas, "NORMAL", strokeWidth);
            }
        } else if (gaugeMode==4) {
            // 画外环
            arcPaint.setStrokeWidth(strokeWidth);
            // The loop covers i = 1 to 6 with SPORT_COLORS at factors 1.3 down to 1.05. At i = 7
            // it switches to grey at factor 1.35, drawing the outermost ring last. These
            // rectangles leave out scale, which gives the same size while scale is 1.
            float factor=1.3f;
            for (int i=1;i<8;i++){
                if (i==7){
                    arcPaint.setColor(GRADIENT_COLORS[5]);
                    factor=1.35f;
                }else{
                    arcPaint.setColor(SPORT_COLORS[i]);
                }

                canvas.drawArc(new RectF(-radius * factor * SCALE_FACTOR, -radius * factor * SCALE_FACTOR,
                        radius * factor * SCALE_FACTOR, radius * factor * SCALE_FACTOR), 0, 360,
                        false, arcPaint);
                factor-= 0.05f;
            }
            // 画速度码
            Paint paint=new Paint();
            // Mode 4 draws the speed and its unit in the orange accent instead of grey.
            paint.setColor(ACCENT_COLOR);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 3.0f * scale);
            paint.setTypeface(dinTypeface);
            canvas.drawText(speedText, 0,
                    -textSpacing*0.2f*scale, paint);
            //画速度单位
            paint.reset();
            paint.setColor(ACCENT_COLOR);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 0.8f * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("KM/H", 0,
                    0, paint);

            //画sport mode
            paint.reset();
            // The small mode label sits at 0.25 * textSpacing. Total and distance move down to
            // 0.45 and 0.73 to make room, compared with 0.27 and 0.55 in mode 2.
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 0.35f * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            if (sportsMode){
                canvas.drawText("SPORTS", 0, textSpacing*0.25f * scale, paint);
            }else {
                canvas.drawText("NORMAL", 0, textSpacing*0.25f * scale, paint);
            }

            //画总里程
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 0.6f * scale);
            paint.setTypeface(dinTypeface);
            canvas.drawText(totalLabel, 0, textSpacing*0.45f * scale, paint);
            //画总里程数值
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.CENTER);
            paint.setTextSize(unitSize * 1.2f * scale);
            paint.setTypeface(dinTypeface);
            // Same edge alignment as in mode 2: the km suffix starts at the right edge of the
            // centred distance.
            float length=paint.measureText(distance);
            canvas.drawText(distance, 0,
                    textSpacing*0.73f * scale, paint);
            //画总里程单位公里km
            paint.reset();
            paint.setColor(GRADIENT_COLORS[8]);
            paint.setAntiAlias(true);
            paint.setTextAlign(Align.LEFT);
            paint.setTextSize(unitSize * 0.7f * scale);
            paint.setTypeface(dinTypeface);
            canvas.drawText("km", (float) (length/2.0),
                    textSpacing*0.73f * scale, paint);



            //画电池百分比值
            paint.reset();
            // The battery text, icon and bars below use the same thresholds and positions as in
            // mode 2.
            if (batteryLevel>25){
                paint.setColor(GRADIENT_COLORS[6]);
            }else{
                paint.setColor(GRADIENT_COLORS[9]);
            }
            paint.setTextAlign(Align.CENTER);
            paint.setAntiAlias(true);
            paint.setTextSize(unitSize * 0.8f * scale);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText(batteryText, textSpacing/1.95f*scale,textSpacing*0.165f* scale, paint);
            //画电池
            paint.reset();
            // The same 0.2 * radius square icon left of centre as in the other layouts.
            RectF mRect = new RectF(-radius * 0.1f * scale-radius*0.5f, -radius * 0.1f * scale+radius*0.145f,
                    radius * 0.1f * scale-radius*0.5f, radius * 0.1f * scale+radius*0.145f);
            Bitmap bitmap=batteryLevel>25?BitmapFactory.decodeResource(getResources(), R.mipmap.ic_electric):
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_red_electric);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap,null,mRect,paint);


            //画电池信号格
            paint.reset();
            // The bar thresholds match mode 2: above 50, above 75, above 25, and the reversed
            // leftmost bar.
            paint.setStyle(Style.STROKE);
            if (batteryLevel>50){
                paint.setColor(STATUS_COLORS[1]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            Path path=new Path();
            path.moveTo(0, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(textSpacing*0.14f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            if (batteryLevel>75){
                paint.setColor(STATUS_COLORS[0]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(textSpacing*0.309f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath( path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            if (batteryLevel>25){
                paint.setColor(STATUS_COLORS[2]);
            }else{
                paint.setColor(STATUS_COLORS[3]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(-textSpacing*0.029f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(-textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);

            paint.reset();
            path.reset();
            paint.setStyle(Style.STROKE);
            if (batteryLevel>25){
                paint.setColor(STATUS_COLORS[3]);
            }else{
                paint.setColor(ALERT_COLORS[1]);
            }
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth*0.5f*scale);
            path.moveTo(-textSpacing*0.198f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            path.lineTo(-textSpacing*0.338f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
            canvas.drawPath(path, paint);
        }

    }

    /**
     * Draws the mode 3 text block. modeLabel is drawn between "KM/H" and the total
     * label.
     */
    private void drawSportsGauge(Canvas canvas, String modeLabel, float strokeWidth) {
        // 画速度码
        Paint paint=new Paint();
        // Mode 3 text block. The speed baseline is at -0.25 * textSpacing, higher than the -0.2
        // used in modes 2 and 4.
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 3.0f * scale);
        paint.setTypeface(dinTypeface);
        canvas.drawText(speedText, 0,
                -textSpacing*0.25f*scale, paint);
        //画速度单位
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.8f * scale);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("KM/H", 0,
                0, paint);

        //画当前模式
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.35f * scale);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The label is the argument from drawGaugeMode, placed between KM/H and the total label.
        canvas.drawText(modeLabel, 0, textSpacing*0.25f * scale, paint);

        //画总里程
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.6f * scale);
        paint.setTypeface(dinTypeface);
        canvas.drawText(totalLabel, 0, textSpacing*0.45f * scale, paint);
        //画总里程数值
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 1.2f * scale);
        paint.setTypeface(dinTypeface);
        // Measuring with the distance paint keeps the km suffix flush with the right edge of the
        // centred number.
        float length=paint.measureText(distance);
        canvas.drawText(distance, 0,
                textSpacing*0.73f * scale, paint);
        //画总里程单位公里km
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(unitSize * 0.7f * scale);
        paint.setTypeface(dinTypeface);
        canvas.drawText("km", (float) (length/2.0),
                textSpacing*0.73f * scale, paint);



        //画电池百分比值
        paint.reset();
        // The battery block below repeats the thresholds and geometry of modes 2 and 4: text and
        // icon switch at 25, and the bars light above 50, 75 and 25.
        if (batteryLevel>25){
            paint.setColor(GRADIENT_COLORS[6]);
        }else{
            paint.setColor(GRADIENT_COLORS[9]);
        }
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.8f * scale);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText(batteryText, textSpacing/1.95f*scale,textSpacing*0.165f* scale, paint);
        //画电池
        paint.reset();
        // Half-side 0.1 * radius, centred 0.5 * radius left and 0.145 * radius below the origin.
        RectF mRect = new RectF(-radius * 0.1f * scale-radius*0.5f, -radius * 0.1f * scale+radius*0.145f,
                radius * 0.1f * scale-radius*0.5f, radius * 0.1f * scale+radius*0.145f);
        Bitmap bitmap=batteryLevel>25?BitmapFactory.decodeResource(getResources(), R.mipmap.ic_electric):
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_red_electric);
        canvas.drawBitmap(bitmap,null,mRect,paint);


        //画电池信号格
        paint.reset();
        paint.setStyle(Style.STROKE);
        // Bar from 0 to 0.14 * textSpacing, lit above 50.
        if (batteryLevel>50){
            paint.setColor(STATUS_COLORS[1]);
        }else{
            paint.setColor(STATUS_COLORS[3]);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        Path path=new Path();
        path.moveTo(0, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(textSpacing*0.14f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);

        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        // Rightmost bar, lit above 75.
        if (batteryLevel>75){
            paint.setColor(STATUS_COLORS[0]);
        }else{
            paint.setColor(STATUS_COLORS[3]);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(textSpacing*0.309f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);

        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        // Bar left of centre, lit above 25.
        if (batteryLevel>25){
            paint.setColor(STATUS_COLORS[2]);
        }else{
            paint.setColor(STATUS_COLORS[3]);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(-textSpacing*0.029f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(-textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);

        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        // Leftmost bar, red at 25 or below.
        if (batteryLevel>25){
            paint.setColor(STATUS_COLORS[3]);
        }else{
            paint.setColor(ALERT_COLORS[1]);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(-textSpacing*0.198f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(-textSpacing*0.338f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);
    }

    /**
     * 画中间数字和公里的单位
     *
     * @param canvas
     * @param strokeWidth
     */
    private void drawIdleGauge(Canvas canvas, float strokeWidth) {
        // 画速度码
        Paint paint=new Paint();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 3.0f * scale);
        paint.setTypeface(dinTypeface);
        canvas.drawText(speedText, 0,
                -textSpacing*0.25f*scale, paint);
        //画速度单位
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.8f * scale);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText("KM/H", 0,
                0, paint);
        //画总里程
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.6f * scale);
        paint.setTypeface(dinTypeface);
        // Total sits at 0.4 and distance at 0.7 * textSpacing, between the mode 2 and mode 3/4
        // positions.
        canvas.drawText(totalLabel, 0, textSpacing*0.4f * scale, paint);
        //画总里程数值
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 1.2f * scale);
        paint.setTypeface(dinTypeface);
        // Measured so the km suffix starts at the right edge of the centred distance text.
        float length=paint.measureText(distance);
        canvas.drawText(distance, 0,
                textSpacing*0.7f * scale, paint);
        //画总里程单位公里km
        paint.reset();
        paint.setColor(GRADIENT_COLORS[8]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.LEFT);
        paint.setTextSize(unitSize * 0.7f * scale);
        paint.setTypeface(dinTypeface);
        canvas.drawText("km", (float) (length/2.0),
                textSpacing*0.7f * scale, paint);



        //画电池百分比值
        paint.reset();
        // Always red, whatever batteryLevel holds.
        paint.setColor(GRADIENT_COLORS[9]);
        paint.setAntiAlias(true);
        paint.setTextAlign(Align.CENTER);
        paint.setTextSize(unitSize * 0.8f * scale);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        canvas.drawText(batteryText, textSpacing/1.95f*scale,textSpacing*0.165f* scale, paint);
        //画电池
        paint.reset();
        RectF mRect = new RectF(-radius * 0.1f * scale-radius*0.5f, -radius * 0.1f * scale+radius*0.145f,
                radius * 0.1f * scale-radius*0.5f, radius * 0.1f * scale+radius*0.145f);
        // Always the red icon in this layout.
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.ic_red_electric);
        canvas.drawBitmap(bitmap,null,mRect,paint);


        //画电池信号格
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        // The three right-hand bars are always plain grey here.
        paint.setColor(ALERT_COLORS[0]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        Path path=new Path();
        path.moveTo(0, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(textSpacing*0.14f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);

        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        paint.setColor(ALERT_COLORS[0]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(textSpacing*0.309f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);

        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        paint.setColor(ALERT_COLORS[0]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(-textSpacing*0.029f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(-textSpacing*0.169f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);


        paint.reset();
        path.reset();
        paint.setStyle(Style.STROKE);
        // The leftmost bar is always red, matching the low-battery look of the other layouts.
        paint.setColor(ALERT_COLORS[1]);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth*0.5f*scale);
        path.moveTo(-textSpacing*0.198f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        path.lineTo(-textSpacing*0.338f*scale, (textSpacing*0.169f-unitSize*0.8f/3.0f)*scale);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Converts to coordinates relative to the centre found in the last onDraw.
        float touchedX = event.getX() - centerX;
        float touchedY = event.getY() - centerY;
        // The hit area is a square, not a circle, with half-side radius * scale * 0.8; in the 400
        // px example that is 128 px, so corner touches outside the rings still count.
        if (touchedX > -radius * 1.0f * scale*SCALE_FACTOR  && touchedX < radius * 1.0f * scale*SCALE_FACTOR  &&
                touchedY > -radius * 1.0f * scale*SCALE_FACTOR  && touchedY < radius * 1.0f * scale*SCALE_FACTOR) {
            if (gaugeClickListener != null) {
                gaugeClickListener.onGaugeClick();
            }
        }
        // The base class's result decides whether later events in the gesture are delivered.
        return super.onTouchEvent(event);
    }

    public void setGaugeClickListener(OnGaugeClickListener listener) {
        gaugeClickListener = listener;
    }

    /**
     * A null or empty string falls back to "0", so the distance text is never blank.
     */
    public void setDistance(String distance) {
        this.distance= TextUtils.isEmpty(distance)?"0":distance;
        invalidate();
    }
    /**
     * Changes layout and label together and requests a redraw; setGaugeMode below does not request
     * one.
     */
    public void setModeAndSports(int modeType,boolean sports) {
        this.gaugeMode=modeType;
        this.sportsMode=sports;
        invalidate();
    }
    /**
     * Stores the text as passed and the numeric level separately. Colors follow batteryLevel only,
     * so the two can disagree if the caller passes mismatched values.
     */
    public void setBattery(String battery, int batteryLevel) {
        this.batteryText= battery;
        this.batteryLevel=batteryLevel;
        invalidate();
    }

    /**
     * Scales the raw value by one tenth before formatting; for example, 253 shows as "25.3".
     */
    public void setSpeed(float speed) {
        this.speedText= speedFormat.format(speed*0.1f);
        invalidate();
    }
    public float getCenterX() {
        return centerX;
    }

    /**
     * onDraw overwrites this on the next frame, so it only affects onTouchEvent until then.
     */
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    /**
     * Overwritten by onDraw on the next frame, like centerX.
     */
    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getTextSpacing() {
        return textSpacing;
    }

    /**
     * Recomputed from the view height in onDraw, so a value set here lasts only until the next
     * draw.
     */
    public void setTextSpacing(float textSpacing) {
        this.textSpacing = textSpacing;
    }


    public int getGaugeMode() {
        return gaugeMode;
    }

    /**
     * Does not call invalidate; the new layout shows only when something else triggers a redraw.
     */
    public void setGaugeMode(int gaugeMode) {
        this.gaugeMode = gaugeMode;
    }

}
