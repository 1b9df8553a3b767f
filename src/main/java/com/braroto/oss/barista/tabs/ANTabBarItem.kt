/*
 * Holds a tab's display name and the slug set as its view's tag.
 */
package com.braroto.oss.barista.tabs

class ANTabBarItem constructor(
        var name: String,
        var slug: String
)
