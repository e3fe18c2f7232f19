/*
 * Runs editBook through callExecutor with id, name and summary all null.
 */
package circlet.kb.api.impl

internal suspend fun KnowledgeBaseServiceProxy.editBookBody() {
    callExecutor.execute(EditBookResult(this, null, null, null)::invoke)
}
