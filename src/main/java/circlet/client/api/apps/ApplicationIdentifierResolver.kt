/*
 * Parses the string form of an ApplicationIdentifier back into the matching case.
 */
package circlet.client.api.apps

object ApplicationIdentifierResolver {
    private val idPrefix = "id:"
    private val clientIdPrefix = "clientId:"

    fun resolve(id: String): ApplicationIdentifier {
        // Compared ignoring case, so ME and Me also map to the Me object.
        if ("me".equals(id, ignoreCase = true)) return ApplicationIdentifier.Me
        // Prefix matching ignores case. For example, CLIENTID:abc gives ClientId("abc"), with the
        // prefix length cut off.
        if (id.startsWith(clientIdPrefix, ignoreCase = true)) {
            return ApplicationIdentifier.ClientId(id.substring(clientIdPrefix.length))
        }
        if (id.startsWith(idPrefix, ignoreCase = true)) {
            return ApplicationIdentifier.Id(id.substring(idPrefix.length))
        }
        // A string with no known prefix is taken as a raw id, so abc becomes Id("abc").
        return ApplicationIdentifier.Id(id)
    }
}
