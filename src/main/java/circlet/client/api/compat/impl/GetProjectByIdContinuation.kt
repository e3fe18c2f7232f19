package circlet.client.api.compat.impl

import circlet.platform.api.Ref

/**
 * The lambda built here is discarded without being invoked.
 */
suspend fun ProjectsCompatProxy.getProjectById(): Ref<*> {
    GetProjectByIdResultLambda(this, null)
    // There is nothing to run the request on, so the call always fails
    throw NullPointerException()
}
