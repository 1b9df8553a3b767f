/*
 * Final class that declares nothing: no fields, methods or constructors.
 */
package com.brarorio.android;

public final class R$layout {
}
