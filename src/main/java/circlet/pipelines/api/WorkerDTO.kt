/*
 * Bundles one worker's identity, ownership, host, version, status, scope and usage statistics into
 * an immutable value made of other DTOs and references.
 */
package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

/**
 * Owner, owner principal, last access time, projects and token info may be null, and a null
 * projects list differs from an empty one, while tags and capabilities are never null.
 */
data class WorkerDTO(
    val id: String,
    val name: String,
    val owner: Ref<TD_MemberProfile>?,
    val ownerPrincipal: CPrincipal?,
    val info: WorkerInfoDTO,
    val computePool: WorkerComputePoolDTO,
    val version: WorkerVersionDTO,
    val lastAccessTime: KotlinXDateTime?,
    val status: WorkerStatus,
    val scope: WorkerScope,
    val suspended: Boolean,
    val projects: List<Ref<PR_Project>>?,
    val tags: List<WorkerTagDTO>,
    val stepsStats: WorkerStepsStatsDTO,
    val workerStats: WorkerStatsDTO,
    val workerCapabilities: List<WorkerCapability>,
    val permanentTokenInfo: WorkerPermanentTokenInfoDTO?
)
