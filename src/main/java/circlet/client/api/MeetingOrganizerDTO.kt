package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who organizes a meeting: a member, an application or an external user.
 */
@ApiSerializable
interface MeetingOrganizerDTO
