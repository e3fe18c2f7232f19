/*
 * Stores settings as the version's text: 12 is written as "12" and loads back as 12. A null
 * version is written as empty text, and any text that is not an integer loads as a null version.
 */
package circlet.android.domain.workspace

import circlet.common.entity.EntitySerialization

internal class WorkspaceSettingsSerialization() : EntitySerialization<WorkspaceSettings> {
    override suspend fun serialize(value: WorkspaceSettings): String {
        return value.apiSnapshotVersion?.toString() ?: ""
    }

    override suspend fun loadEntity(s: String): WorkspaceSettings {
        return WorkspaceSettings(s.toIntOrNull())
    }
}
