/*
 * Lazy runner for one test class, built through ClassSuiteBuilder, whose filter reads this
 * object's enabled flag.
 */
package testrunner;

import dh.Runner;

public final class LazyClassSuite extends LazyRunner {
    public final Class testClass;
    public final boolean enabled;

    public LazyClassSuite(Class cls, boolean enabled) {
        this.testClass = cls;
        this.enabled = enabled;
    }

    @Override
    public final Runner createRunner() {
        // Called from LazyRunner.getRunner, which caches the result.
        return new ClassSuiteBuilder(this).safeRunnerForClass(this.testClass);
    }
}
