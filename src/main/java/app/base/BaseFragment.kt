/*
 * Lets the app.base package use base.BaseFragment by its short name.
 */
package app.base

typealias BaseFragment = base.BaseFragment
