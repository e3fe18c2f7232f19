/*
 * Converts a principal to a PrincipalIn by the type of its details, or returns null when no
 * variant fits.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier

fun CPrincipal.toPrincipalIn(): PrincipalIn? {
    // Copying details into a local val lets the when smart-cast it in each branch.
    val details = details
    return when (details) {
        is CUserPrincipalDetails -> PrincipalIn.Profile(details.user.getRefProfileIdentifier())
        is CApplicationPrincipalDetails -> PrincipalIn.Application(ApplicationIdentifier.Id(details.app.id))
        is CBuiltInServicePrincipalDetails -> details.key?.let { PrincipalIn.BuiltIn(it) }
        else -> null
    }
}
