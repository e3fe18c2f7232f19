/*
 * Compares main toolbar tools by a fixed rank, with lower ranks first.
 */
package circlet.common.navigation

class ToolbarToolOrderComparator : Comparator<MainToolbarTool> {
    override fun compare(l: MainToolbarTool, r: MainToolbarTool): Int {
        return compareValues(getOrder(l), getOrder(r))
    }

    private fun getOrder(tool: MainToolbarTool) = when (tool) {
        MainToolbarTool.CHATS -> 1
        MainToolbarTool.PERSONAL -> 1
        MainToolbarTool.SEARCH -> 2
        MainToolbarTool.ADMINISTRATION -> 3
        MainToolbarTool.TEAMS -> 4
        MainToolbarTool.PROJECTS -> 4
        else -> 5
    }
}
