/*
 * Defines the ApiFlags group WebNotificationsServiceFlags with one flag, DtoForEvent, numbered 1
 * and tied to SpaceOnPremiseVersions.obsoleteV20232.
 */
package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

object WebNotificationsServiceFlags : ApiFlags("WebNotificationsServiceFlags") {
    object DtoForEvent : ApiFlag(1, WebNotificationsServiceFlags, SpaceOnPremiseVersions.obsoleteV20232)
}
