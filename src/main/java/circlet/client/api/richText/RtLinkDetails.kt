package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a link points at, when it is a mention of a profile, a team or a predefined group.
 */
@ApiSerializable
interface RtLinkDetails
