/*
 * Declares one suspending call, awaitApplicationState, on an Api interface that also has an empty
 * companion object.
 */
package circlet.client.api

import circlet.platform.api.Api

interface FtsInternalToolsService : Api {
    suspend fun awaitApplicationState()

    companion object
}
