/*
 * Runs projectKeyExistsResult with fixed arguments through apiDecorator and casts the result to
 * Boolean.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.projectKeyExists(): kotlin.Boolean {
    return apiDecorator.decorate {
        projectKeyExistsResult(null, false, null)
    } as kotlin.Boolean
}
