package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * A top-level element of a message (API form): a section, a text or an image.
 */
@ApiSerializable
interface MessageSectionElement
