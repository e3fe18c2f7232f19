/*
 * Sealed result of a user token request: an issued token or a consent requirement.
 */
package circlet.client.api.apps

sealed class IssueUserTokenResult {

    class UserTokenIssued(val value: String) : IssueUserTokenResult()

    class UserConsentRequired(val value: String) : IssueUserTokenResult()
}
