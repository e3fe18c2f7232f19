/*
 * Serializable CPrincipalDetails variant that names its principal through a reference to an
 * ES_App.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CApplicationPrincipalDetails(
        val app: Ref<ES_App>
) : CPrincipalDetails
