/*
 * Serializable extension record of TD_MemberProfile with nullable personal fields, of which only
 * about has a default (null); temporaryId and archived are fixed at null and false.
 */
package circlet.client.api

import circlet.common.people.Gender
import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileSensitiveDataRecord(

        override val id: String,

        val name: String?,

        val avatarCrop: AvatarCropSquare?,

        val gender: Gender?,

        val birthday: KotlinXDate?,

        override val arenaId: String,

        val about: String? = null

) : ExtRecord<TD_MemberProfile> {

    /**
     * Birthday-only shortcut: name, avatarCrop and gender become null, about keeps its default
     * null, and arenaId is set to ProfileSensitiveDataArena's prefix instead of a passed-in value.
     */
    constructor(id: String, birthday: KotlinXDate) : this(id, null, null, null, birthday, ProfileSensitiveDataArena.prefix)

    override val temporaryId: String?
        get() = null

    override val archived: Boolean
        get() = false

}
