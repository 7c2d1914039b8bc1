package ir.hi.driver.utils.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate spinner: an arc that turns once a second, drawn centred in the view. The size
 * (diameter) and stroke are in dp; setFill paints the arc as a filled wedge instead of a line, and
 * setUseCenter joins the arc's ends to the centre.
 */
public class RadialProgressView extends View {

    private static final float SWEEP = 270f;
    private static final long TURN_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * This is the diameter in dp. onDraw caps it at the view's smaller side, so a large value in a
     * small view shrinks to fit.
     */
    private int size = 40;
    private int strokeSize = 3;
    private boolean useCenter;

    public RadialProgressView(Context context) {
        this(context, null);
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff545454);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The paint holds pixels, so the stroke width is set here and again whenever setStrokeSize
        // changes it.
        paint.setStrokeWidth(AndroidUtilities.dp(strokeSize));
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
        paint.setStrokeWidth(AndroidUtilities.dp(strokeSize));
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of the stroke lies outside the path, so the radius is reduced to keep the line
        // inside the bounds. Example: size 40 dp in a larger view with a 3 dp stroke gives 20 −
        // 1.5 = 18.5 dp.
        float radius = Math.min(AndroidUtilities.dp(size), Math.min(getWidth(), getHeight())) / 2f
                - paint.getStrokeWidth() / 2f;
        // A view too small for its stroke draws nothing and schedules no further frame.
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The angle comes from the clock, not a frame counter, so the speed stays at one turn per
        // second at any frame rate. Example: 250 ms into a turn gives 90°.
        float start = (SystemClock.uptimeMillis() % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(rect, start, SWEEP, useCenter, paint);
        // Keeps turning only while it is on screen.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
