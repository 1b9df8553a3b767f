/*
 * ImageLoader is only another name for app.ui.ImageLoader2.
 */
package image

typealias ImageLoader = app.ui.ImageLoader2
