package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Organizer that the viewer may not see.
 */
@ApiSerializable
class HiddenUserDTO : MeetingOrganizerDTO
