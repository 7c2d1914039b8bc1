/*
 * Keyed registry of Disposable items that can be disposed one at a time or all at once. Adding
 * under an existing key first disposes the old item. Once the container itself is disposed it
 * stays disposed: later adds dispose the new item at once, and contains reports false. The
 * volatile disposed flag is checked before taking the object's lock and again inside it, so the
 * lock is skipped after disposal.
 */
package ir.hi.driver.utils;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DisposableContainer implements Disposable {
    HashMap<String, Disposable> disposables;
    volatile boolean disposed;


    /**
     * Returns true when d was stored. False means the container was already disposed and d has
     * been disposed instead. A null d throws before anything else happens.
     */
    public boolean add(String key, Disposable d) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(d, "d is null");

        // dispose whatever is still registered under the same key
        try {
            if (disposables != null)
                if (disposables.containsKey(key))
                    if (!disposables.get(key).isDisposed())
                        disposables.get(key).dispose();
        }

        catch (Exception ignored){}

            if (!disposed) {
                synchronized (this) {
                    if (!disposed) {

                        try {
                            HashMap<String, Disposable> set = disposables;
                            if (set == null) {
                                set = new HashMap<>();
                                disposables = set;
                            }
                            set.put(key, d);
                        }
                        catch (Exception ignored){}
                        return true;
                    }
                }
            }

            // The disposable will be disposed and not added eventually.
            d.dispose();

        return false;
    }



    public boolean contains(String key) {
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(key, "Disposable item is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            HashMap<String, Disposable> set = disposables;
            if (set != null && set.containsKey(key)) {
                return true;
            }
            return false;
        }

    }

    /**
     * Disposes every value and carries on past failures. Fatal errors are rethrown at once, a
     * single other error is rethrown alone, and two or more are wrapped in a CompositeException.
     * Keys are copied to an array first, and null values fail the instanceof check and are
     * skipped.
     */
    void disposeAll(HashMap<String, Disposable> set ) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;
        for (Object o : set.keySet().toArray()) {

            if (set.get(o) instanceof Disposable) {
                try {
                    set.get(o).dispose();
                } catch (Throwable ex) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    public boolean remove(String key) {

        // Returns true whenever the key was present, even if dispose or removal then throws, since
        // those exceptions are ignored.
        if (contains(key)){
            try {
                disposables.get(key).dispose();
                disposables.remove(key);
            }

            catch (Exception ignored){

            }

            return true;
        }

        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        HashMap<String, Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The map is detached under the lock but disposed outside it, so item dispose
            // callbacks never run while the container's lock is held.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll( set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
