package circlet.planning.metrics

import circlet.platform.metrics.product.MetricsEvent

/**
 * Board IDs (the metrics API has no sensitive flag to mark ID columns with).
 */
internal fun MetricsEvent.addBoardId() {
    longColumn("boardId", description = "Board ID")
}

internal fun MetricsEvent.addSprintId() {
    longColumn("sprintId", description = "Sprint ID")
}

/**
 * The caller supplies the pattern that constrains which swimlane key strings are accepted.
 */
internal fun MetricsEvent.addSwimlaneKey(pattern: SwimlaneKeyFieldNamePattern) {
    stringColumnWithPattern(
        name = "swimlaneKey",
        description = "Swimlane ID",
        pattern = pattern,
    )
}
