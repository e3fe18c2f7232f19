/*
 * Holds a fixed placeholder profile offered beside real members.
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName

object ProfilePicker {
    /**
     * ProfilePickerListFilter inserts this entry, id "-1", when includeNotMe is set.
     */
    val notMeProfile = TD_MemberProfile(
        "-1",
        "Not me",
        TD_ProfileName("Not", "me"),
        true,
        null,
        null,
        null,
        emptyList(),
        false,
        false,
        null,
        null,
        null
    )
}
