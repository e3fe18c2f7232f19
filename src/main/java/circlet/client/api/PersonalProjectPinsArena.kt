package circlet.client.api

import circlet.platform.api.PersonalArena

/**
 * Arena of a member's own project pins.
 */
object PersonalProjectPinsArena : PersonalArena<PersonalProjectPinsRecord> {
    override val prefix: String
        get() = "personal-prj-pins"
}
