/*
 * Read model of a compute pool: an optional id and a key, scope with linked project refs, default
 * connection and priority settings, and system and read-only markers.
 */
package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.ComputePoolScope
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

data class ComputePoolDTO(
    val id: String?,
    val key: ComputePoolKey,
    val name: String,
    val description: String?,
    val scope: ComputePoolScope,
    val projects: List<Ref<PR_Project>>,
    val created: KotlinXDateTime?,
    val connectedByDefault: Boolean,
    val defaultPriority: Int,
    val system: Boolean,
    val readOnly: Boolean
)
