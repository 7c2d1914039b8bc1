/*
 * Attaches a socket.io listener to an event and returns a handle whose unregister removes that
 * same listener from that same event.
 */
package callbacks;

import io.socket.emitter.Emitter;

public class CallbackRegistrar {
    public interface Unregistrar {
        void unregister();
    }

    public static Unregistrar register(Emitter emitter, String event, Emitter.Listener l) {
        emitter.on(event, l);
        return new Unregistrar() {
            @Override
            public void unregister() {
                emitter.off(event, l);
            }
        };
    }
}
