/*
 * Main toolbar tools, which ToolbarToolOrderComparator ranks into five order groups.
 */
package circlet.common.navigation

enum class MainToolbarTool {
    CHATS, TEAMS, EXTENSIONS, ADMINISTRATION, BLOG, PROJECTS, PERSONAL, TODO, SEARCH
}
