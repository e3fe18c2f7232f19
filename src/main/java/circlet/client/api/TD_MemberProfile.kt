/*
 * Serializable member profile record in which the arena id doubles as the type name and archiving
 * is reported as deletion. Equality and hashing are written by hand over a chosen subset of the
 * fields.
 */
package circlet.client.api

import circlet.client.api.fields.AExtendedEntityRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class TD_MemberProfile(
    override val id: String,
    val username: String,
    val name: TD_ProfileName,
    val speaksEnglish: Boolean,
    val smallAvatar: String?,
    val avatar: String?,
    val profilePicture: String?,
    val languages: List<TD_ProfileLanguage>,
    override val archived: Boolean,
    val notAMember: Boolean,
    val suspended: Boolean? = false,
    val suspendedAt: KotlinXDateTime? = null,
    val joined: KotlinXDate? = null,
    val leftAt: KotlinXDateTime? = null,
    val external: Boolean? = null,
    val externalLight: Boolean? = null,
    override val arenaId: String = PeopleArena.prefix
) : AExtendedEntityRecord {

    /**
     * arenaId defaults to PeopleArena.prefix, so profiles built without an arena id all report
     * that type name.
     */
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = null
    /**
     * There is no separate deletion flag; deletion is the archived flag.
     */
    override val isDeleted: Boolean get() = archived

    // Equality ignores the suspension and external flags and the arena id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass here, so the method returns false rather than
        // throwing.
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail, because the class check above has already matched.
        other as TD_MemberProfile

        if (id != other.id) return false
        if (username != other.username) return false
        if (name != other.name) return false
        if (speaksEnglish != other.speaksEnglish) return false
        if (smallAvatar != other.smallAvatar) return false
        if (avatar != other.avatar) return false
        if (profilePicture != other.profilePicture) return false
        // Lists compare element by element with TD_ProfileLanguage equality, so the same languages
        // in a different order make the profiles unequal.
        if (languages != other.languages) return false
        if (archived != other.archived) return false
        if (notAMember != other.notAMember) return false
        if (joined != other.joined) return false
        if (leftAt != other.leftAt) return false

        return true
    }

    /**
     * Hashes exactly the twelve fields that equals checks, in the same order, which keeps equal
     * profiles at equal hashes. A field added to one method must be added to the other. Null
     * nullable fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + speaksEnglish.hashCode()
        result = 31 * result + (smallAvatar?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + languages.hashCode()
        result = 31 * result + archived.hashCode()
        result = 31 * result + notAMember.hashCode()
        result = 31 * result + (joined?.hashCode() ?: 0)
        result = 31 * result + (leftAt?.hashCode() ?: 0)
        return result
    }
}
