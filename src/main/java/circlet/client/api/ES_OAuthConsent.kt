/*
 * A serializable consent record that ties one client application to its list of approved scopes
 * and its refresh tokens.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_OAuthConsent(
    val clientApplication: ES_OAuthApp,
    val approvedScopes: List<ES_ApprovedScope>,
    val refreshTokens: List<ES_RefreshToken>
)
