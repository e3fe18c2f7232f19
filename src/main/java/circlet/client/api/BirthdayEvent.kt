/*
 * Pairs a member profile, as TD_MemberWithTeam, with that member's birthday date.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

data class BirthdayEvent(
    val profile: TD_MemberWithTeam,
    val birthday: KotlinXDate,
)
