/*
 * A serializable ES_OAuthApp variant that points to an ES_App through a Ref and does not carry its
 * own name or client id.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_OAuthUserApp(val app: Ref<ES_App>) : ES_OAuthApp
