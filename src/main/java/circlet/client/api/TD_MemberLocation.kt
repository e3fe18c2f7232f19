/*
 * Holds one assignment of a member to a location over an optional since–till date range, with an
 * archived flag and no equals override.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref

class TD_MemberLocation(
    val id: String,
    val location: Ref<TD_Location>,
    val locations: List<Ref<TD_LocationMapPoint>>?,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val member: Ref<TD_MemberProfile>,
    val archived: Boolean
) {
    /**
     * Prints only the ids of the member and location references and leaves out the locations list.
     */
    override fun toString(): String =
        "id=${id}, since=${since}, till=${till}, archived=${archived}, member=${member.id}, location=${location.id}"
}
