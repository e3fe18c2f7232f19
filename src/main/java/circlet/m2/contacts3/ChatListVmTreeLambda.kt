/*
 * Defines a function object taking an XTrackableLifetimed and returning Unit, with a protected
 * constructor.
 */
package circlet.m2.contacts3

import runtime.reactive.XTrackableLifetimed

internal class ChatListVmTreeLambda protected constructor() : Function1<XTrackableLifetimed, Unit> {
    override fun invoke(p1: XTrackableLifetimed) {
        throw null!!
    }

   }
