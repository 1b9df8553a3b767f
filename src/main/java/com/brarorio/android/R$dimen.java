/*
 * Empty final class, with no fields, methods or explicit constructors.
 */
package com.brarorio.android;

public final class R$dimen {
}
