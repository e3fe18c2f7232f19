/*
 * Runs an updateBookEditorsAndTeams call for a book inside the proxy's decorator. It passes the
 * optional add and remove id lists and the silent flag to UpdateBookEditorsAndTeamsResult
 * unchanged.
 */
package circlet.kb.api.impl

internal suspend fun KnowledgeBaseServiceProxy.updateBookEditorsAndTeams(
    bookTid: String,
    addEditorIds: List<String>?,
    addTeamIds: List<String>?,
    removeEditorIds: List<String>?,
    removeTeamIds: List<String>?,
    silent: Boolean?
) {
    decorator.decorate {
        UpdateBookEditorsAndTeamsResult(
            this,
            bookTid,
            addEditorIds,
            addTeamIds,
            removeEditorIds,
            removeTeamIds,
            silent
        ).invoke()
    }
}
