package circlet.client.api

import circlet.platform.api.Arena

/**
 * Arena of plain automation parameters.
 */
object PlainParameterArena : Arena<PlainParameterRecord> {
    override val prefix: String
        get() = "plain-param"
}
