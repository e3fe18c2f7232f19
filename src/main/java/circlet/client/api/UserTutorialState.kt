/*
 * Holds one member's progress through a tutorial as an API-serializable record that links a
 * profile reference, the tutorial, its state and an optional last-update date.
 */
package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UserTutorialState(
    override val id: String,
    override val temporaryId: String,
    override val archived: Boolean,
    val profile: Ref<TD_MemberProfile>,
    val tutorial: Tutorial,
    val state: TutorialState,
    val updated: KotlinXDate?,
    override val arenaId: String
) : ARecord {

    /**
     * The optional name reuses temporaryId, which is a non-null String, so this record always
     * reports a name.
     */
    override val optionalName: String get() {
        return temporaryId
    }

    override val typeName: String get() {
        return arenaId
    }

    override val isDeleted: Boolean get() {
        return archived
    }
}
