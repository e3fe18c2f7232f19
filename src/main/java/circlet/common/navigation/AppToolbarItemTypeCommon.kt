/*
 * Closed set of what the app toolbar can hold: a main tool, a project by id, an extension menu
 * item, or a project placeholder.
 */
package circlet.common.navigation

sealed interface AppToolbarItemTypeCommon {
    data class Tool(val tool: MainToolbarTool) : AppToolbarItemTypeCommon {
        companion object
    }

    data class Project(val projectId: String) : AppToolbarItemTypeCommon {
        companion object
    }

    data class ExtensionApp(val menuItemId: String) : AppToolbarItemTypeCommon {
        companion object
    }

    object ProjectPlaceholder : AppToolbarItemTypeCommon
}
