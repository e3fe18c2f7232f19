package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Additional contact info for threads
 */
@ApiSerializable
interface ChannelContactThread : M2ChannelContactInfo
