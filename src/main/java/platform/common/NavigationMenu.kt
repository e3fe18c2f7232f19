/*
 * Names three navigation menus together with their display titles.
 */
package platform.common

enum class NavigationMenu(val title: String) {
    CREATE("Create"),
    HELP("Help"),
    ORGANIZATION("Organization"),
}
