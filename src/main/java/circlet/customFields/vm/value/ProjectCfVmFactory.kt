/*
 * Builds ProjectCFValueVm instances, supplying how a chosen project becomes a field value, how
 * candidate projects are listed and filtered, and how project accessibility is checked.
 */
package circlet.customFields.vm.value

import circlet.client.api.PR_Project
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.impl.projectsProxy
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import circlet.projects.projectAccessibility
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.emptyBatch
import runtime.reactive.Property

internal object ProjectCfVmFactory : (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<ProjectCFValue>, (ProjectCFValue) -> Unit) -> ProjectCFValueVm {
    /**
     * A selected project becomes a Ref built from its projectId and arenaId and tied to the
     * client's arena manager, while a null project yields ProjectCFValue(null). The list pages
     * through findProjectsDefault using the matcher text and is keyed by project id. A null batch
     * counts as empty, offset and next are kept, and each returned ref goes through
     * resolveOrThrow.
     */
    override fun invoke(
        lifetime: Lifetime,
        client: KCircletClient,
        vm: CFParametersVm?,
        editorData: CFEditorData,
        cfValue: Property<ProjectCFValue>,
        valueChanged: (ProjectCFValue) -> Unit
    ): ProjectCFValueVm = ProjectCFValueVm(
        editorData,
        vm,
        valueChanged,
        { project -> project?.let { ProjectCFValue(Ref(it.projectId, it.arenaId, client.arenaManager)) } ?: ProjectCFValue(null) },
        { l, initialText ->
            XFilteredListStateOnFluxBatch<PR_Project>(l.lifetime, client, keyFn = ProjectIdSelector, initialFilter = initialText, batchFunction = { matcher, info ->
                val batch = projectsProxy(client.apiService).findProjectsDefault(info, matcher.text) ?: emptyBatch()
                Batch(batch.offset, batch.next, batch.data.map { it.resolveOrThrow() })
            })
        },
        { v -> projectAccessibility(client, v) },
        lifetime,
        cfValue
    )
}
