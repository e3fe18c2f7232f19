/*
 * Lists worker history events (lock, unlock and automatic update) as an ordered enum.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class WorkerHistoryEventType : OrderedEnum {
    LOCK,
    UNLOCK,
    AUTOMATIC_UPDATE
}
