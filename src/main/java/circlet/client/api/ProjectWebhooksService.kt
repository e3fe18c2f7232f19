/*
 * Declares an Api interface for project webhooks with no members, under the old HTTP API.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

@OldHttpApi
interface ProjectWebhooksService : Api {

}
