/*
 * Host stand-in for Play services (not on this machine): GoogleApiClient.Builder, as a Robolectric shadow, builds a
 * client that connects at once (it has no service to bind to) and tells its connection callbacks, as a connected
 * client does. The location calls made through it are answered by ShadowFusedLocationApi.
 */
package stubs.host;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Builds a client that counts as connected as soon as connect() returns and posts onConnected to
 * the main looper. Unlike Play services, build() does not check that addApi was called,
 * isConnecting() is always false, and blockingConnect returns SUCCESS at once. No connection ever
 * fails, so the OnConnectionFailedListeners are only stored and never called.
 */
@Implements(GoogleApiClient.Builder.class)
public class ShadowGoogleApiClientBuilder {

    @RealObject
    private GoogleApiClient.Builder builder;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
    private final List<GoogleApiClient.OnConnectionFailedListener> failedListeners = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks c) {
        callbacks.add(c);
        return builder;
    }

    @Implementation
    protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener l) {
        failedListeners.add(l);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        Context context = ReflectionHelpers.getField(builder, "mContext");
        return new Client(context, callbacks, failedListeners);
    }

    /** The client: connected from connect() to disconnect(). */
    static final class Client extends GoogleApiClient {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks;
        private final List<OnConnectionFailedListener> failedListeners;
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean connected;

        Client(Context context, List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failedListeners) {
            this.context = context;
            this.callbacks = new CopyOnWriteArrayList<>(callbacks);
            this.failedListeners = new CopyOnWriteArrayList<>(failedListeners);
        }

        @Override
        public void connect() {
            if (connected) return;
            // isConnected() is already true here, before onConnected has run, whereas the real
            // client reports connected only once the connection completes.
            connected = true;
            main.post(() -> {
                if (connected) for (ConnectionCallbacks c : callbacks) c.onConnected((Bundle) null);
            });
        }

        @Override
        public ConnectionResult blockingConnect() {
            connected = true;
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public ConnectionResult blockingConnect(long time, @NonNull TimeUnit unit) {
            return blockingConnect();
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public boolean hasConnectedApi(@NonNull Api<?> api) {
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(@NonNull Api<?> api) {
            return new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.API_UNAVAILABLE);
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Override
        public void stopAutoManage(@NonNull FragmentActivity activity) {
            disconnect();
        }

        @Override
        public void registerConnectionCallbacks(@NonNull ConnectionCallbacks c) {
            callbacks.add(c);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks c) {
            return callbacks.contains(c);
        }

        @Override
        public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks c) {
            callbacks.remove(c);
        }

        @Override
        public void registerConnectionFailedListener(@NonNull OnConnectionFailedListener l) {
            failedListeners.add(l);
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(@NonNull OnConnectionFailedListener l) {
            return failedListeners.contains(l);
        }

        @Override
        public void unregisterConnectionFailedListener(@NonNull OnConnectionFailedListener l) {
            failedListeners.remove(l);
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public Looper getLooper() {
            return Looper.getMainLooper();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "stand-in GoogleApiClient, connected=" + connected);
        }
    }
}
