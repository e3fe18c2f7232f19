/*
 * Hands a ProjectsRemoveAdminProfileResult built with three nulls to apiDecorator and discards the
 * result.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.removeAdminProfileUnit(): Unit {
    apiDecorator.decorate(
        ProjectsRemoveAdminProfileResult(this, null, null, null)
    )
}
