// Stand-in for the gzuliyujiang wheel-picker's WheelView (the library is not served by any registry here).
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows. The centre row is the selection; dragging moves it one row per
 * row height, and releasing snaps to the nearest row.
 */
public class WheelView extends View {

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition;
    private int visibleItemCount = 5;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private float textSize = 40f;
    private float selectedTextSize = 44f;
    private boolean selectedTextBold;
    private boolean curtainEnabled;
    private boolean indicatorEnabled;
    private boolean atmosphericEnabled;
    private int curtainColor = 0x22000000;
    private int curtainCorner;
    private float curtainRadius;
    private float downY;
    private float dragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setDefaultPosition(currentPosition);
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (data.isEmpty()) {
            currentPosition = 0;
        } else {
            currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        if (data.isEmpty()) {
            return null;
        }
        return (T) data.get(currentPosition);
    }

    public void setVisibleItemCount(int count) {
        // An odd count keeps the selected row in the middle.
        visibleItemCount = count % 2 == 0 ? count + 1 : Math.max(1, count);
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        requestLayout();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public void setAtmosphericEnabled(boolean enabled) {
        atmosphericEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    private float rowHeight() {
        return Math.max(textSize, selectedTextSize) * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        if (curtainEnabled) {
            curtainPaint.setColor(curtainColor);
            RectF rect = new RectF(0, centreY - row / 2f, getWidth(), centreY + row / 2f);
            // Corner 0 draws square corners; any other value rounds them by curtainRadius.
            float radius = curtainCorner == 0 ? 0 : curtainRadius;
            canvas.drawRoundRect(rect, radius, radius, curtainPaint);
        }
        if (indicatorEnabled) {
            curtainPaint.setColor(selectedTextColor);
            canvas.drawLine(0, centreY - row / 2f, getWidth(), centreY - row / 2f, curtainPaint);
            canvas.drawLine(0, centreY + row / 2f, getWidth(), centreY + row / 2f, curtainPaint);
        }
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentPosition + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centreY + i * row + dragOffset;
            boolean selected = i == 0;
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setFakeBoldText(selected && selectedTextBold);
            if (atmosphericEnabled && !selected) {
                // Rows fade with their distance from the centre.
                int alpha = (int) (255 * Math.max(0.2f, 1f - Math.abs(y - centreY) / (getHeight() / 2f)));
                paint.setAlpha(alpha);
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Each item is drawn through String.valueOf only, whereas the library's WheelView can
            // render items through a formatter or an item's own text provider.
            canvas.drawText(String.valueOf(data.get(index)), centreX, y - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                // Each full row dragged moves the selection by one, against the drag direction.
                while (dragOffset > row / 2f && currentPosition > 0) {
                    currentPosition--;
                    dragOffset -= row;
                    downY += row;
                }
                while (dragOffset < -row / 2f && currentPosition < data.size() - 1) {
                    currentPosition++;
                    dragOffset += row;
                    downY -= row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger drops the leftover offset at once, so the rows jump to the
                // nearest position with no fling or settling animation, unlike the library's
                // WheelView, which keeps scrolling with the release velocity and then settles;
                // this stub also tells no selection listener of the change.
                dragOffset = 0;
                invalidate();
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
