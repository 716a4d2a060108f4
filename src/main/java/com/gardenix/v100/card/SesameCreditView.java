/*
 * Draws an animated credit-score gauge: the score and a level label in the middle, two concentric
 * 215° arcs shaded by one sweep gradient, eleven labels inside the inner arc, and a round knob at
 * the end of the swept part of the outer arc. setSesameValues maps a score to a target sweep angle
 * and a level text, then calls startAnim. startAnim runs two 2-second animators whose update
 * listeners are given this view. onDraw reads currentAngle and currentScore, and the score and
 * level text are coloured by getCurrentColor from the same two gradient colours.
 */
package com.gardenix.v100.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gardenix.utils.Utils;

/**
 * 芝麻信用自定义控件
 *
 */
public class SesameCreditView extends View {
    /**
     * 每段圆弧开始的角度
     */
    private static final float START_ANGLE = 0f;

    /**
     * 圆弧一共扫过的角度
     */
    private static final float SWEEP_ANGLE = 215f;

    // --------------------画笔------------------
    private Paint outerArcPaint;
    private Paint innerArcPaint;
    private Paint tickPaint;
    private Paint titlePaint;
    private Paint valuePaint;
    private Paint levelPaint;
    private Paint knobPaint;

    // ------------------外环矩阵-----------------
    private RectF outerRect;
    private RectF innerRect;
    // -------------------文字刻度---------------
    private String[] scaleLabels = { "350", "较差", "550", "中等", "600", "良好", "650",
            "优秀", "700", "极好", "950" };
    //------------------渐变色数组-------------------
    private Shader gradientShader;
    private final int[] gradientColors = new int[]{0xfffa5c1c, 0xffffd618};

    private String levelText = "信用良好";

    /**
     * Two-element buffer that drawKnob reuses to receive the knob's x and y from PathMeasure.
     */
    private float[] knobPos;
    /**
     * Stops for the two gradient colours: the first colour holds up to 10% of the sweep, and the
     * blend into the second is complete at 22%.
     */
    private float[] gradientPositions = new float[]{0.1f, 0.22f};
    /**
     * Degrees swept from START_ANGLE to the knob. onDraw reads it, and startAnim animates from its
     * value at the time of the call.
     */
    float currentAngle = 0;

    // 当前分数对应的目标扫过角度
    private float targetAngle = SWEEP_ANGLE;
    // 旋转角度的偏移量
    private float rotationOffset = 162.5f;
    private int arcInset = Utils.getRealPixel2(22);
    private int measuredWidth;
    private int measuredHeight;
    private int maxSize = Utils.getRealPixel2(526);
    /**
     * Half the measured width, used as both the x and the y of the gauge centre, so the gauge sits
     * at (w/2, w/2) whatever the height.
     */
    private int center;
    int currentScore = 0;
    /**
     * Score the counter animates toward. setSesameValues leaves it unchanged for values above 950.
     */
    private int targetScore = 950;

    public SesameCreditView(Context context) {
        this(context, null);
    }

    public SesameCreditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SesameCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        outerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerArcPaint.setStrokeWidth(Utils.getRealPixel2(4));
        outerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setColor(0xffffffff);
        outerArcPaint.setAntiAlias(true);

        innerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerArcPaint.setStrokeWidth(Utils.getRealPixel2(15));
        innerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setColor(0xffffffff);
        innerArcPaint.setAntiAlias(true);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(0xff666666);
        tickPaint.setAntiAlias(true);
        tickPaint.setTextSize(Utils.getRealPixel2(18));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(0xff666666);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(Utils.getRealPixel2(18));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(0xff888888);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(Utils.getRealPixel2(100));

        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setTextAlign(Paint.Align.CENTER);
        levelPaint.setColor(0xff888888);
        levelPaint.setAntiAlias(true);
        levelPaint.setTextSize(Utils.getRealPixel2(34));

        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setAntiAlias(true);
        knobPos = new float[2];

        gradientShader = new SweepGradient(center + Utils.getRealPixel2(80), Utils.getRealPixel2(80), gradientColors, gradientPositions);
    }

    /**
     * 绘制分数和/等级
     *
     * @param canvas
     */
    private void drawScore(Canvas canvas) {
        // 信用
        canvas.drawText("信用度", center, center - Utils.getRealPixel2(110), titlePaint);
        // Maps the swept angle to a colour fraction, offset by 60° and capped at 1. At 50° it is
        // 110 / 215 ≈ 0.51, and from 155° on it is 1, the end colour. A non-negative angle never
        // gives less than 60 / 215 ≈ 0.28.
        float percent = (float) (currentAngle + 60) / 215f;
        if (percent >= 1) {
            percent = 1.0f;
        }
        // 百分比
        valuePaint.setColor(SesameCreditView.getCurrentColor(percent, gradientColors));
        canvas.drawText(String.valueOf(currentScore), center, center - Utils.getRealPixel2(7), valuePaint);
        levelPaint.setColor(SesameCreditView.getCurrentColor(percent, gradientColors));
        canvas.drawText(levelText, center, center + Utils.getRealPixel2(41), levelPaint);
    }

    /**
     * 绘制外环和内环
     *
     * @param canvas
     */
    private void drawArcs(Canvas canvas) {
        // 布局矩阵
        outerRect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Like outerRect, rebuilt on every draw from the current padding, but arcInset smaller on
        // each side. drawKnob relies on outerRect having been set here first.
        innerRect = new RectF(getPaddingLeft() + arcInset, getPaddingTop() + arcInset, getWidth() - (getPaddingRight() + arcInset), getHeight() - (getPaddingBottom() + arcInset));
        // 画外环短弧
        outerArcPaint.setShader(gradientShader);
        innerArcPaint.setShader(gradientShader);
        canvas.drawArc(outerRect, START_ANGLE, SWEEP_ANGLE, false, outerArcPaint);
        // 画内环弧
        canvas.drawArc(innerRect, START_ANGLE, SWEEP_ANGLE, false, innerArcPaint);
    }

    /**
     * 绘制刻度和数值
     *
     * @param canvas
     */
    private void drawScaleLabels(Canvas canvas) {
        float strokeWidth = innerArcPaint.getStrokeWidth();

        // 画刻度线距离矩阵的offset
        int arcOffset = (int) ((int) (getPaddingLeft() + arcInset - strokeWidth / 2.0f) + strokeWidth);
        canvas.save();
        // Added to the 162.5° rotation already applied, the first label, drawn at the top, lands
        // at 270 + 255 = 525, i.e. 165°, just past the arc start. Eleven labels 21° apart end at
        // 375°, inside the arc's 377.5° end.
        canvas.rotate(92.5f, center, center);
        for (int i = 0; i < scaleLabels.length; i++) {
            float scaleValueWidth = tickPaint.measureText(scaleLabels[i]);
            canvas.drawText(scaleLabels[i], center - scaleValueWidth / 2.0f, arcOffset + Utils.getRealPixel2(33), tickPaint);
            canvas.rotate(21, center, center);
        }
        canvas.restore();
    }

    /**
     * 绘制当前弧度旋钮的位置
     *
     * @param canvas
     */
    private void drawKnob(Canvas canvas) {

        // The knob sits at the end point of an arc along outerRect sweeping currentAngle, read at
        // the path's full length. onDraw's rotation carries it onto the visible gauge.
        Path path = new Path();
        path.addArc(outerRect, START_ANGLE, currentAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength() * 1.0f;
        pathMeasure.getPosTan(length, knobPos, null);
        knobPaint.setShader(gradientShader);
        canvas.drawCircle(knobPos[0], knobPos[1], Utils.getRealPixel2(10), knobPaint);
        canvas.drawCircle(knobPos[0], knobPos[1], Utils.getRealPixel2(10), knobPaint);

    }

    /**
     * 根据fraction值来计算当前的颜色
     *
     * @param fraction 扫过弧度百分比
     * @param colors   渐变颜色列表
     * @return
     */
    public static int getCurrentColor(float fraction, int[] colors) {
        // Splits each colour into its RGB channels. Alpha is dropped, so the returned colour is
        // opaque.
        float[][] colorSets = new float[colors.length][3];
        for (int i = 0; i < colors.length; i++) {

            colorSets[i][0] = (colors[i] & 0xff0000) >> 16;
            colorSets[i][1] = (colors[i] & 0x00ff00) >> 8;
            colorSets[i][2] = (colors[i] & 0x0000ff);
        }

        float[] currentColor = new float[3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < colorSets.length; j++) {
                // Each colour marks an evenly spaced point on 0..1, and each channel is
                // interpolated linearly inside the segment that holds the fraction; an exact match
                // takes that colour. With the gauge colours at 0.5, red goes 250 → 252, green 92 →
                // 153 and blue 28 → 26. A negative fraction matches nothing and gives black, and
                // drawScore caps the fraction at 1 before calling.
                if (colorSets.length == 1 || fraction == (j / (colorSets.length - 1.0f))) {
                    currentColor = colorSets[j];
                } else if (fraction > (j / (colorSets.length - 1.0f)) && fraction < ((j + 1.0f) / (colorSets.length - 1))) {
                    currentColor[i] = colorSets[j][i] - (colorSets[j][i] - colorSets[j + 1][i]) * (fraction - (j / (colorSets.length - 1.0f))) * (colorSets.length - 1.0f);
                }
            }
        }

        return Color.rgb((int) currentColor[0], (int) currentColor[1], (int) currentColor[2]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // 绘制分数和信用等级
        drawScore(canvas);
        // The score text is drawn before this rotation so it stays upright. Arcs, labels and knob
        // use the rotated frame, and the knob comes last because it reads outerRect from drawArcs.
        canvas.rotate(rotationOffset, center, center);
        // 绘制外环和内环
        drawArcs(canvas);
        // 绘制刻度
        drawScaleLabels(canvas);
        // 绘制旋钮
        drawKnob(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the given size. Otherwise the width is capped at maxSize, while the height
        // uses maxSize when UNSPECIFIED or the smaller of the two under AT_MOST. For example,
        // AT_MOST 1080 by AT_MOST 1920 gives maxSize by maxSize.
        if (modeWidth == MeasureSpec.EXACTLY) {
            measuredWidth = sizeWidth;
        } else {
            measuredWidth = Math.min(sizeWidth, maxSize);
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = sizeHeight;
        } else {
            measuredHeight = modeHeight == MeasureSpec.UNSPECIFIED ? maxSize : Math.min(sizeHeight, maxSize);
        }
        center = measuredWidth / 2;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
             * 设置分数
             *
             * @param vaules
             *            是指分数（350-950）
             */
    public void setSesameValues(int vaules) {
        // Scores map to sweep degrees in bands: 350 or less gives 1°; 351–550 gives 3 +
        // 80·(s−350)/400; 551–700 gives 45 to 51 + 120·(s−550)/150; 701–950 gives 172 +
        // 40·(s−700)/250. A boundary score gets one extra degree and the next band's level. For
        // example, 600 gives 46 + 40 = 86° with "信用良好" (good), while 599 gives 45 + 39.2 = 84.2°
        // with "信用中等" (medium).
        if (vaules <= 350) {
        targetScore = vaules;
                    targetAngle = 1;
            levelText = "信用较差";
                } else if (vaules <= 550) {
        targetScore = vaules;
                    if (vaules == 550) {
                        levelText = "信用中等";
                            targetAngle =  4+80 * (vaules - 350) / 400f;
                        }else {
                            levelText = "信用较差";
                                targetAngle = 3+ 80 * (vaules - 350) / 400f;
                            }
                    } else if (vaules <= 700) {
        targetScore = vaules;
                        if (vaules > 550 && vaules <= 600) {
                            if (vaules == 600) {
                                levelText = "信用良好";
                                    targetAngle = 46+120 * (vaules - 550) / 150f;
                                }else {
                                    levelText = "信用中等";
                                        targetAngle =45+ 120 * (vaules - 550) / 150f;
                                    }
                            }else if (vaules > 600 && vaules <= 650) {
                                if (vaules == 650) {
                                    levelText = "信用优秀";
                                        targetAngle = 49+120 * (vaules - 550) / 150f;
                                    }else {
                                        levelText = "信用良好";
                                            targetAngle = 48+120 * (vaules - 550) / 150f;
                                        }
                                }else {
                                    if (vaules == 700) {
                                        levelText = "信用极好";
                                            targetAngle = 51 + 120 * (vaules - 550) / 150f;
                                        }else {
                                            levelText = "信用优秀";
                                                targetAngle = 50+120 * (vaules - 550) / 150f;
                                            }
                                    }
                        } else if (vaules <= 950) {
        targetScore = vaules;
                            if (vaules == 950) {
                                levelText = "信用极好";
                                    targetAngle = 174+40 * (vaules - 700) / 250f;
                                }else {
                                    levelText = "信用极好";
                                        targetAngle = 172+40 * (vaules - 700) / 250f;
                                    }
                            } else {
                                // Above 950 only the angle changes, to the full 215°; targetScore
                                // and levelText keep their previous values.
                                targetAngle = SWEEP_ANGLE;
                                }
        // Runs for every input, so each call starts new animators.
        startAnim();
    }

    /**
     * 开启动画
     */
    public void startAnim() {

        // Both animators start from the current angle and score and run for 2000 ms, so they
        // finish together. The angle eases in and out while the number climbs linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2000);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.start();

        ValueAnimator scoreAnimator = ValueAnimator.ofInt(currentScore,
                targetScore);
        scoreAnimator.setDuration(2000);
        scoreAnimator.setInterpolator(new LinearInterpolator());
        scoreAnimator.addUpdateListener(new ScoreUpdateListener(this));
        scoreAnimator.start();
    }


}
