/*
 * Builds the user/ contact key from a profile's username, resolving a profile ref first when given
 * one.
 */
package circlet.m2.contacts.type

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

fun TD_MemberProfile.toUserKey() = "user/${username}"

fun Ref<TD_MemberProfile>.refToUserKey(): String {
    val profile = resolveOrThrow()
    return profile.toUserKey()
}
