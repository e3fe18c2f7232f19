/*
 * Single-value filter on one subscriber principal, under the key "subscriber" and labelled
 * "Subscriber". Its companion holds fixed "Nobody" values: a member profile built from the literal
 * "no_subscribers", and a principal named "Nobody".
 */
package circlet.planning.filters

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import libraries.coroutines.extra.Lifetime

class SubscriberIssueFilterVm(
    lifetime: Lifetime,
    principal: CPrincipal?,
    project: ProjectIdentifier.Id
) : SingleValueIssueFilterVm<CPrincipal>(lifetime, "subscriber", "Subscriber", principal) {
    companion object {
        /**
         * Profile whose first name is "Nobody" and whose last name is empty; all other arguments
         * are fixed literals.
         */
        val nobody = TD_MemberProfile(
            "no_subscribers",
            "Nobody",
            TD_ProfileName(
                firstName = "Nobody",
                lastName = ""
            ),
            true,
            null,
            null,
            null,
            emptyList(),
            false,
            false,
            false,
            null,
            null,
            external = null
        )

        val nobodyPrincipal = CPrincipal("Nobody", null)
    }
}
