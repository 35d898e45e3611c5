/*
 * Draws a gauge: a thin background arc of sweepAngle degrees starting at 135°, a thicker gradient
 * arc whose sweep follows the current value, and an optional tick dial with value, unit and
 * subtitle text. The constructor reads XML attributes, setting the maximum before the value so
 * scale exists, then builds paints and geometry from the screen width. setCurrentValues clamps a
 * value, converts it to degrees with scale and animates animatedValue towards it. onDraw reads
 * animatedValue and currentValue and requests the next frame itself.
 */
package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import iscon.dev.wifimanager.R;

public class D_ColorArcProgressBar extends View {

    /**
     * Field initializers run after the View constructor, so dpToPx can already reach the context
     * here.
     */
    private final int padding = dpToPx(8f);
    private Paint tickPaint;
    private int animDuration = 1000;//圆环动画持续时间


    public D_ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
        initPaints();
    }

    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 2 dp at density 2.75 is 5.5 + 0.5, giving 6.
        return (int) (density * dp + (dp >= 0.0F ? 1 : -1) * 0.5F);
    }

    private float centerX, centerY;//圆心坐标
    private RectF arcRect;//圆弧扫过的区域
    private boolean showValue;//是否显示中间的进度
    private boolean showUnit;//是否显示单位
    private String progressColor = "#f66b6e";//背景圆弧颜色
    private String subtitle;//中间的最上面那一行字(副标题)
    private float strokeWidth = dpToPx(2f);//背景圆弧的宽度
    private float progressWidth = dpToPx(10);//进度条宽度
    private float valueTextSize = dpToPx(65f);//中间字的大小
    private Paint backgroundPaint, progressPaint, valuePaint, subtitlePaint, unitPaint;
    private float startAngle = 135;//起始角度
    private float startValue;
    private float animatedValue;//当前进度弧度
    /**
     * Degrees of arc per unit of value, set by setMaxValues; the default 270 over 60 gives 4.5.
     */
    private float scale;
    /**
     * Replaced in initPaints by three fifths of the screen width, in pixels.
     */
    private int diameter = 500;
    private float unitTextSize = dpToPx(28);//单位字体大小
    private String unit = "Km/h";//单位
    private String minorTickColor = "#111111";//小刻度线的颜色
    private String tickColor = "#111111";//大刻度线的颜色
    private int[] gradientColors = {getResources().getColor(R.color.wifi), Color.YELLOW,Color.RED, Color.RED};//圆环颜色及渐变策略
    private float minorTickLength = dpToPx(5);//每个刻度小线段的长度
    private float subtitleTextSize = dpToPx(20);//副标题字体大小
    private float radiusOffset = dpToPx(13);//圆弧偏移量
    private boolean showSubtitle;//是否显示副标题
    private float sweepAngle = 270;//圆弧度数
    private float maxValue = 60f;//最大值
    private boolean showTicks;//是否显示刻度

    /*
     * 从xml中读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);
        int firstColor = a.getColor(R.styleable.ColorArcProgressBar_front_color1, Color.BLACK);
        int centerColor = a.getColor(R.styleable.ColorArcProgressBar_front_color2, firstColor);
        int lastColor = a.getColor(R.styleable.ColorArcProgressBar_front_color3, firstColor);
        gradientColors = new int[]{firstColor, centerColor, lastColor, lastColor};//只设置三个颜色,第四个始终和第三个一样
        // Read before setMaxValues below, which divides it by the maximum to get scale.
        sweepAngle = a.getInteger(R.styleable.ColorArcProgressBar_total_angle, 270);
        strokeWidth = a.getDimension(R.styleable.ColorArcProgressBar_back_width, dpToPx(2f));
        progressWidth = a.getDimension(R.styleable.ColorArcProgressBar_front_width, dpToPx(10f));
        showSubtitle = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_title, false);
        showValue = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_content, false);
        showUnit = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_unit, false);
        showTicks = a.getBoolean(R.styleable.ColorArcProgressBar_is_need_dial, false);
        // The unit keeps its default if the attribute is absent; the subtitle is then null, so
        // showSubtitle needs its string set.
        unit = a.hasValue(R.styleable.ColorArcProgressBar_string_unit)
                ? a.getString(R.styleable.ColorArcProgressBar_string_unit) : unit;
        subtitle = a.getString(R.styleable.ColorArcProgressBar_string_title);
        currentValue = a.getFloat(R.styleable.ColorArcProgressBar_current_value, 0);
        maxValue = a.getFloat(R.styleable.ColorArcProgressBar_max_value, 60);
        // Must precede setCurrentValues: the clamp uses maxValue and the target angle uses scale.
        setMaxValues(maxValue);
        setCurrentValues(currentValue);
        a.recycle();
    }

    /*
     * 根据屏幕尺寸初始化画笔等信息
     */
    private void initPaints() {
        int screenWidth = getScreenWidth();

        // The size ignores the parent's layout; a 1080 px screen gives a 648 px diameter.
        diameter = screenWidth * 3 / 5;//直径

        arcRect = new RectF();
        // The arc is inset by the tick band, half the stroke and the padding so the thick stroke
        // and the ticks fit; at density 3 that is 39 + 15 + 24 = 78 px on each side.
        arcRect.top = radiusOffset + progressWidth / 2 + padding;
        arcRect.left = radiusOffset + progressWidth / 2 + padding;
        arcRect.right = diameter + radiusOffset + progressWidth / 2 + padding;
        arcRect.bottom = diameter + radiusOffset + progressWidth / 2 + padding;

        // Half the measured side, which is also the middle of arcRect: (78 + 648 + 78) / 2 = 402
        // with the numbers above.
        centerX = (radiusOffset * 2 + progressWidth + diameter + 2 * padding) / 2;//圆心坐标X
        centerY = (radiusOffset * 2 + progressWidth + diameter + 2 * padding) / 2;//圆心坐标Y

        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor(tickColor));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.parseColor(progressColor));
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(Color.BLUE);

        valuePaint = new Paint();

        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(Color.BLUE);
        valuePaint.setTextAlign(Paint.Align.CENTER);


        unitPaint = new Paint();
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(Color.BLACK);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        subtitlePaint = new Paint();
        subtitlePaint.setTextSize(subtitleTextSize);
        subtitlePaint.setColor(Color.BLUE);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /*
     * 圆环动画相关
     */
    private ValueAnimator animator;

    /**
     * Cancels a running animation first so two animators never write animatedValue at once; the
     * listener only sets fields, and the invalidate in onDraw makes them visible.
     */
    private void animateTo(float oldValue, float newValue, int animDuration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(oldValue, newValue);
        animator.setDuration(animDuration);
        animator.setTarget(animatedValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                // Derives the shown number from the angle: with scale 4.5, an arc of 45° shows 10.
                currentValue = animatedValue / scale;
            }
        });
        animator.start();
    }

    private float currentValue = 0;

    /*
     * 绘制圆环,文字等
     */
    @Override
    public void onDraw(Canvas canvas) {
        //设置抗锯齿标志,使图形边缘更平滑。
        PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(paintFlagsDrawFilter);

        // The dial is one vertical line above the center, drawn after rotating the canvas 9° at
        // each of 40 steps; 40 × 9 = 360 returns the canvas to its start before the arcs are
        // drawn.
        if (showTicks) {
            //画刻度线(旋转坐标系实现)
            int count = 40;
            for (int i = 0; i < count; i++) {
                // Steps 16 to 24 are 144° to 216° clockwise from the top, the gap at the bottom of
                // the arc.
                if (i <= 15 || i >= 25) {//下方缺口处不画刻度线
                    float startY, stopY;
                    // Every fifth step is a major tick spanning the whole radiusOffset band; the
                    // others are minorTickLength long and centered in that band.
                    if (i % 5 == 0) {//大刻度
                        // Width and color are reset on every tick because major and minor ticks
                        // share tickPaint.
                        tickPaint.setStrokeWidth(dpToPx(2));
                        tickPaint.setColor(Color.parseColor(tickColor));
                        startY = centerY - diameter / 2 - progressWidth / 2 - padding;
                        stopY = centerY - diameter / 2 - progressWidth / 2 - padding - radiusOffset;
                        canvas.drawLine(centerX, startY, centerX, stopY, tickPaint);

                    } else {
                        //每个刻度细线
                        startY = centerY - diameter / 2 - progressWidth / 2 - padding - ((radiusOffset - minorTickLength) / 2);
                        stopY = centerY - diameter / 2 - progressWidth / 2 - padding - ((radiusOffset - minorTickLength) / 2) - minorTickLength;
                        tickPaint.setStrokeWidth(dpToPx(1.4f));
                        tickPaint.setColor(Color.parseColor(minorTickColor));
                        canvas.drawLine(centerX, startY, centerX, stopY, tickPaint);
                    }
                }

                //整个坐标系旋转一圈360度,每次转9度,所以总计40个刻度线
                canvas.rotate(9, centerX, centerY);
            }
        }

        //画圆弧背景
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, backgroundPaint);//背景圆弧


        //画圆弧进度
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix gradientMatrix = new Matrix();
        // The gradient starts at the 3 o'clock line; rotating it 130° puts the first color just
        // before the 135° start of the arc, so the colors run along the arc.
        gradientMatrix.setRotate(130, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(sweepGradient);
        // animatedValue is a sweep in degrees, from 0 up to sweepAngle.
        canvas.drawArc(arcRect, startAngle, animatedValue, false, progressPaint);//进度

        //显示当前进度
        if (showValue) {
            // Rounded to a whole number; during an animation it counts along with the arc.
            canvas.drawText(String.format("%.0f", currentValue), centerX, centerY + valueTextSize / 3, valuePaint);//显示当前进度
        }


        //显示进度的单位
        if (showUnit) {
            // The baseline is one value text size below the center, under the value.
            canvas.drawText(unit, centerX, centerY + valueTextSize * 2f / 2, unitPaint);
        }

        //显示进度的副标题,就是最上边写的那一行
        if (showSubtitle) {
            canvas.drawText(subtitle, centerX, (float) (centerY - (valueTextSize * 2f / 2.5)), subtitlePaint);
        }

        // Schedules the next frame on every draw, which is what makes the animator's updates
        // visible.
        invalidate();
    }

    /*
     * 设置测量规则
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed square size that ignores both measure specs: at density 3 on a 1080 px screen, 78
        // + 30 + 648 + 48 = 804 px.
        int realWidth = (int) (radiusOffset * 2 + progressWidth + diameter + 2 * padding);
        int realHeight = (int) (radiusOffset * 2 + progressWidth + diameter + 2 * padding);
        setMeasuredDimension(realWidth, realHeight);
    }


    /*
     * 设置当前值,有范围限制(下限为0,上限为最大值)
     */
    public void setCurrentValues(float currentValues) {
        if (currentValues > maxValue) {
            currentValues = maxValue;
        }

        if (currentValues < 0) {
            currentValues = 0;
        }


        this.currentValue = currentValues;
        // Starting from the current arc angle lets a new value take over smoothly in the middle of
        // an animation.
        this.startValue = animatedValue;

        // With max 60 and a 270° sweep, 20 maps to 90°.
        float endValue = currentValue * scale;
        animateTo(startValue, endValue, animDuration);
    }


    /*
     * 设置最大值,并计算每单位对应的弧度
     */
    public void setMaxValues(float maxValues) {
        this.maxValue = maxValues;
        // Does not move the arc; the new scale applies from the next setCurrentValues.
        this.scale = sweepAngle / maxValue;
    }



}
