package listeners;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.Message;

import java.util.ArrayList;

/**
 * The message box as its presenter and its list adapter see it: a loaded page, the empty, error
 * and offline states, and a retry from the list.
 */
public interface MessageActionListener extends BaseView {
    /**
     * Every result carries the page it answers.
     */
    void onMessagesLoaded(int page, ArrayList<Message> messages);

    void onLoadError(int page, String err, int errorCode);

    void onNoConnection(int page);

    void showEmptyState();

    /**
     * Called from the list's retry to request the data again.
     */
    void loadData();
}
