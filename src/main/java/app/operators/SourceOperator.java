package app.operators;

import helpers.Checks;
import reactive.Observable;

/**
 * Base for operators that read from one upstream; construction fails at once when that upstream is
 * null.
 */
abstract class SourceOperator<T, R> extends Observable<R> {
    SourceOperator(Observable<T> source) {
        // Rejects a null upstream as soon as the operator is built.
        Observable<T> checkedSource = Checks.requireNonNull(source, "source is null");
    }
}
