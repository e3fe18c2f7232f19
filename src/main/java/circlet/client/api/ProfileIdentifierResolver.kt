/*
 * Parses a profile string into a ProfileIdentifier. It tests for me or my first, then the username
 * prefix, then the id prefix, and otherwise treats the whole string as an id.
 */
package circlet.client.api

public object ProfileIdentifierResolver {
    public val usernamePrefix: String = "username:"
    public val idPrefix: String = "id:"

    public fun parse(profileAsString: String): ProfileIdentifier  = when {
            profileAsString.equals("me", ignoreCase = true)
            || profileAsString.equals("my", ignoreCase = true) -> ProfileIdentifier.Me
            // The match ignores case, so "USERNAME:ann" gives Username("ann").
            profileAsString.startsWith(usernamePrefix, ignoreCase = true)
            -> ProfileIdentifier.Username(profileAsString.substring(usernamePrefix.length))
            profileAsString.startsWith(idPrefix, ignoreCase = true)
            -> ProfileIdentifier.Id(profileAsString.substring(idPrefix.length))
            else -> ProfileIdentifier.Id(profileAsString)
        }

}
