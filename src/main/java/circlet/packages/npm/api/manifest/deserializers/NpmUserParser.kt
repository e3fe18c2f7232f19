/*
 * Shares one compiled pattern that splits a person string into name, email and url.
 */
package circlet.packages.npm.api.manifest.deserializers

import kotlin.text.Regex

object NpmUserParser {
    val userRegex = Regex("^(?<name>[^<(]+)(\\s+<(?<email>[^>]+)>)?(\\s+\\((?<url>[^\\)]+)\\))?\$")
}
