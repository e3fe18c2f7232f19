/*
 * Holds an issue-list custom field value for editing and builds on CFValueVm's shared value
 * handling. It adds three callbacks from its creator: one builds a value from picked issues, one
 * lists a value's keys, and one resolves a key to an issue or null.
 */
package circlet.planning.customFields

import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.planning.Issue
import circlet.planning.IssueListCFValue
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

class IssueListCFValueVm(
    editorData: CFEditorData,
    cfParameters: CFParametersVm?,
    valueChanged: (IssueListCFValue) -> Unit,
    val issuesToValue: (List<Issue>) -> IssueListCFValue,
    val valueToKeys: suspend (IssueListCFValue) -> Set<String>,
    val resolveIssue: suspend (key: String) -> Issue?,
    lifetime: Lifetime,
    value: Property<IssueListCFValue>
) : CFValueVm<IssueListCFValue>(lifetime, cfParameters, editorData, value, valueChanged)
