/*
 * Runner builder that drops the configured test class when its suite is disabled.
 */
package testrunner;

import dh.Runner;

import wg.BaseRunnerBuilder;

public final class FilteredRunnerBuilder extends BaseRunnerBuilder {
    public final LazyClassSuite config;

    public FilteredRunnerBuilder(LazyClassSuite config) {
        super();
        this.config = config;
    }

    @Override
    public final Runner runnerForClass(Class cls) {
        LazyClassSuite lazyClassSuite = this.config;
        // The result is null only when cls is that exact class and enabled is false; every other
        // class goes to the base builder.
        if (cls != lazyClassSuite.testClass || lazyClassSuite.enabled) {
            return super.runnerForClass(cls);
        }
        return null;
    }
}
