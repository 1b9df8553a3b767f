/*
 * Wraps another RunnerBuilder and, on every getRunner call, fetches its runner afresh and either
 * filters or sorts it. The mode chooses which, and the argument supplies the Filter or Comparator.
 * Nothing is cached, so repeated calls repeat the work.
 */
package testrunner;

import dh.Runner;
import dh.RunnerBuilder;

import eh.Filter;
import eh.NoTestsFoundException;
import eh.Sortable;
import eh.Sorter;

import yg.ErrorRunner;

import java.util.Comparator;

public final class RunnerOrderer extends RunnerBuilder {
    public final int mode;
    public final Object argument;
    public final RunnerBuilder delegate;

    public RunnerOrderer(RunnerBuilder runnerBuilder, Object obj, int i) {
        super();
        this.mode = i;
        this.delegate = runnerBuilder;
        this.argument = obj;
    }

    @Override
    public final Runner getRunner() {
        Runner runner;
        // Mode 0 filters the delegate's runner; any other mode sorts it.
        switch (this.mode) {
            case 0:
                // Mode 0 needs the argument to be a Filter, or the cast throws ClassCastException.
                Filter filter = (Filter) this.argument;
                RunnerBuilder runnerBuilder = this.delegate;
                // A NoTestsFoundException from either fetching or filtering becomes an
                // ErrorRunner, built from filter.describe() and the delegate's toString(), instead
                // of propagating.
                try {
                    runner = runnerBuilder.getRunner();
                    filter.apply(runner);
                } catch (NoTestsFoundException e) {
                    runner = new ErrorRunner(
                            Filter.class,
                            new Exception(androidx.core.graphics.drawable.a_2.o("No tests found matching ", filter.describe(), " from ", runnerBuilder.toString()))
                    );
                }
                return runner;
            default:
                Runner runner2 = this.delegate.getRunner();
                // A new Sorter wraps the Comparator on each call; runners that aren't Sortable
                // come back unsorted.
                Sorter sorter = new Sorter((Comparator) this.argument);
                if (runner2 instanceof Sortable) {
                    ((Sortable) runner2).sort(sorter);
                }
                return runner2;
        }
    }
}
