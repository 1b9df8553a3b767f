/*
 * Wraps a map from string keys to nullable string lists.
 */
package com.belnerex.sdk.greenp.v3.model.entity

data class CategoryDirection(val markMap: Map<String, List<String>?>)
