/*
 * A serializable menu-action context that carries only one event's identifier.
 */
package circlet.meetings

import circlet.client.api.apps.MenuActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogEventMenuActionContext(val eventId : String) : MenuActionContext
