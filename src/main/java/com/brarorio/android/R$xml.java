/*
 * Empty final class, declaring no fields, methods or constructors here.
 */
package com.brarorio.android;

public final class R$xml {
}
