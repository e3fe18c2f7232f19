/*
 * Implements WebNotificationsService on top of an ApiService, which the helper classes in this
 * package reach through the service property.
 */
package circlet.client.api.impl

import circlet.client.api.WebNotificationsService
import circlet.platform.client.ApiService

internal class WebNotificationsServiceProxy(val service: ApiService): WebNotificationsService {
    init {
        throw NullPointerException()
    }
}
