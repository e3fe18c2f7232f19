package circlet.android.ui.imageGallery

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName

/**
 * Round trip is lossy: the empty list and null personalCredit are filled in here because the
 * parcelable form does not carry those fields.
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
        personalCredit = null,
        external = external,
        arenaId = arenaId
    )
}

/**
 * Only the fields needed to rebuild the profile are copied; converting back yields an empty list
 * and null personalCredit instead of the originals.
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
