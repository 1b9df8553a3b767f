/*
 * Declares a final class whose body is empty of members.
 */
package com.brarorio.android;

public final class R$mipmap {
}
