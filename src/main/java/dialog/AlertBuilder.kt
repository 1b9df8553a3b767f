/*
 * Lets the dialog package name the webbridge alert builder as AlertBuilder.
 */
package dialog

typealias AlertBuilder = app.webbridge.AlertDialogBuilder
