/*
 * Carries publication input as team and location string lists, an optional calendar event input
 * and an article string, all defaulting to null. Its PublicationDetailsIn type argument ties it to
 * BlogPublicationDetails. toString, equals and hashCode are written by hand over the four fields.
 */
package circlet.blogs.api

import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogPublicationDetailsIn(
    val teams: List<String>? = null,
    val locations: List<String>? = null,
    val event: CalendarEventIn? = null,
    val article: String? = null
) : PublicationDetailsIn<BlogPublicationDetails> {
    override fun toString(): String {
        return "BlogPublicationDetailsIn(" +
                "teams=$teams, " +
                "locations=$locations, " +
                "event=$event, " +
                "article=$article)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlogPublicationDetailsIn) return false

        if (teams != other.teams) return false
        if (locations != other.locations) return false
        if (event != other.event) return false
        if (article != other.article) return false

        return true
    }

    /**
     * Folds the four field hashes in order with multiplier 31 and 0 for null, consistent with
     * equals, so equal inputs hash alike.
     */
    override fun hashCode(): Int {
        var result = teams?.hashCode() ?: 0
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + (article?.hashCode() ?: 0)
        return result
    }
}
