package socket;

import io.socket.client.Ack;

/**
 * Acknowledgement of a socket emit. call() receives the server's answer; onError() is the app's own
 * failure hook (the socket library never calls it).
 */
public interface Callback extends Ack {
    /**
     * Ack.call receives the answer as Object varargs; this hook takes no arguments.
     */
    void onError();
}
