/*
 * Sends a removeBookEditorTeam request for one book and team, running it inside the proxy's
 * decorator.
 */
package circlet.kb.api.impl

internal suspend fun KnowledgeBaseServiceProxy.removeBookEditorTeam(bookTid: String, teamId: String) {
    decorator.decorate {
        RemoveBookEditorTeamResult(this, bookTid, teamId).invoke()
    }
}
