/*
 * Serializes author filters by building a ProfileFilter bound to a member profile through its id
 * and arenaId.
 */
package circlet.extensions

import circlet.client.api.ProfileFilter
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.Ref
import kotlin.reflect.KClass

class ProfileFilterSerializer(filterClass: KClass<ProfileFilter>) : ExactEntityFilterSerializer<TD_MemberProfile, ProfileFilter>(filterClass) {
    override val name: String = "author_filter"
    /**
     * Because this is null, MatchAllFilter offers no area-wide entry for the author_filter area.
     */
    override val presentation: FTSFilterPresentation? = null
    override suspend fun buildFilter(item: TD_MemberProfile): FTSFilterPresentation = createPresentation(ProfileFilter(Ref(item.id, item.arenaId)))
}
