/*
 * Lazy runner that sorts the base builder's runner once with the given ordering and reports an
 * ordering failure as an ErrorRunner.
 */
package testrunner;

import dh.Runner;
import dh.RunnerBuilder;

import eh.InvalidOrderingException;
import eh.Ordering;
import eh.Sortable;
import eh.Sorter;

import yg.ErrorRunner;

public final class SortedRunner extends LazyRunner {
    public final Ordering sorter;
    public final RunnerBuilder baseRunner;

    public SortedRunner(RunnerBuilder baseRunner, Ordering sorter) {
        this.baseRunner = baseRunner;
        this.sorter = sorter;
    }

    @Override
    public final Runner createRunner() {
        Ordering ordering = this.sorter;
        // Fetched outside the try, so failures here propagate instead of becoming an ErrorRunner.
        Runner runner = this.baseRunner.getRunner();
        try {
            // Never runs; lets the compiler accept the catch below.
            if (false) {
                throw (InvalidOrderingException) null;
            }
            // The ordering must be a Sorter; any other Ordering throws ClassCastException, which
            // isn't caught.
            Sorter sorter = (Sorter) ordering;
            // Throws NullPointerException when the ordering is null.
            sorter.getClass();
            if (runner instanceof Sortable) {
                ((Sortable) runner).sort(sorter);
            }
            return runner;
        } catch (InvalidOrderingException e) {
            return new ErrorRunner(ordering.getClass(), e);
        }
    }
}
