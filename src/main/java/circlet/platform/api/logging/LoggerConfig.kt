package circlet.platform.api.logging

import circlet.platform.api.Api

import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Excluded from API flag tracking checks.
 */
@IgnoreTrackingInApiFlagTest
interface LoggerConfig : Api {
    /**
     * Untyped payload; callers must cast to the type they expect.
     */
    val value: Any?

    /**
     * Applies [settings] to the loggers that they name.
     */
    suspend fun set(settings: List<LoggerSetting>)
}
