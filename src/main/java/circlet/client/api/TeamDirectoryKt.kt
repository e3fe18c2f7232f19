/*
 * Extension helpers for team directory profiles and date ranges. They build display names by
 * language, joining first and last names and optionally adding " (me)". They also check whether
 * memberships, member locations and working-day spans cover now, today or a given date. Every
 * display-name helper ends in formatName, which drops an empty name part.
 */
@file:JvmName("TeamDirectoryKt")

package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.now
import circlet.platform.api.today

//region UTIL

val defaultSizes = arrayOf(1, 2, 3, 4, 5)

val TD_MemberProfile.id: ProfileIdentifier.Id get() = ProfileIdentifier.Id(id)
val Ref<TD_MemberProfile>.id: ProfileIdentifier.Id get() = ProfileIdentifier.Id(id)

fun TD_MemberProfile.getDisplayName(): String {
    return formatName(name)
}

fun TD_MemberProfile.getDisplayNameForLanguage(language: String?): String {
    return formatName(getNameForLanguage(language))
}

fun TD_MemberProfile.displayName(language: String? = null): String = getDisplayNameForLanguage(language)

fun TD_MemberProfile.getDisplayNameForMe(meId: String, language: String?): String {
    return "${getDisplayNameForLanguage(language)}${if (this.isMe(meId)) " (me)" else ""}"
}

fun TD_MemberProfile.isMe(meId: String): Boolean = id == meId

fun TD_MemberProfile.isRegularMember(): Boolean = !notAMember && !archived

fun TD_MemberProfile.getNameForLanguage(language: String?): TD_ProfileName {
    // Takes the first localized entry whose code equals language and falls back to the default
    // name. A null language matches only an entry whose code is null.
    val l = languages.find { l -> l.languageCode == language }
    return l?.name ?: name
}

fun formatName(name: TD_ProfileName): String {
    val first = name.firstName
    val last = name.lastName
    // Only the exact empty string counts as empty, so a blank part such as " " is kept. For
    // example, "Ann" and "" give "Ann", and two empty parts give "".
    val firstIsEmpty = first == ""
    val lastIsEmpty = last == ""
    return if (!firstIsEmpty && !lastIsEmpty) {
        "$first $last"
    } else if (firstIsEmpty) {
        last
    } else {
        first
    }
}

@JvmName("formatNameOf")
fun TD_ProfileName.formatName(): String = formatName(this)

/**
 * Unlike formatName, this always joins with a space, so an empty last name leaves a trailing
 * space, as in "Ann ".
 */
fun TD_ProfileName.getFullName() = "$firstName $lastName"

fun TD_Membership.isActive(): Boolean {
    // Both bounds are inclusive and a null bound is open. An activeSince equal to now still counts
    // as active, and so does an activeTill equal to now.
    val atDate = now()
    if (archived) return false

    activeSince?.let {
        if (it > atDate) {
            return false
        }
    }
    activeTill?.let {
        if (it < atDate) {
            return false
        }
    }
    return true
}

fun TD_MemberLocation.isActive(): Boolean {
    if (archived) return false

    since?.let {
        // Calls today() separately for each bound. A since or till equal to today still counts as
        // active.
        if (it > today()) {
            return false
        }
    }
    till?.let {
        if (it < today()) {
            return false
        }
    }
    return true
}

/**
 * Both ends are inclusive, and a null startDate or endDate leaves that side unbounded.
 */
fun TD_WorkingDays.isWithinPeriod(atDate: KotlinXDate): Boolean {
    startDate?.let {
        if (it > atDate) {
            return false
        }
    }
    endDate?.let {
        if (it < atDate) {
            return false
        }
    }
    return true
}

//endregion
