package ir.hi.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.server.StandInServer;

/**
 * Runs a test against the app as Android starts it, with the stand-in server of stubs/ on a free local port: one
 * server for the whole run, started before any App class is loaded (App reads its address once). The server's
 * classes stay outside Robolectric's sandbox, so a test reads and sets the same server state that the app talks to.
 */
public class StandInRunner extends RobolectricTestRunner {

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Touches the shared server as soon as the runner is built, so it is already running
        // before any test sandbox loads App, which reads the server's address only once.
        server();
    }

    public static StandInServer server() {
        return StandInServer.shared();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Keeping stubs.server out of instrumentation loads its classes once, outside every
        // sandbox, so tests and the app see the same server instance and state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        // Gives up after 15 s with an AssertionError.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            // Network answers post their callbacks to the main looper, so a condition that depends
            // on them only changes when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last answer posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
