/*
 * Builds an IssueCFValueVm for a single-issue custom field by binding the client into three
 * callbacks. The first wraps a picked issue as a value, the second checks whether the stored issue
 * is still accessible, and the third searches issues by typed text. Lifetime, parameters, editor
 * data, the value property and the change callback are passed through unchanged.
 */
package circlet.planning.customFields

import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.planning.Issue
import circlet.planning.IssueCFValue
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

internal class IssueCFValueVmFactory : (
    Lifetime,
    KCircletClient,
    CFParametersVm?,
    CFEditorData,
    Property<IssueCFValue>,
    (IssueCFValue) -> Unit
) -> IssueCFValueVm {
    override fun invoke(
        lifetime: Lifetime,
        client: KCircletClient,
        cfParameters: CFParametersVm?,
        editorData: CFEditorData,
        cfValue: Property<IssueCFValue>,
        valueChanged: (IssueCFValue) -> Unit
    ): IssueCFValueVm {

        return IssueCFValueVm(
            editorData,
            cfParameters,
            valueChanged,
            { issue -> IssueCFValue(issue?.let { Ref<Issue>(it.id, it.arenaId, client.arenaManager) }) },
            { value -> value?.issue?.resolveOrThrow()?.let { isIssueAccessible(client, it) } },
            { query: String ->
                findIssueByText(client, query)
            },
            lifetime,
            cfValue
        )
    }
}
