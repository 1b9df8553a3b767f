/*
 * Base for runners created on demand: getRunner calls the subclass's createRunner under a lock and
 * keeps the result for later calls.
 */
package testrunner;

import dh.Runner;
import dh.RunnerBuilder;

import java.util.concurrent.locks.ReentrantLock;

public abstract class LazyRunner extends RunnerBuilder {
    /**
     * Volatile so the unlocked first read sees a runner fully published by another thread.
     */
    public volatile Runner cachedRunner;
    public final ReentrantLock lock = new ReentrantLock();

    // Double-checked locking so the runner is created only once.
    @Override
    public final Runner getRunner() {
        if (this.cachedRunner == null) {
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                // Rechecked after locking, since another thread may have filled it while this one
                // waited.
                if (this.cachedRunner == null) {
                    this.cachedRunner = createRunner();
                }
            } finally {
                reentrantLock.unlock();
            }
        }
        return this.cachedRunner;
    }

    /**
     * A null return isn't cached, so the next getRunner call runs this again; an exception leaves
     * the cache empty and the lock released.
     */
    public abstract Runner createRunner();
}
