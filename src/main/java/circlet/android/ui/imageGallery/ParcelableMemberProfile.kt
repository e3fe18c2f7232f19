/*
 * Carries a member profile's fields as a Parcelable. @Parcelize generates the parcel code, and the
 * avatar, picture and external fields may be null.
 */
package circlet.android.ui.imageGallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParcelableMemberProfile(
    val id: String,
    val username: String,
    val firstName: String,
    val lastName: String,
    val speaksEnglish: Boolean,
    val smallAvatar: String?,
    val avatar: String?,
    val profilePicture: String?,
    val archived: Boolean,
    val notAMember: Boolean,
    val external: Boolean?,
    val arenaId: String
) : Parcelable
