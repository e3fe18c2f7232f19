/*
 * Works out, for an issue custom-field value, whether the user may see the referenced issue and
 * which issue to show. For each value, accessChecker runs and issueLoading waits for its result.
 * It then resolves the reference when access is granted, or builds a placeholder when it is
 * denied.
 */
package circlet.planning.customFields

import circlet.client.api.CPrincipal
import circlet.client.api.IssueStatusArena
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueCFValue
import circlet.platform.api.ADuration
import circlet.platform.api.Ref
import circlet.platform.api.now
import circlet.platform.api.toKDateTime
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.lastLoadedProperty
import runtime.reactive.loadedOrNull
import runtime.reactive.loadingValue
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

/**
 * Only value and the three private lambdas are read here; the other arguments go straight to
 * CFValueVm.
 */
class IssueCFValueVm(
    editorData: CFEditorData,
    vm: CFParametersVm?,
    valueChanged: (IssueCFValue) -> Unit,
    private val issueToValue: (Issue) -> IssueCFValue,
    private val accessChecker: suspend (IssueCFValue) -> Boolean?,
    private val issueLoader: suspend (String) -> Issue?,
    lifetime: Lifetime,
    value: Property<IssueCFValue>
) : CFValueVm<IssueCFValue>(lifetime, vm, editorData, value, valueChanged) {
    /**
     * The check starts at once for each value; a null result is handled below like a missing issue
     * reference.
     */
    val hasAccessToIssueLoading: Property<LoadingValue<Boolean?>> = flatMap(value) { issueCfValue ->
        loadingValue(CoroutineStart.DEFAULT) { accessChecker(issueCfValue) }
    }

    val issueLoading = map(hasAccessToIssueLoading, value) { hasAccessToIssueLoading, issueCfValue ->
        if (hasAccessToIssueLoading !is LoadingValue.Loaded) return@map LoadingValue.Loading
        val hasAccess = hasAccessToIssueLoading.value
        val issueRef = issueCfValue.issue

        // Without access a placeholder issue carrying only the reference's id is shown
        val issue = if (hasAccess == null || issueRef == null) {
            null
        } else if (hasAccess) {
            // With access, the real issue is taken from the reference.
            issueRef.resolveOrThrow()
        } else {
            // Only the id and arena id come from the reference; one timestamp is the current time,
            // and every other field is empty, zero, false or null.
            Issue(
                issueRef.id ?: "",
                false,
                "",
                Ref("", IssueArena.arenaId),
                null,
                0,
                CPrincipal("", null),
                now().toKDateTime(),
                null,
                Ref("", IssueStatusArena.arenaId),
                null,
                null,
                emptyList(),
                "",
                null,
                0,
                0,
                0,
                0,
                issueRef.arenaId,
                null,
                null,
                ADuration.ZERO,
                null,
                false
            )
        }

        // Loaded(null) means there is no issue to show, which differs from Loading.
        LoadingValue.Loaded(issue)
    }

    val hasAccessToIssue = map(hasAccessToIssueLoading) {
        // Null covers both a null check result and a check that is still loading.
        it.loadedOrNull()
    }

    /**
     * Keeps the last loaded issue while a newer check is still running.
     */
    val loadedIssue = lastLoadedProperty(issueLoading)
}
