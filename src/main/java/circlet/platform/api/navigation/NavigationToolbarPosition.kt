/*
 * Lists the two places a navigation toolbar can sit: bottom or top.
 */
package circlet.platform.api.navigation

enum class NavigationToolbarPosition {
    BOTTOM, TOP;

    companion object
}
