package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Declaration order defines the ordering, so new values go only at the end.
 */
enum class SnapshotState : OrderedEnum {
    /*
    The order of enum values is significant
     */
    UNKNOWN,
    PENDING,
    COMPLETED,
    ERROR;

    /**
     * Empty companion kept as a hook for extension functions.
     */
    companion object
}
