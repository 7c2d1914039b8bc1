/*
 * Inflates the not_found layout under the app theme and checks its generated binding. getRoot()
 * and notFoundLayout must both be the inflated root, and text set through alertNotFound must
 * appear on the view found by R.id.alertNotFound.
 */
package app.viewbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import ir.hi.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import ir.hi.driver.StandInRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(StandInRunner.class)
public class NotFoundBindingTest {

    @Test
    public void bindsTheViewsOfItsLayoutFromTheAppResources() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A null parent makes the layout's own root element the returned view, which is what the
        // identity checks below compare against.
        View root = LayoutInflater.from(context).inflate(R.layout.not_found, null);

        NotFoundBinding binding = NotFoundBinding.bind(root);
        binding.alertNotFound.setText("nothing here");

        assertSame(root, binding.getRoot());
        assertSame(root, binding.notFoundLayout);
        assertEquals("nothing here", ((android.widget.TextView) root.findViewById(R.id.alertNotFound)).getText().toString());
    }
}
