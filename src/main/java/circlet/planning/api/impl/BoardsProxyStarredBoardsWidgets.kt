/*
 * Calls starredBoardsWidgetsResult with a null project and returns whatever it returns.
 */
package circlet.planning.api.impl

internal suspend fun BoardsProxy.resumeStarredBoardsWidgets(): Any? {
    return starredBoardsWidgetsResult(null)
}
