/*
 * Two-argument function object taking a lifetimed owner and a member profile passed as me,
 * returning no value.
 */
package circlet.m2.contacts2

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed

internal class ContactContextLambda : (Lifetimed, TD_MemberProfile) -> Any? {
    override fun invoke(lifetimed: Lifetimed, me: TD_MemberProfile) {
        TODO()
    }
}
