/*
 * Calls updateEditorsAndTeamsResult inside decorator.decorate with every argument null.
 */
package circlet.client.api.impl

suspend fun DocumentsProxy.updateEditorsAndTeams() : Unit = decorator.decorate {
    updateEditorsAndTeamsResult(this@updateEditorsAndTeams, null, null, null, null, null, null)
}
