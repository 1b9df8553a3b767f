/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.brarorio.android;

public final class R$anim {
}
