/*
 * Levels a logger can be set to, from ALL through OFF.
 */
package circlet.platform.api.logging

enum class LoggingLevel {
    ALL, TRACE, DEBUG, INFO, WARN, ERROR, OFF
}
