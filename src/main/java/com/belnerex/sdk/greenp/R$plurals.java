/*
 * Declares an empty final class with no fields or methods.
 */
package com.belnerex.sdk.greenp;

public final class R$plurals {}
