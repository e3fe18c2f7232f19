/*
 * Builds one DiscussionLineRange for each selection and each non-draft discussion, holding the
 * tracked range and lines plus either the selection or the discussion's filePath, and returns them
 * as one list. A null allSelections adds no entries.
 */
package circlet.code.review.discussions

import runtime.reactive.RefComparableListImpl
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.property.map
import runtime.reactive.toRefComparableList

object highlightedRanges {
    operator fun invoke(lifetime: XTrackableLifetimed): RefComparableListImpl<DiscussionLineRange> {
        // Discussions whose draftState reads true are left out, and each kept one gets a type that
        // follows isHighlighted through highlightedOverlayType; selections keep their own type
        // property.
        val discussionRanges = lifetime.read(list).filter { !lifetime.read(it.draftState) }
            .map { vm ->
                DiscussionLineRange(
                    lifetime.read(vm.range),
                    lifetime.read(vm.lines),
                    draftVm = null,
                    discussionVm = vm.filePath,
                    active = vm.isActive,
                    type = lifetime.map(vm.isHighlighted, highlightedOverlayType::invoke)
                )
            }
        // Selections come first, discussions after them
        return lifetime.read(allSelections).orEmpty()
            .map { vm ->
                DiscussionLineRange(
                    lifetime.read(vm.range),
                    lifetime.read(vm.lines),
                    draftVm = vm,
                    discussionVm = null,
                    active = vm.isActive,
                    type = vm.type
                )
            }
            .plus(discussionRanges)
            .toRefComparableList()
    }
}
