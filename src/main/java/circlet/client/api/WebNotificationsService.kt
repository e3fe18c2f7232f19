/*
 * Declares an Api interface with no methods of its own.
 */
package circlet.client.api

import circlet.platform.api.Api

interface WebNotificationsService : Api {

}
