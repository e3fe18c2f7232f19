/*
 * Declares suspend calls for stars: fetching starred ids for each kind of item, starring and
 * unstarring with a StarredItemKind, and fetching starred projects, teams and members as Refs.
 */
package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.OldHttpApi
import libraries.coroutines.extra.LifetimeSource

@OldHttpApi
interface Star : Api {
    suspend fun getStarredIssueIds(): List<String>
    suspend fun getStarredPackageIds(): List<String>
    suspend fun getStarredDocumentIds(): List<String>
    suspend fun getStarredRecordIds(): List<String>
    suspend fun getStarredChannelIds(): List<String>
    /**
     * Unlike the one-shot id getters, this returns an InitializedChannel tied to the given
     * lifetime, with string lists for both type arguments.
     */
    suspend fun getStarredChannel(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>>
    /**
     * Takes a star key with the kind, whereas addStar and addUnstar take an item id.
     */
    suspend fun star(starKey: String, kind: StarredItemKind)
    suspend fun unstar(starKey: String, kind: StarredItemKind)
    suspend fun getProjects(): List<Ref<PR_Project>>
    suspend fun getTeams(): List<Ref<TD_Team>>
    suspend fun getMemberProfiles(): List<Ref<TD_MemberProfile>>

    suspend fun starredHostingSites(): List<String>

    suspend fun addUnstar(itemId: String, kind: StarredItemKind)

    suspend fun starredJobs(): List<String>

    suspend fun starredRepositories(): List<String>

    /**
     * Like getStarredChannel, this returns a channel tied to the given lifetime instead of a
     * single list.
     */
    suspend fun membersOfStarredTeamsAndSubteams(
        lifetime: LifetimeSource,
    ): InitializedChannel<List<String>, List<String>>

    suspend fun starredMembers(): List<Ref<TD_MemberProfile>>

    suspend fun starredProjects(): List<Ref<PR_Project>>

    suspend fun starredTopics(): List<String>

    suspend fun starredDeployTargets(): List<String>

    suspend fun addStar(itemId: String, kind: StarredItemKind)

    suspend fun starredTeams(): List<Ref<TD_Team>>
}
