/*
 * Invokes RemoveGuestProfileResult with both arguments null, inside the proxy's decorator.
 */
package circlet.client.api.impl

suspend fun ProjectsProxy.removeGuestProfile() {
    apiDecorator.decorate {
        RemoveGuestProfileResult(this, null, null)()
    }
}
