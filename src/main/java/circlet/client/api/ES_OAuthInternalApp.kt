/*
 * A serializable ES_OAuthApp variant identified by a name and a client id, not by a reference to
 * an app record.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_OAuthInternalApp(
        val name: String,
        val clientId: String
) : ES_OAuthApp
