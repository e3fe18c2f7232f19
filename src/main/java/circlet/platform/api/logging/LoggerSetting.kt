/*
 * Describes one logger's level and on or off state, with hand-written equality, hashing and text
 * built from all four properties.
 */
package circlet.platform.api.logging

class LoggerSetting(
    val logger: String,
    val level: LoggingLevel,
    val enabled: Boolean,
    val enabledUntil: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggerSetting) return false

        if (logger != other.logger) return false
        if (level != other.level) return false
        if (enabled != other.enabled) return false
        if (enabledUntil != other.enabledUntil) return false

        return true
    }

    /**
     * Mixes the fields with the usual multiply-by-31 scheme; enabled counts as 1 or 0 and a null
     * enabledUntil as 0, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = logger.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (enabledUntil?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoggerSetting(logger=$logger, level=$level, enabled=$enabled, enabledUntil=$enabledUntil)"
    }
}
