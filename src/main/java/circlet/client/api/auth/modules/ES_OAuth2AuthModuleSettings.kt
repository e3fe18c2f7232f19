/*
 * Abstract OAuth2 settings layer whose equality and hash rest only on clientId, redirectUrl and
 * enabled. Both overrides are final, so no subclass can change them.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public abstract class ES_OAuth2AuthModuleSettings : ES_FederatedAuthModuleSettings() {
    public val clientId: String = ""
    public val redirectUrl: String = ""
    public val enabled: Boolean = false

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the type ES_OAuth2AuthModuleSettings is checked, so instances of two different
        // subclasses compare equal when their three fields match.
        if (other !is ES_OAuth2AuthModuleSettings) return false
        if (clientId != other.clientId) return false
        if (redirectUrl != other.redirectUrl) return false
        return enabled == other.enabled
    }

    final override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + redirectUrl.hashCode()
        // Folds in the same three fields that equals compares, using multiplier 31, so equal
        // instances hash alike.
        return 31 * result + enabled.hashCode()
    }
}
