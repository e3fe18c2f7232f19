/*
 * Names the values a StatusBadge color can take.
 */
package circlet.gotoEverything

enum class StatusColor {
    Unavailable,
    Available,
    Me,
    OPEN,
    CLOSED,
    DarkPurple,
    Orange
}
