/*
 * Implements the message editing view model interface with one lifetime member.
 */
package circlet.m2.message

import circlet.m2.M2MessageEditingVm
import libraries.coroutines.extra.Lifetime

class PostponedMessageEditing : M2MessageEditingVm {
    override val lifetime: Lifetime
        get() = TODO()
}
