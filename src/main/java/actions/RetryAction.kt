/*
 * Lets the actions package refer to ignite.service.RetryAction by a shorter name.
 */
package actions

typealias RetryAction = ignite.service.RetryAction
