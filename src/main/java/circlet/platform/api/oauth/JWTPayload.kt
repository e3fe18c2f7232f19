package circlet.platform.api.oauth

/**
 * The claims read from a token's payload: the subject ("sub") is the user's id.
 */
class JWTPayload(
    val userId: String
)
