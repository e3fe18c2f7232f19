/*
 * A route result describing a contact: key, title, avatar, subtitle, open flag.
 */
package circlet.m2.contacts2

import runtime.routing.RouteResult

interface ContactStateRequest : RouteResult {
    val key: NonBlankString?

    val title: String?

    val isOpen: Boolean

    val avatarUrl: String?

    val subtitle: String?
}
