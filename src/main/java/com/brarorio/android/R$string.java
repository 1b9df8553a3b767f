/*
 * Final class with no members; its body is completely empty.
 */
package com.brarorio.android;

public final class R$string {
}
