/*
 * Turns member profiles with optional participation into project principals in input order, taking
 * each principal from the mapper or, when it gives null, from a fresh profile reference, and each
 * section from sectionOf.
 */
package circlet.principals

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import runtime.matchers.PatternMatcher

private class ToPrincipalSuspendLambda(
    private val toPrincipalMapper: Function1<TD_MemberProfile, CPrincipal?>,
    private val resolver: RefResolver
) {
    suspend fun invoke(
        members: List<Pair<TD_MemberProfile, ProjectTeamParticipation?>>,
        myPattern: PatternMatcher
    ): List<ProjectPrincipal> {
        val principals = members.map { (profile, participation) ->

            val principal = toPrincipalMapper(profile)
                ?: Ref<TD_MemberProfile>(profile.id, profile.arenaId, resolver).fromMemberProfile()
            val section = sectionOf(profile, participation)

            return@map ProjectPrincipal(principal, section)
        }
        return principals
    }
}
