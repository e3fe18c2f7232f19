/*
 * Checks project existence with no identifier by calling projectExistsResult directly rather than
 * through apiDecorator.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.projectExists(): kotlin.Boolean {
    return projectExistsResult(null)
}
