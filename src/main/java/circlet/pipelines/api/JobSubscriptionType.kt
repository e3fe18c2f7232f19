/*
 * Chooses between subscribing to all finished runs or failed ones.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class JobSubscriptionType : OrderedEnum {
    ALL_FINISHED,
    FAILED
}
