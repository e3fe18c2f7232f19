/*
 * Mock users for sandbox screens, plus converters that turn a user into a member profile or a
 * meeting status icon; the icon converter builds its profile through the profile converter.
 */
package circlet.android.ui.internal

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.MeetingStatusIcon
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime

val bob: MockUser = MockUser(
    "wZYP40oBFOb",
    "Bob",
    "Anderson",
    "wZYP40oBFOb",
    "wZYP40oBFOb",
    "wZYP40oBFOb",
    "Bob.Anderson"
)
val users = listOf(
    MockUser("22cf6h1vE1Sq", "Sam", "Carter", "C7jhF0sVtpG", "1wkJ90XHeri", "Wf0Wz0Ny5xE", "Sam.Carter"),
    MockUser("4HF94J3TJb9D", "Dana", "Fisher", "2kWrmT2jdjl2", "11bIrH1bsc9e", "3SBcuH3TcK3J", "Dana.Fisher"),
    MockUser("10rMDD16t71U", "Leo", "Morgan", "172Q5u1twzSZ", "3fyxuq4QSy64", "4akh273rohIx", "Leo.Morgan"),
    MockUser("8o2M51Aldoy", "Nina", "Parker", "3vn9Ni3fn9Kn", "1Huc3C0w4KoO", "2vHd7Y3ZnaUu", "Nina.Parker")
)

/**
 * Copies the id, username and three image ids, while the name, language list and every flag are
 * fixed values, so all mock users share one name and language.
 */
fun MockUser.toMemberProfile() = TD_MemberProfile(
    id = id,
    username = userName,
    name = TD_ProfileName("a", "b"),
    speaksEnglish = false,
    smallAvatar = smallAvatarId,
    avatar = avatarId,
    profilePicture = profilePictureId,
    languages = listOf(TD_ProfileLanguage(TD_ProfileName("a", "b"), Ref("", ""), "ru")),
    archived = false,
    notAMember = false,
    suspended = false,
    external = false
)

/**
 * When noImages is true, the avatar id is swapped for an empty string, but the profile built by
 * toMemberProfile still carries the real image ids.
 */
fun MockUser.toUserStatusIcon(
    status: MeetingStatusIcon.Status,
    loader: ImageLoader,
    lt: Lifetime,
    noImages: Boolean
) = MeetingStatusIcon.Type.User(
    status,
    if (noImages) "" else avatarId,
    toMemberProfile(),
    loader,
    lt
)
