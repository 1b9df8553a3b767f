/*
 * Suite builder bound to one LazyClassSuite; each suiteMethodBuilder call passes that
 * configuration to a new FilteredRunnerBuilder.
 */
package testrunner;

import hh.SuiteMethodBuilder;

import wg.BaseSuiteBuilder;

public final class ClassSuiteBuilder extends BaseSuiteBuilder {
    public final LazyClassSuite config;

    public ClassSuiteBuilder(LazyClassSuite config) {
        super();
        this.config = config;
    }

    @Override
    public final SuiteMethodBuilder suiteMethodBuilder() {
        return new FilteredRunnerBuilder(this.config);
    }
}
