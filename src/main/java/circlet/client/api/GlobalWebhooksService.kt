/*
 * Marker service interface that declares no members of its own, extends Api and is tagged as an
 * old HTTP API.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.OldHttpApi

@OldHttpApi
public interface GlobalWebhooksService : Api
