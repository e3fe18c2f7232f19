/*
 * Models a code challenge as either an S256 string or a plain string.
 */
package circlet.platform.api.oauth

sealed class CodeChallenge {
    data class S256(val challenge: String) : CodeChallenge()
    data class Plain(val challenge: String) : CodeChallenge()

    companion object
}
