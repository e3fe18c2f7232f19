package circlet.meetings.vm

import circlet.platform.api.Ref

class TeamsOnStartLambda : (Ref<*>) -> Any? {
    /**
     * Maps a team reference to its id.
     */
    override fun invoke(p1: Ref<*>) = p1.id
}
