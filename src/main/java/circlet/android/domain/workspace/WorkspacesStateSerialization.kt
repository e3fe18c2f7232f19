/*
 * Stores workspace state as JSON text. Writing always uses the current format, while reading tries
 * the current format first and retries with the legacy reader on any exception.
 */
package circlet.android.domain.workspace

import circlet.common.entity.EntitySerialization
import libraries.klogging.KLogging

internal class WorkspacesStateSerialization : EntitySerialization<WorkspacesState> {

    companion object : KLogging()

    override suspend fun serialize(entity: WorkspacesState): String {
        return NewWorkspacesStateSerialization().serialize(entity)
    }

    // Falls back to the legacy format when the current one cannot be read.
    @Suppress("TooGenericExceptionCaught")
    override suspend fun loadEntity(json: String): WorkspacesState {
        return try {
            NewWorkspacesStateSerialization().loadEntity(json)
        }
        catch (e: Exception) {
            // If the legacy reader also fails, its exception goes on to the caller.
            LegacyWorkspacesStateSerialization().loadEntity(json)
        }
    }
}
