package circlet.android.ui.imageGallery

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName

/**
 * Round trip is lossy: the empty language list is filled in here because the parcelable form
 * does not carry it.
 */
fun ParcelableMemberProfile.toMemberProfile(): TD_MemberProfile {
    return TD_MemberProfile(
        id,
        username,
        TD_ProfileName(firstName, lastName),
        speaksEnglish,
        smallAvatar,
        avatar,
        profilePicture,
        emptyList(),
        archived = archived,
        notAMember = notAMember,
        external = external,
        arenaId = arenaId
    )
}

/**
 * Only the fields needed to rebuild the profile are copied; converting back yields an empty
 * language list instead of the original.
 */
fun TD_MemberProfile.toParcelableMemberProfile(): ParcelableMemberProfile {
    return ParcelableMemberProfile(
        id,
        username,
        name.firstName,
        name.lastName,
        speaksEnglish,
        smallAvatar,
        avatar,
        archived = archived,
        notAMember = notAMember,
        profilePicture = profilePicture,
        external = external,
        arenaId = arenaId
    )
}
