/*
 * Wraps an optional project reference as a field value. It is displayed through the resolved
 * record and turned back into input as an id-based ProjectIdentifier.
 */
package circlet.client.api.fields.type

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.findRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectCFValue(val project: Ref<PR_Project>?) : CFValue(projectTag) {
    override val isMultiValued: Boolean = project == null

    override val presentation: Presentation
        get() = Presentation.Single(
            project?.let { ref -> ref.resolver?.let { it.findRecord(ref) as? PR_Project } }?.name ?: project?.id ?: ""
        )

    override fun inputValue(): CFInputValue = ProjectCFInputValue(project?.id?.let(ProjectIdentifier::Id))
}
