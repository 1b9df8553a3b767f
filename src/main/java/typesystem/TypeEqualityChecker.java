/*
 * Single check of whether two OfferwallCallback values count as equal.
 */
package typesystem;

import we.OfferwallCallback;

public interface TypeEqualityChecker {
    boolean areEqual(OfferwallCallback a, OfferwallCallback b);
}
