/*
 * Lists the main navigation entries with their display titles. The declaration order sets each
 * ordinal, so inserting a constant in the middle shifts the ordinals of every later one.
 */
package platform.common

enum class MainNavigationItem(val title: String) {
    SEARCH("Search"),
    CHATS("Chats"),
    TODO("To-Do List"),
    PROJECTS("Projects"),
    BLOG("Blog"),
    TEAMS("Teams"),
    PROFILE("My profile"),
    CALENDAR("Calendar"),
    DOCUMENTS("Documents"),
    REVIEWS("Reviews"),
    DEV_ENVIRONMENTS("Dev Environments"),
    ACTIVITY("Activity"),
    EXTENSIONS("Extensions"),
    ADMINISTRATION("Administration")
}
