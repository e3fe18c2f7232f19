package circlet.client.api

import circlet.platform.api.Arena

/**
 * Arena of chat polls.
 */
object PollArena : Arena<PollRecord> {
    override val prefix: String
        get() = "polls"
}
