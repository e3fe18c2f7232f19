/*
 * Mapper taking a lifetime and an optional string and returning an optional string.
 */
package mobile.meetings

import libraries.coroutines.extra.Lifetimed

private class EventLinkMapper : Function2<Lifetimed, String?, String?> {
    override fun invoke(lifetime: Lifetimed, value: String?): String? {
        TODO()
    }
}
