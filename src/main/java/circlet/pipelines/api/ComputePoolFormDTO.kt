/*
 * Form data for a compute pool: name, scope, and an optional project list and description.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.common.api.ComputePoolScope

data class ComputePoolFormDTO(
    val name: String,
    val scope: ComputePoolScope,
    val projects: List<ProjectIdentifier>?,
    val description: String?
)
