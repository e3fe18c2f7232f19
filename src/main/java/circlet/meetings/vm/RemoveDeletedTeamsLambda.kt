/*
 * Function object that maps a Ref of any type to its id.
 */
package circlet.meetings.vm

import circlet.platform.api.Ref

class RemoveDeletedTeamsLambda : (Ref<*>) -> Any? {
    override fun invoke(p1: Ref<*>) = p1.id
}
