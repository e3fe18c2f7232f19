/*
 * Supplies a factory that builds an IssueListCFValueVm for an issue-list custom field, binding the
 * given client into the callbacks that turn issues into refs, report inaccessible issue ids and
 * look issues up by key.
 */
package circlet.planning.customFields

import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.planning.Issue
import circlet.planning.IssueListCFValue
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Each selected issue becomes a Ref built from its id and arenaId on the client's arena manager;
 * lookup by key tries findIssueByKey first and only queries findIssue through the API when that
 * returns null.
 */
internal val issueListVmFactory: (
    Lifetime, KCircletClient, CFParametersVm?, CFEditorData,
    Property<IssueListCFValue>, (IssueListCFValue) -> Unit
) -> IssueListCFValueVm = { lifetime, client, vm, editorData, cfValue, valueChanged ->
    IssueListCFValueVm(
        editorData,
        vm,
        valueChanged,
        { it: List<Issue> -> IssueListCFValue(it.map { Ref(it.id, it.arenaId, client.arenaManager) }) },
        { cf -> issueListCfAccessible(client, cf) },
        { s -> findIssueByKey(client, s) ?: client.apiService.toIssues().findIssue(s, null)?.resolveOrThrow() },
        lifetime, cfValue
    )
}
