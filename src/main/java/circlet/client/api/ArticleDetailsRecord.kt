/*
 * Extension record that links an article to an optional meeting, teams, locations and external
 * entity info.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleDetailsRecord(
    override val id: String,
    val isPinned: Boolean,
    val meeting: Ref<MeetingRecord>?,
    val teams: List<Ref<TD_Team>>?,
    val locations: List<Ref<TD_Location>>?,
    val externalInfo: Ref<ExternalEntityInfoRecord>?,
    override val arenaId: String
) : ExtRecord<ArticleRecord> {
    /**
     * isEnabled follows isPinned and is recomputed on each read.
     */
    val isEnabled: Boolean
        get() = isPinned

    /**
     * parentId always evaluates to null for these records.
     */
    override val parentId: String?
        get() = null
}
