package circlet.client.api.impl

import circlet.client.api.WebNotificationsService

/**
 * Client-side proxy for WebNotificationsService. Every helper class below keeps a reference to it.
 */
internal class WebNotificationsServiceProxy(): WebNotificationsService {
    init {
        throw NullPointerException()
    }
}
