/*
 * Install and launch time keys, each paired with the snake_case string it is stored under.
 */
package offerwall

enum class InstallTimeKey(val value: String) {
    FIRST_LAUNCH_TIME("first_launch_time"),
    FIRST_INSTALL_TIME("first_install_time"),
    LAST_UPDATE_TIME("last_update_time")
}
