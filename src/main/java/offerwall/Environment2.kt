/*
 * Four environment names; their declaration order fixes their ordinal positions.
 */
package offerwall

enum class Environment2 {
    Production,
    Staging,
    Sandbox,
    Development
}
