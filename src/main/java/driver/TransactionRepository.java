package driver;

/**
 * Repository handed to TransactionListFragment by its component. The transaction pages are
 * loaded by adapters.TransactionListAdapter itself, so this class has no calls of its own.
 */
public class TransactionRepository {
}
