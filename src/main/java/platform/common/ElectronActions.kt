/*
 * Four desktop window actions, each paired with a human-readable label.
 */
package platform.common

enum class ElectronActions(val label: String) {
    BACK("Back"),
    FORWARD("Forward"),
    COPY_LINK("Copy link to current view"),
    OPEN_IN_BROWSER("Open in browser")
}
