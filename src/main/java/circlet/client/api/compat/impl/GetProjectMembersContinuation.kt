package circlet.client.api.compat.impl

import runtime.batch.Batch

/**
 * Passes a null query, false includingAdmins, and null project and batch info, yet nothing is run.
 */
suspend fun ProjectsCompatProxy.getProjectMembers(): Batch<*> {
    GetProjectMembersResultLambda(this, null, false, null, null)
    // There is nothing to run the request on, so the call always fails
    throw NullPointerException()
}
