/*
 * Builds a dialog that shows a loading box and keeps the dialog and its three child views for the
 * object's whole life. The constructor lays out a vertical box holding a spinner, a ring view and
 * a label, and only the style decides which indicator is visible. The setters change those views
 * or the dialog window in place and return the same object, so calls can be chained before show().
 * After show(), setProgress writes straight into the ring view and asks it to redraw.
 */
package com.garlatro.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示框: 深色圆角框里一个转圈(SPIN_INDETERMINATE)或按进度画的圆环(ANNULAR_DETERMINATE), 下方一行文字.
 * 设置方法可以连写, show() 之后用 setProgress 更新进度
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE, ANNULAR_DETERMINATE
    }

    private final Dialog mDialog;
    private final ProgressBar mSpinView;
    private final AnnularView mAnnularView;
    private final TextView mLabelView;

    public KProgressHUD(Context context) {
        // Every size below is a dp value times density; at density 3 the 20 padding becomes 60 px
        // and the 40 indicator becomes 120 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = Math.round(20 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(Math.round(100 * density));
        box.setMinimumHeight(Math.round(100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);

        int indicatorSize = Math.round(40 * density);
        mSpinView = new ProgressBar(context);
        box.addView(mSpinView, new LinearLayout.LayoutParams(indicatorSize, indicatorSize));
        // The ring's stroke is 3 dp, and the ring starts hidden because the default style is the
        // spinner.
        mAnnularView = new AnnularView(context, 3 * density);
        mAnnularView.setVisibility(View.GONE);
        box.addView(mAnnularView, new LinearLayout.LayoutParams(indicatorSize, indicatorSize));
        mLabelView = new TextView(context);
        mLabelView.setTextColor(Color.WHITE);
        mLabelView.setTextSize(14);
        // The label stays hidden until setLabel gets non-empty text, so an unlabelled box has no
        // empty gap below the indicator.
        mLabelView.setVisibility(View.GONE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = Math.round(10 * density);
        box.addView(mLabelView, labelParams);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(box);
        // 可取消时也只响应返回键, 点外面不关闭
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded box be drawn, and the dim flag
            // is what makes setDimAmount darken the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public KProgressHUD setStyle(Style style) {
        // Only the two indicator views are swapped; progress values set earlier stay in the ring
        // view.
        boolean annular = style == Style.ANNULAR_DETERMINATE;
        mSpinView.setVisibility(annular ? View.GONE : View.VISIBLE);
        mAnnularView.setVisibility(annular ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabelView.setText(label);
        // Both null and "" hide the label.
        mLabelView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        mDialog.setCancelable(cancellable);
        return this;
    }

    /**
     * @param dimAmount 背景变暗程度, 0 不变暗, 1 全黑
     */
    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = mDialog.getWindow();
        if (window != null) window.setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        // The field is written directly and used only at draw time; a max of 0 or below makes the
        // ring draw an empty arc.
        mAnnularView.mMax = maxProgress;
        mAnnularView.invalidate();
        return this;
    }

    /**
     * 只对 ANNULAR_DETERMINATE 样式可见
     */
    public void setProgress(int progress) {
        mAnnularView.mProgress = progress;
        mAnnularView.invalidate();
    }

    public KProgressHUD show() {
        // The isShowing checks make repeated show() or dismiss() calls do nothing.
        if (!mDialog.isShowing()) mDialog.show();
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    /**
     * 灰色底环上按 进度/最大值 画白色圆弧
     */
    private static class AnnularView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mBounds = new RectF();
        private final float mStrokeWidth;
        int mMax = 100;
        int mProgress;

        AnnularView(Context context, float strokeWidth) {
            super(context);
            mStrokeWidth = strokeWidth;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bounds are inset by half the stroke, so the stroke, which is centred on the arc,
            // stays inside the view.
            float half = mStrokeWidth / 2;
            mBounds.set(half, half, getWidth() - half, getHeight() - half);
            mPaint.setColor(0x55FFFFFF);
            canvas.drawArc(mBounds, 0, 360, false, mPaint);
            // The fraction is clamped to 0..1; for example, progress 30 of max 120 gives 0.25,
            // which draws a 90° arc starting at the top (-90°).
            float fraction = mMax > 0 ? Math.min(1f, Math.max(0f, (float) mProgress / mMax)) : 0f;
            mPaint.setColor(Color.WHITE);
            canvas.drawArc(mBounds, -90, 360 * fraction, false, mPaint);
        }
    }
}
