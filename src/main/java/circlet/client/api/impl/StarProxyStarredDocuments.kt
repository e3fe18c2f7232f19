/*
 * Runs a StarredDocumentsResult through decorator.decorate and casts the result to a list.
 */
package circlet.client.api.impl

internal suspend fun StarProxy.starredDocuments(): List<*> {
    val _fun = StarredDocumentsResult(this)
    return decorator.decorate(_fun) as List<*>
}
