/*
 * Pairs a job with a branch and that branch's optional run.
 */
package circlet.pipelines.api

import circlet.pipelines.types.Branch

import platform.common.ApiFlagAnnotation

/**
 * All three of execution, allBranches and obsolete may be null.
 */
data class JobExecutionInBranchDTO(
    val job: JobDTO,
    val branch: Branch,
    val execution: JobExecutionDTO?,
    @ApiFlagAnnotation val allBranches: Boolean?,
    @ApiFlagAnnotation val obsolete: Boolean?
)
