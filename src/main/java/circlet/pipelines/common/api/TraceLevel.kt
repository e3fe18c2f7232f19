/*
 * Trace severity levels declared from TRACE up to ERROR, implementing OrderedEnum.
 */
package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

public enum class TraceLevel : OrderedEnum {
    TRACE,
    INFO,
    WARN,
    ERROR
}
