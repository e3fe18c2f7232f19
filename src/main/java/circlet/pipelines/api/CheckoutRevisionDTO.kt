package circlet.pipelines.api

import circlet.pipelines.types.Branch

import platform.common.ApiFlagAnnotation

/**
 * cloneDir is gated by the CheckoutConfig flag, so it may be null for older clients.
 */
data class CheckoutRevisionDTO(
    val repoName: String,
    @ApiFlagAnnotation(DispatcherService.Flags.CheckoutConfig::class)
    val cloneDir: String?,
    val branch: Branch,
    val commit: String?
)
