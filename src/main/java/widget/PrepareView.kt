/*
 * Gives two webbridge types, BasePrepareView and PrepareViewAction, their widget-package names.
 */
package widget

typealias PrepareView = app.webbridge.BasePrepareView

typealias PrepareViewRunnable = app.webbridge.PrepareViewAction
