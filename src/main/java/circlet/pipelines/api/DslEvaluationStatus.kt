/*
 * Lists the three states a DSL evaluation can be in: processing, succeeded or failed.
 */
package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

enum class DslEvaluationStatus : OrderedEnum {
    PROCESSING,
    SUCCEEDED,
    FAILED,
}
