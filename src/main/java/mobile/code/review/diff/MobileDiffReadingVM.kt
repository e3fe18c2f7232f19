/*
 * Satisfies the review reading-state contract as a fixed no-op: nothing is tracked, every change
 * reports unread, and read updates are dropped.
 */
package mobile.code.review.diff

import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.ReviewChangeReadingState
import circlet.code.review.ReviewChangesReadingVM
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.RefComparableMapImpl
import runtime.reactive.immutable

class MobileDiffReadingVM<File> : ReviewChangesReadingVM<File> {
    /**
     * Always an empty map in an immutable property, so observers never receive changes.
     */
    override val readingStates: Property<RefComparableMap<ReviewChangeIdentifier, ReviewChangeReadingState>> =
        immutable(RefComparableMapImpl(emptyMap<ReviewChangeIdentifier, ReviewChangeReadingState>()))
    /**
     * Each call returns a fresh constant false property, whatever the ID.
     */
    override fun isChangeRead(id: File): Property<Boolean> = immutable(false)
    override fun toggleChangeRead(id: File) {}
    override fun setChangeRead(id: File, read: Boolean) {}
}
