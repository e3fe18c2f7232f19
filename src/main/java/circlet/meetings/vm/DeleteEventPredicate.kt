/*
 * Deletes the occurrence for a ref; a null ref does nothing.
 */
package circlet.meetings.vm

import circlet.platform.api.Ref

operator fun DeleteEventPredicate.invoke(ref : Ref<*>?) {
    if (ref != null) {
        deleteOccurrence(ref)
    }
}
