package circlet.client.api.compat.impl

import circlet.platform.api.Ref

/**
 * The key is always null here, and the lambda is built but never invoked.
 */
suspend fun ProjectsCompatProxy.getProjectByKey(): Ref<*> {
    GetProjectByKeyResultLambda(this, null)
    // There is nothing to run the request on, so the call always fails
    throw NullPointerException()
}
