/*
 * A clickable frame that shows either a centered text label or a circular progress spinner, with
 * look and size read from XML attributes. The constructor reads the attributes and then builds
 * both child views before attaching them in buildLayout. setLoading switches between the two
 * children. The create methods are guarded, so setters can call them at any time without making
 * duplicates.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import attrs.Styleable;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.Components.RadialProgressView;

public class CustomDynamicButton extends ForegroundFrameLayout {

    private BoldTextView textView;

    private RadialProgressView progressView;
    String text = "";
    boolean bold = false;
    /**
     * Read as a plain number: onMeasure converts it with dp(), the child frames receive it
     * directly, and the spinner is sized from it.
     */
    int height;
    int textSize;
    int textColor;
    int backgroundResource;
    int progressColor;

    public CustomDynamicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position within the Styleable.CustomDynamicButton array, so the
        // indexes 0 to 7 below must stay in the same order as that array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CustomDynamicButton, 0, 0);
        text = typedArray.getString(3);
        boolean darkTheme = typedArray.getBoolean(6, false);
        height = typedArray.getInt(1, AndroidUtilities.HEIGHT_SIZE);
        textColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.textDarkColor));
        progressColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.textDarkColor));
        // Stored in pixels, which is why createTextView applies it with COMPLEX_UNIT_PX.
        textSize = typedArray.getDimensionPixelSize(5, (int) getResources().getDimension(R.dimen.q_verySmall_text_size));
        // With no background attribute, darkTheme picks the login background, otherwise the
        // material pressed background.
        backgroundResource = typedArray.getResourceId(0, darkTheme ? R.drawable.bg_btn_login : AndroidUtilities.getMaterialPressedBackground());
        bold = typedArray.getBoolean(7, false);
        applyTypeface(bold);
        setBackgroundResource(backgroundResource);
        setClickable(true);
        setFocusable(true);
        // Both children must exist before buildLayout adds them to this frame.
        createProgressView();
        createTextView();
        buildLayout();
        // Recycled only after every attribute has been read, because the TypedArray cannot be used
        // afterwards.
        typedArray.recycle();
    }

    private void createTextView() {
        // Returns early when the view already exists, so constructor and setter calls share a
        // single instance.
        if (textView != null)
            return;
        textView = new BoldTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);

    }

    private void createProgressView() {
        if (progressView != null)
            return;
        progressView = new RadialProgressView(getContext());
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(progressColor);
        // The spinner is slightly smaller than the button. For example, a height of 50 gives a
        // size of 35.
        progressView.setSize(height - 15);
        progressView.setStrokeSize(3);
        progressView.setUseCenter(false);
        progressView.setVisibility(GONE);
        // Translation Z exists only from Lollipop on. It lifts the spinner above the text view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) progressView.setTranslationZ(AndroidUtilities.dp(3));
    }

    /**
     * Loads the font from assets on every call. It changes the label only if the text view already
     * exists.
     */
    public void applyTypeface(boolean bold) {
        if (bold) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf");
            if (textView != null)
                textView.setTypeface(typeface);
        } else {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Light.ttf");
            if (textView != null)
                textView.setTypeface(typeface);
        }
    }

    /**
     * Must run only once. A second call would add children that already have a parent, and Android
     * rejects that with an IllegalStateException.
     */
    public CustomDynamicButton buildLayout(Object... args) {
        beforeLayout();

        addView(textView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER, 5, 0, 5, 0));
        addView(progressView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
        // Null or empty text leaves the label as it is.
        if (text != null && !text.equalsIgnoreCase(""))
            textView.setText(text);


        return this;
    }

    /**
     * While loading, the button is disabled and the spinner takes the label's place. Exceptions
     * are swallowed, so a failed switch leaves the current state.
     */
    public void setLoading(boolean loading) {
        try {
            createProgressView();
            createTextView();
            if (progressView == null || textView == null)
                return;
            if (loading) {
                setEnabled(false);
                textView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            } else {
                setEnabled(true);
                textView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent's offered size. Height is always forced to
        // dp(height), so a height of 48 always measures as 48dp whatever the parent allows.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(height), MeasureSpec.EXACTLY));
    }

    public void setText(String text) {
        createTextView();
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextBold(boolean bold) {
        // Has no null check and relies on the text view built in the constructor.
        textView.changeTypeFace(bold);
    }

    /**
     * An empty hook that runs at the start of buildLayout, before the children are added.
     */
    public void beforeLayout() {
    }

    public void setTextColor(int color) {
        createTextView();
        if (textView != null)
            textView.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        createTextView();
        if (textView != null)
            textView.setTextSize(textSize);
    }
}
