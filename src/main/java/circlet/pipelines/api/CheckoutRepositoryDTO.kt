package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

/**
 * The whole type is gated by the Checkout dispatcher flag.
 */
@ApiFlagAnnotation(DispatcherService.Flags.Checkout::class)
data class CheckoutRepositoryDTO(
    val name: String,
    val cloneDir: String
)
