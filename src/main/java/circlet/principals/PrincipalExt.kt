/*
 * Derives display text and typed details from a principal by switching on its details subtype and
 * resolving the referenced user or app, and builds a user principal from a profile reference.
 */
package circlet.principals

import circlet.applications.displayName
import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.formatName
import circlet.client.api.getNameForLanguage
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

fun CPrincipal.displayName(flags: Int): String {
    // Only bit 2 of flags is read: set picks the formatted full name, clear picks the short form
    // below.
    val full: Boolean? = if ((flags and 2) != 0) true else null

    // Details of any other subtype give null, which falls back to the principal's own name.
    return when (val p = details) {
        is CUserPrincipalDetails -> {
            val user = p.user.resolveOrThrow()
            val baseName = user.getNameForLanguage(null)
            // The short form keeps the first name and last initial, so first name A and last name
            // Bee give "A B"; if either name is empty, the other is used alone.
            if (full == true) {
                formatName(baseName)
            } else if (baseName.firstName != "" && baseName.lastName != "") {
                "${baseName.firstName} ${baseName.lastName.take(1)}"
            } else if (baseName.firstName != "") {
                baseName.firstName
            } else {
                baseName.lastName
            }
        }
        is CApplicationPrincipalDetails -> p.app.resolveOrThrow().displayName()
        is CBuiltInServicePrincipalDetails -> p.name
        is CUserWithEmailPrincipalDetails -> p.name
        else -> null
    } ?: name
}

fun CPrincipal.isUser(userId: String) = details is CUserPrincipalDetails && details.user.id == userId

fun CPrincipal.getApplication(): ES_App? = (details as? CApplicationPrincipalDetails)?.app?.resolveOrThrow()

fun CPrincipal.getUserProfile(): TD_MemberProfile? = (details as? CUserPrincipalDetails)?.user?.resolveOrThrow()

fun Ref<TD_MemberProfile>.fromMemberProfile(): CPrincipal {
    val user = resolveOrThrow()
    val details = CUserPrincipalDetails(this)
    return CPrincipal(user.username, details)
}

fun CPrincipal.displayNameFor(me: String): String {
    // Flags 3 has bit 2 set, so any other user is shown in full form.
    return if (isUser(me)) "You" else displayName(3)
}
