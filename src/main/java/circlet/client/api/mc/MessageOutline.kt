/*
 * Serializable, documented outline variant holding an optional icon and plain text, one of the
 * MessageOutlineBase implementations.
 */
package circlet.client.api.mc

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
@HttpApiDoc
@ApiSerializable
data class MessageOutline(val icon: ApiIcon?, val text: String) : MessageOutlineBase
