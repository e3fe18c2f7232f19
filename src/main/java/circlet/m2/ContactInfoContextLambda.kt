/*
 * Implements the function type from a Lifetimed and a TD_MemberProfile to a ContactInfoContext as
 * a private class in this package.
 */
package circlet.m2

import circlet.client.api.ContactInfoContext
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed

private class ContactInfoContextLambda : (Lifetimed, TD_MemberProfile) -> ContactInfoContext {
    // This mapping always fails.
    public override fun invoke(lifetimed: Lifetimed, profile: TD_MemberProfile): ContactInfoContext {
        throw NullPointerException()
    }
}
