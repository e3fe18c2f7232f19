/*
 * Builds the candidate list for a participant selector. Given a tracking context, it returns a
 * function that takes a Lifetimed and sets up a paged, pattern-searchable list of project members.
 * Pages come from findProjectMembers with teamOnly set, queried with the matcher's text against
 * the form's current project. Each filtered result starts with the server members that are neither
 * reviewer profiles nor already selected. It then adds the form's reviewer profiles whose display
 * name matches the pattern and that are not already selected, so no profile appears twice.
 */
package mobile.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForMe
import circlet.client.api.impl.projects
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import circlet.platform.client.pagedListOnFlux
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import mobile.code.review.edit.MobileEditReviewFormVM
import runtime.matchers.PatternMatcher
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull
import runtime.x.filter

internal class DropdownListDerived(
    private val workspace: Workspace,
    private val outer: AuthorsListVMImp,
    private val vm: MobileEditReviewFormVM
) : (XTrackableLifetimed) -> (Lifetimed) -> Any {
    override fun invoke(derived: XTrackableLifetimed): (Lifetimed) -> Any {
        return fn@{ lifetimed: Lifetimed ->
            val lt = lifetimed.lifetime
            // The loader reads vm.project.value on every request, so a project change only affects
            // pages fetched after it.
            val pagedList = lt.pagedListOnFlux(
                workspace.client,
                0,
                { it.id }
            ) { patternMatcher, batchInfo ->
                workspace.client.apiService.projects().findProjectMembers(
                    identifier = vm.project.value,
                    query = patternMatcher.text,
                    batch = batchInfo,
                    teamOnly = true,
                )
            }

            pagedList.filter { list: List<Ref<TD_MemberProfile>>, patternMatcher: PatternMatcher ->
                val userLegacyProfiles = vm.reviewerProfiles.value.valueOrNull()?.toSet() ?: emptySet()
                // Sets turn the membership checks below into hash lookups rather than list scans.
                val selectedLegacyProfiles = vm.selectedReviewers.value.toSet()
                userLegacyProfiles
                    .filter {
                        val profile = it.resolveOrThrow()
                        // Matching uses the display name as shown to the current user, which
                        // depends on the workspace's server name and visibility setting.
                        val text = profile.getDisplayNameForMe(workspace.serverName, workspace.visibilityProperty.value)
                        // A selected reviewer is dropped even when its name matches the pattern.
                        patternMatcher.matches(text) && !selectedLegacyProfiles.contains(it)
                    }
                    .map { ParticipantSelectorItem(it) }
                    .let { freshMatches ->
                        val remainingListMatches = list
                            .map { ParticipantSelectorItem(it) }
                            .filter { it.profile !in userLegacyProfiles && it.profile !in selectedLegacyProfiles }

                        // Server results come first, then local matches; e.g. server [A, B] with B
                        // a reviewer profile and local matches [C] gives [A, C].
                        remainingListMatches + freshMatches
                    }
            }
        }
    }

}
