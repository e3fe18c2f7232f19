/*
 * Pairs an integer usage count with its integer limit for serialization.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TierEntityUsage(val usage: Int, val limit: Int)
