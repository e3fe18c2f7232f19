/*
 * Carries conversion settings, here fixed to empty unfurl and alias maps and non-strict mode.
 */
package circlet.collab.model

import circlet.platform.api.Unfurl

class RtConversionContext {
    val unfurls: Map<String, Unfurl> = mapOf()
    val aliases: Map<String, String> = mapOf()
    val strict: Boolean = false
}
