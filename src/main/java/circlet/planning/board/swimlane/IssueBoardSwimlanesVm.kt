/*
 * Assembles the swimlane parameters a board can group by and resolves which one is selected. The
 * four system parameter vms are created once, each on its own nested lifetime. selectedParameter
 * combines the field settings with the custom-field vms into the visible, ordered parameter list,
 * then matches the title value against each parameter's key.
 */
package circlet.planning.board.swimlane

import circlet.client.api.fields.CustomField
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.planning.issue.editing.IssueFieldSettings
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.mapTwoLoading

class IssueBoardSwimlanesVm(
    source: LifetimeSource,
    boardId: String,
    client: KCircletClient,
    title: LoadingPropertyImpl<String?>,
    fieldSettings: LoadingPropertyImpl<IssueFieldSettings>,
    customFields: LoadingProperty<List<Ref<CustomField>>>
) : Lifetimed {
    override val lifetime: Lifetime = source
    /**
     * Holds the key of the chosen parameter; selectedParameter compares it with
     * SwimlaneParameterVm.key.
     */
    val title: LoadingProperty<String?> = title
    val assigneeParams = AssigneeSwimlaneParameterVm(source.makeAsyncNestedOrTerminated())
    val createdByParams = CreatedBySwimlaneParameterVm(source.makeAsyncNestedOrTerminated())
    val creationTimeParams = CreationTimeSwimlaneParameterVm(source.makeAsyncNestedOrTerminated())
    val dueDateParams = DueDateSwimlaneParameterVm(source.makeAsyncNestedOrTerminated())

    val selectedParameter = run {
        val swimlaneParams = mapTwoLoading(
            fieldSettings, CustomFieldSwimlaneParameterVm.fromFields(source, customFields)
        ) { settings, customFields ->
            val rr = arrayOf(
                assigneeParams.takeIf { settings.isSystemFieldVisible(IssueSystemFieldEnum.ASSIGNEE) },
                createdByParams.takeIf { settings.isSystemFieldVisible(IssueSystemFieldEnum.CREATED_BY) },
                creationTimeParams.takeIf { settings.isSystemFieldVisible(IssueSystemFieldEnum.CREATION_TIME) },
                dueDateParams.takeIf { settings.isSystemFieldVisible(IssueSystemFieldEnum.DUE_DATE) })
            // System parameters hidden by the settings are null and dropped. filterFields receives
            // custom vms followed by visible system vms, with issueFieldOrder as each one's field
            // identity.
            settings.filterFields(customFields + rr.filterNotNull()) { it.issueFieldOrder }
        }
        // Yields null when no key equals the selected one, for example for a null title or a field
        // that is now hidden.
        mapTwoLoading(
            title, swimlaneParams
        ) { selectedKey, params ->
            params.find { it.key == selectedKey }
        }
    }
}
