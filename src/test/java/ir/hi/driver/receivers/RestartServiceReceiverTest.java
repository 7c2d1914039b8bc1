/*
 * Sends the broadcasts "IWillStartAuto" and ACTION_BOOT_COMPLETED to the app. With driver status 1
 * stored, BackgroundLocationService must be started; with status 0, it must be stopped.
 */
package ir.hi.driver.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.StandInRunner;
import ir.hi.driver.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(StandInRunner.class)
public class RestartServiceReceiverTest {

    /**
     * Drains Robolectric's queue of started or stopped service intents and returns the newest one,
     * or null if the queue is empty. Draining also keeps intents from an earlier step from being
     * read later.
     */
    private static Intent last(boolean started) {
        Intent i, last = null;
        while ((i = started ? shadowOf(App.getInstance()).getNextStartedService()
                : shadowOf(App.getInstance()).getNextStoppedService()) != null) last = i;
        return last;
    }

    @Test
    public void atBootOrTheServicesRestartRequestTheServiceIsStartedForAnOnlineDriverAndStoppedForAnOfflineOne() {
        App app = App.getInstance();
        app.getPreferences().setDriverStatus(1);
        app.sendBroadcast(new Intent("IWillStartAuto"));
        // The broadcast is delivered on the main looper, so the looper is idled before any service
        // intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackgroundLocationService.class.getName(), last(true).getComponent().getClassName());

        // Changing the status to 0 makes the next broadcast stop the service instead of starting
        // it.
        app.getPreferences().setDriverStatus(0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackgroundLocationService.class.getName(), last(false).getComponent().getClassName());
    }
}
