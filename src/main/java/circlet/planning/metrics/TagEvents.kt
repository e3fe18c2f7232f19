/*
 * Declares the tag metrics group with create, edit and delete events. Each event object's init
 * attaches project and tag ID columns when the object is first accessed.
 */
package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.addProjectIdColumn

object TagEvents : MetricsEventGroup("tags", "Tag events") {
    object Create : MetricsEvent(
        group = TagEvents,
        name = "create-tag",
        description = "Create new tag",
    ) {
        init {
            addProjectIdColumn()
            addTagId()
            // Only creation records depth, as a plain int column rather than the counter columns
            // used for card field counts.
            intColumn("planningTagDepth", "Depth of the tag")
        }
    }

    object Edit : MetricsEvent(
        group = TagEvents,
        name = "edit-tag",
        description = "Edit an existing tag",
    ) {
        init {
            addProjectIdColumn()
            addTagId()
        }
    }

    object Delete : MetricsEvent(
        group = TagEvents,
        name = "delete-tag",
        description = "Delete a tag",
    ) {
        init {
            addProjectIdColumn()
            addTagId()
        }
    }
}
