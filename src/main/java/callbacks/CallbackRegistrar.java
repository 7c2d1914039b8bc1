package callbacks;

import events.EventEmitter;

public class CallbackRegistrar {
    public interface Unregistrar {
        void unregister();
    }

    /**
     * Adds the listener immediately. The returned handle removes that same listener for that same
     * event.
     */
    public static Unregistrar register(EventEmitter emitter, String event, EventEmitter.Listener l) {
        emitter.addListener(event, l);
        return new Unregistrar() {
            @Override
            public void unregister() {
                emitter.removeListener(event, l);
            }
        };
    }
}
