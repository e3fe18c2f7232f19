/*
 * Always-enabled arena for language records under the prefix "lang".
 */
package circlet.client.api

import circlet.platform.api.Arena

object LanguageArena : Arena<TD_Language> {
    val enabled: Boolean = true
    override val prefix: String = "lang"
}
