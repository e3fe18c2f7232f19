/*
 * Implements a seven-argument function that takes a Lifetimed, the email addresses, several
 * optional lists and an optional string, and returns a list.
 */
package circlet.profile

import libraries.coroutines.extra.Lifetimed

class ProfileEmailsVmEmailVms :
    Function7<Lifetimed, List<String>, List<Any?>?, List<Any?>?, List<Any?>?, String?, List<Any?>?, List<Any?>> {
    /**
     * The result is built with map, so it has exactly as many entries as emailAddresses; an empty
     * address list gives an empty result and the lambda never runs.
     */
    override fun invoke(
        p1: Lifetimed,
        emailAddresses: List<String>,
        p3: List<Any?>?,
        p4: List<Any?>?,
        p5: List<Any?>?,
        p6: String?,
        p7: List<Any?>?
    ): List<Any?> {
        // one entry per email address
        return emailAddresses.map { TODO() }
    }
}
