package listeners;

/**
 * Asked by EndlessScrollHelper for the next page once the list end comes near.
 */
public interface LoadMoreListener {
    /**
     * No page is passed; the implementer keeps track of which page comes next.
     */
    void onLoadMore();
}
