/*
 * Serializable item content for changes to an absence. It holds nullable KMod wrappers for reason,
 * description, since and till, plus an optional member reference. Like the other absence contents,
 * its flags are constants: persisted and shown in the feed, but never editable, mutable or pinned,
 * with no location or thread.
 */
package circlet.client.api

import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
data class M2AbsenceItemUpdatedContent(
    val absence: Ref<AbsenceRecord>,
    val reason: KMod<Ref<AbsenceReasonRecord>>?,
    val description: KMod<String>?,
    val since: KMod<KotlinXDate>?,
    val till: KMod<KotlinXDate>?,
    val by: Ref<TD_MemberProfile>?
) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author is the absence record's member; by is not consulted.
     */
    override val author: TD_MemberProfile? get() = absence.resolve(null).member.resolve(null)
    override val isShareable: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
