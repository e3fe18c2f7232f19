/*
 * A serializable menu-action context that carries only a meeting id.
 */
package circlet.meetings

import circlet.client.api.apps.MenuActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MeetingMenuActionContext(val meetingId: String) : MenuActionContext
