/*
 * Circular image view with a coloured background disc and a drop shadow. On Lollipop and later it
 * uses a plain OvalShape plus view elevation. On older versions it draws the shadow itself, both
 * as a paint shadow layer on a software layer and as a radial-gradient ring from ShadowOvalShape,
 * and it pads and enlarges itself so the shadow fits outside the disc.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

class ShadowCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    private Animation.AnimationListener animationListener;
    private int shadowSize;


    public ShadowCircleImageView(Context context, int color, float radius) {
        super(context);

        // All sizes are pixels scaled by density. With radius 20 and density 2, diameter is 80,
        // shadowSize is 7 and the y offset is 3 after truncation.
        float density = getContext().getResources().getDisplayMetrics().density;
        final int diameter = (int) (radius * density * 2);
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0f * density);
        ShapeDrawable circle;
        shadowSize = (int) (3.5f * density);

        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {

            OvalShape oval = new ShadowOvalShape(shadowSize, diameter);
            circle = new ShapeDrawable(oval);

            // On these older versions a paint shadow layer on non-text drawing is rendered only in
            // software, so the view is switched to a software layer using the circle's paint.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowSize, shadowXOffset, shadowYOffset,
                    503316480);

            // Insets the image content by shadowSize on every side so it stays within the disc
            // rather than over the shadow ring.
            this.setPadding(shadowSize, shadowSize, shadowSize, shadowSize);
        }

        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }


    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }


    /**
     * Forwards the view's animation start and end to the optional listener, passing the current
     * animation.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();

        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }


    @Override
    public void onAnimationStart() {
        super.onAnimationStart();

        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Adds the shadow on both sides, so with shadowSize 7 the measured width and height each
        // grow by 14.
        if (!supportsElevation()) {
            setMeasuredDimension(getMeasuredWidth() + shadowSize * 2, getMeasuredHeight()
                    + shadowSize * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {

        if (getBackground() instanceof ShapeDrawable) {
            this.getResources();
            ((ShapeDrawable) getBackground()).getPaint().setColor(Color.GRAY);
        }
    }


    private class ShadowOvalShape extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint;
        private int diameter;
        private int shadowSize;

        public ShadowOvalShape(int shadow, int diameter) {
            this.shadowSize = shadow;
            this.diameter = diameter;
            shadowPaint = new Paint();

            // The gradient is centred at half the diameter and fades to transparent over
            // shadowSize pixels.
            gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                    this.shadowSize, new int[]{1023410176, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }


        @Override
        public void draw(Canvas canvas, Paint paint) {

            final int viewWidth = ShadowCircleImageView.this.getWidth();
            final int viewHeight = ShadowCircleImageView.this.getHeight();

            // Draws the gradient ring as a disc of radius diameter/2 + shadowSize, then the fill
            // colour at radius diameter/2 on top. Both are centred in the view rather than in the
            // shape bounds.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowSize),
                    shadowPaint);

            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
        }
    }
}
