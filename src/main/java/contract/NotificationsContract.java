package contract;

import ir.hi.driver.Arch.base.Presenter;
import listeners.MessageActionListener;

/**
 * Request of the message box: one page of the driver's messages.
 */
public interface NotificationsContract<V extends MessageActionListener> extends Presenter<V> {
    /**
     * Each call asks for one page of messages, chosen by page.
     */
    void loadNotifications(int page);
}
