/*
 * A function from PublicationDetails to Nothing. Its invoke matches the argument's runtime class
 * in an empty when, then throws NullPointerException, so it never returns.
 */
package circlet.draft

import circlet.client.api.PublicationDetails

internal class DraftPublicationsVMImpl1 : Function1<PublicationDetails, Nothing> {
    override fun invoke(p1: PublicationDetails): Nothing {
        when (p1::class) {
        }
        throw NullPointerException()
    }
}
