/*
 * Serializable go-to-everything item detail that holds only a reference to an application.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingApplicationData(
    val app: Ref<ES_App>
) : GoToEverythingItemDetails
