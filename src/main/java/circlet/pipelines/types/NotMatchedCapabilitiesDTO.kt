/*
 * Lists the worker capabilities left unmatched; an Incompatible result carries this list.
 */
package circlet.pipelines.types

import circlet.pipelines.api.WorkerCapability

public data class NotMatchedCapabilitiesDTO(
    val capabilities: List<WorkerCapability>
)
