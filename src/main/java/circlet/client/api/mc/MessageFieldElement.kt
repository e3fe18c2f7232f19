package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A field of a message fields block (API form).
 */
@ApiSerializable
interface MessageFieldElement
