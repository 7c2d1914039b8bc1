package ir.hi.driver.utils.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose state can also be set from code without telling its listener
 * (setCheckedProgramility), so a listener only hears the user's own changes.
 */
public class CustomSwitch extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener changeListener;

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        changeListener = listener;
        // The listener is kept so setCheckedProgramility can reattach it after a silent change.
        setOnCheckedChangeListener(listener);
    }

    /** Sets the state with the listener detached, then attaches it again. */
    public void setCheckedProgramility(boolean checked) {
        setOnCheckedChangeListener(null);
        setChecked(checked);
        // Puts back what setOnChangeListener stored. A listener set directly through
        // setOnCheckedChangeListener is lost at this point.
        setOnCheckedChangeListener(changeListener);
    }
}
