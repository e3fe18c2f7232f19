/*
 * Describes where a blog article is published: teams and locations, an optional calendar event and
 * the article reference, all nullable and defaulting to null. The single team and location fields
 * are kept out of the HTTP API, while the list forms are exposed. Equality, hashing and the string
 * form are written by hand and cover all six fields.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.client.api.PublicationDetails
import circlet.client.api.TD_Location
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogPublicationDetails(
    @NotHttpApi val team: Ref<TD_Team>? = null,
    val teams: List<Ref<TD_Team>>? = null,
    @NotHttpApi val location: Ref<TD_Location>? = null,
    val locations: List<Ref<TD_Location>>? = null,
    val event: CalendarEvent? = null,
    val article: Ref<ArticleRecord>? = null
) : PublicationDetails {
    /**
     * Two instances are equal only when each of the six fields is equal by ==, so a null field
     * matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlogPublicationDetails) return false

        if (team != other.team) return false
        if (teams != other.teams) return false
        if (location != other.location) return false
        if (locations != other.locations) return false
        if (event != other.event) return false
        if (article != other.article) return false

        return true
    }

    /**
     * Folds the six field hashes in declaration order with multiplier 31, using 0 for null. For
     * example, an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = team?.hashCode() ?: 0
        result = 31 * result + (teams?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + (article?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The single team and location are printed under the labels teamId and locationId.
        return "BlogPublicationDetails(teamId=$team, " +
                "teams=$teams, " +
                "locationId=$location, " +
                "locations=$locations, " +
                "event=$event, " +
                "article=$article)"
    }
}
