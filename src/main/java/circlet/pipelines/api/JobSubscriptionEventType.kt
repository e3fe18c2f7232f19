/*
 * Event types ranging from none through failed-only to all finished.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class JobSubscriptionEventType : OrderedEnum {
    NONE,
    ONLY_FAILED,
    ALL_FINISHED
}
