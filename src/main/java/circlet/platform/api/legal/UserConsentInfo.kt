package circlet.platform.api.legal

import circlet.platform.api.serialization.ApiSerializable

/**
 * A consent as the server states it: its id, the text shown to the user and the accepted mark,
 * each sent as a string.
 */
@ApiSerializable
data class UserConsentInfo(
    val accepted: String,
    val consentId: String,
    val text: String
)
