package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Board IDs are marked sensitive, as are all the ID columns in this package.
 */
internal fun MetricsEvent.addBoardId() {
    longColumn("boardId", description = "Board ID", sensitive = true)
}

internal fun MetricsEvent.addSprintId() {
    longColumn("sprintId", description = "Sprint ID", sensitive = true)
}

/**
 * The caller supplies the pattern that constrains which swimlane key strings are accepted.
 */
internal fun MetricsEvent.addSwimlaneKey(pattern: SwimlaneKeyFieldNamePattern) {
    stringColumnWithPattern(
        name = "swimlaneKey",
        description = "Swimlane ID",
        pattern = pattern,
        sensitive = true,
    )
}
