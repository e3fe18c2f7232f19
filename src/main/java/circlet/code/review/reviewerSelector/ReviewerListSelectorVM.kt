/*
 * Turns possible, suggested and already selected reviewers into ParticipantSelectorItem lists for
 * the reviewer picker, and adds absence data to those items. The list extension gathers
 * suggestions and then hands off to the generic builder. The builder puts required entries before
 * suggested ones, drops selected people, applies the caller's filter and removes duplicates.
 * Section labels are cleared when the list would have only one section.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.api.ApprovalRule
import circlet.code.api.PossibleReviewer
import circlet.code.api.SuggestedReviewers
import circlet.code.review.edit.CommonEditReviewFormVMImpl
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveRefsOrFetch
import runtime.matchers.PatternMatcher
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

/**
 * Joins the two rule properties of the form into one, recomputed whenever either changes.
 */
fun allApprovalRules(
    m: CommonEditReviewFormVMImpl<*>
): PropertyImpl<List<ApprovalRuleVM<*>>?> = m.map(
    m.staticApprovalRules,
    m.codeOwnerApprovalRules
) { static, codeOwnerApprovalRules ->
    if (static == null || codeOwnerApprovalRules == null) {
        // Stays null until both sources have a value, so a half-loaded rule list is never shown.
        return@map null
    }
    // Code-owner rules are placed before the static rules.
    codeOwnerApprovalRules + static
}

/**
 * The receiver list is the set of required reviewers, and the suggestions are read from the
 * current value of suggestedReviewers.
 */
suspend fun List<PossibleReviewer>.toReviewerSelectorItems(
    filterText: PatternMatcher,
    filterSelectedReviewers: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>,
    suggestedReviewers: Property<LoadingValue<SuggestedReviewers?>>,
    selectedReviewers: ArrayList<Ref<TD_MemberProfile>>
): List<ParticipantSelectorItem> {
    // While suggestions are still loading or absent, this is null and no suggested items are
    // built.
    val value = suggestedReviewers.value.valueOrNull()

    val allSuggestions = if (value != null) {
        // Each suggested profile gets the approvers of every rule suggestion listing it, and the
        // patterns of every code-owner entry listing it; for example, a profile listed under two
        // rules gets two ApprovalRule entries.
        value.allSuggestions?.map { profile ->
            PossibleReviewer(
                profile = profile,
                matchingQualityGateRules = value.ruleSuggestions.filter { it.profiles.contains(profile) }.map { ApprovalRule(it.approvedBy) },
                matchingCodeOwnerPatterns = value.codeOwners?.filter { it.profiles.contains(profile) }?.map { it.pattern }
            )
        }
    } else null
    return toReviewerSelectorItems(
        filterText,
        this,
        allSuggestions ?: emptyList(),
        selectedReviewers,
        { it.profile },
        { it.matchingQualityGateRules.map { reviewer -> reviewer.approvedBy.toSet() } },
        { it.matchingCodeOwnerPatterns?.toSet() ?: emptySet() },
        filterSelectedReviewers,
    )
}

/**
 * Builds the rows for any reviewer type T, with the three lambdas reading its profile,
 * approval-rule approver sets and code-owner patterns.
 */
suspend fun <T> toReviewerSelectorItems(
    filterText: PatternMatcher,
    requiredReviewers: List<T>,
    suggestedReviewers: List<T>,
    selectedReviewers: ArrayList<Ref<TD_MemberProfile>>,
    obtainProfile: (T) -> Ref<TD_MemberProfile>,
    getApprovalRuleApprovers: (T) -> List<Set<String>>,
    getCodeOwnersList: (T) -> Set<String>,
    filterSelectedReviewers: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>,
    shouldBuildRequiredReviewers: Boolean = true
): List<ParticipantSelectorItem> {
    val selectedIds = selectedReviewers.map { it.id }.toSet()
    val suggestedIds = hashSetOf<String>()
    // Uses every suggestion, before any text filtering, so later checks can find suggested people
    // who are hidden by the filter.
    suggestedReviewers.forEach { suggestedIds.add(obtainProfile(it).id) }

    // Only suggested entries are matched against the display name here; required entries are not
    // text-filtered in this function.
    val suggestedFlat = suggestedReviewers.filter {
        filterText.matches(obtainProfile(it).resolve().getDisplayNameForLanguage(null))
    }.map {
        val profileRef = obtainProfile(it)
        // Section labels appear only while the filter text is empty, so search results form one
        // unlabelled list.
        val section = if (filterText.isEmpty) ParticipantSelectorSection.SUGGESTED_REVIEWER else null
        ParticipantSelectorItem(profileRef, section, null, getApprovalRuleApprovers(it), getCodeOwnersList(it))
    }
    val requiredFlat = buildList {
        requiredReviewers.forEach { entry ->
            val approvalRules = getApprovalRuleApprovers(entry)
            val codeOwnersRules = getCodeOwnersList(entry)
            // An entry with no approval rules and no code-owner patterns is listed under OTHERS,
            // and so is every entry when shouldBuildRequiredReviewers is false.
            val section = if (approvalRules.isEmpty() && codeOwnersRules.isEmpty() || !shouldBuildRequiredReviewers) {
                ParticipantSelectorSection.OTHERS
            } else {
                ParticipantSelectorSection.REQUIRED_REVIEWERS
            }

            // A non-required entry that is also suggested is skipped, so that person appears only
            // in the suggested section.
            val item = if (section != ParticipantSelectorSection.REQUIRED_REVIEWERS && obtainProfile(entry).id in suggestedIds) {
                null
            } else {
                ParticipantSelectorItem(
                    obtainProfile(entry),
                    if (filterText.isEmpty) section else null,
                    null,
                    approvalRules,
                    codeOwnersRules
                )
            }
            item?.let { add(it) }
        }
    }
    // Required and other entries come first; distinctBy below keeps the first row for each section
    // and profile pair, so one person can still appear in two different sections.
    val flat = requiredFlat + suggestedFlat
    val filtered = flat
        .filter { it.profile.id !in selectedIds }
        .let { filterSelectedReviewers(it) }
        .distinctBy { it.type to it.profile }
        .let {
            // If every remaining row has the same section, for example all SUGGESTED_REVIEWER, the
            // labels are set to null so no lone header is shown.
            if (it.map { it.type }.toSet().size > 1) {
                it
            } else {
                it.map { it.copy(type = null) }
            }
        }

    return filtered
}

/**
 * The returned filter ignores its matcher and removes only the first selected reviewer, comparing
 * whole refs.
 */
fun getFilteredOptionalReviewersDropdownListState(
    viewModel: ReviewerSelectorVM
): suspend (List<ParticipantSelectorItem>, PatternMatcher) -> List<ParticipantSelectorItem> = { items, _ ->
    val selectedReviewer = viewModel.selectedReviewers.value.firstOrNull()
    if (selectedReviewer != null) items.filter { it.profile != selectedReviewer } else items
}

/**
 * Returns copies of the items, each with the absences record for its profile resolved inside
 * resolveRefsOrFetch.
 */
suspend fun withAbsences(
    client: KCircletClient,
    items: List<ParticipantSelectorItem>
): List<ParticipantSelectorItem> = client.arenaManager.resolveRefsOrFetch(false) {
    items.map { item ->
        item.copy(absences = resolve(item.profile, ProfileAbsencesRecord::class))
    }
}

/**
 * The reviewers a search offers: suggested reviewers first, then the others, each once, without
 * those already chosen and only where [matches] accepts them for [m].
 */
fun resolveReviewers(
    origReviewers: List<Ref<TD_MemberProfile>>,
    m: PatternMatcher,
    matches: (Ref<TD_MemberProfile>, PatternMatcher) -> Boolean,
    suggestedReviewers: Property<LoadingValue<SuggestedReviewers?>>,
    alreadyChosen: List<Ref<TD_MemberProfile>>
): List<Ref<TD_MemberProfile>> {
    val suggested = suggestedReviewers.value.valueOrNull()?.allSuggestions.orEmpty()
    val chosenIds = alreadyChosen.map { it.id }.toSet()
    // Duplicates and chosen reviewers are detected by id rather than by Ref equality.
    return (suggested + origReviewers).distinctBy { it.id }.filter { it.id !in chosenIds && matches(it, m) }
}
