/*
 * One Git checkout of a job, giving its name, optional clone directory, ref, commit and default
 * flag.
 */
package circlet.pipelines.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitCheckout(
    val isDefault: Boolean,
    val name: String,
    val cloneDir: String?,
    val ref: String,
    val commit: String,
)
