/*
 * Two availability states, each with a capitalized display label.
 */
package platform.common

enum class Availability(val label: String) {
    UNAVAILABLE("Unavailable"),
    AVAILABLE("Available"),
}
