/*
 * Describes a worker's host OS and hostname, and any field may be null.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.WorkerOSType

data class WorkerInfoDTO(
    val osType: WorkerOSType?,
    val osName: String?,
    val osArch: String?,
    val osVersion: String?,
    val hostname: String?
)
