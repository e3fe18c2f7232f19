/*
 * Serializable record pairing a principal and a timestamp with a method name.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class KMetaMod(val principal: CPrincipal, val timestamp: KotlinXDateTime, val method : String)
