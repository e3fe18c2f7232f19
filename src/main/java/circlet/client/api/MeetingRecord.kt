/*
 * Serializable arena record for one meeting, holding its timing, optional time zone, rooms,
 * participants and optional linked article, identified by id within an arena. Besides its
 * constructor fields, it meets the ARecord contract through computed getters that keep no state of
 * their own.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class MeetingRecord(
    override val id: kotlin.String,
    public val allDay: kotlin.Boolean,
    public val starts: KDateTime,
    public val finishes: KDateTime,
    public val timeZone: ATimeZone?,
    public val hidden: kotlin.Boolean,
    public val rooms: kotlin.Array<Ref<TD_Location>>,
    public val participants: kotlin.Array<Participant>,
    public val article: Ref<ArticleRecord>?,
    public override val arenaId: kotlin.String
) : ARecord {
    /**
     * Always returns null, so a meeting record never has an alias.
     */
    val alias: kotlin.String?
        get() = null

    override val isDeleted: kotlin.Boolean
        get() = allDay

    override val typeName: kotlin.String
        get() = arenaId
}
