/*
 * Defines SDK error cases, each with a numeric code and a message. Codes are grouped by hundreds:
 * 1xx general, 2xx registration, 3xx data and parameters, 4xx browser, 5xx function and file size.
 */
package com.belnerex.sdk.greenp.v3.model.error

/**
 * message is a var on a singleton enum constant, so reassigning it changes the text everywhere
 * that constant is used.
 */
enum class GreenpError(val code: Int, var message: String) {
    /**
     * Starts with an empty message, unlike every other constant.
     */
    SERVER_REJECT(101, ""),
    TYPE_ERROR(102, "This is UnKnown Type!"),
    OS_TYPE_ERROR(103, "This code is not supported on Android"),
    UNKNOWN_ERROR(104, "Please contact the administrator."),
    NOT_ATTACH_ADMOB(105, "Google AD Not Attach!! Check Your Dependency!!"),

    NOT_REGIST(201, "This is unauthorized User Info access!"),

    DATA_EMPTY(301, "NO DATA!"),
    ALREADY_JOIN(302, "Already Join AD!"),
    NO_MORE_DATA(303, "It's last page and data"),
    WRONG_PARAMETER(304, "parameter value is not collect!"),
    PACKAGE_NAME_EMPTY(305, "Undefined package name!"),

    NOT_FOUND_WEB_BROWSER(401, "A web browser should not be opened the link"),

    FUNCTION_ERROR(501, "Check your code!, it's need debugging"),
    INVALID_SIZE(502, "File limit is 10MB!!")
}
