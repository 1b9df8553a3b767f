/*
 * Declares an empty final class that has no members at all.
 */
package com.brarorio.android;

public final class R$id {
}
