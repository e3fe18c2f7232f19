package circlet.platform.api.oauth

/**
 * Holds the payload text as given; nothing here parses it.
 */
class JWTPayload(
    val payload: String
)
