package libraries.klogging

/**
 * Six levels declared in order NONE through TRACE, so ordinal comparisons follow that order.
 */
enum class KLoggingLevels {
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
}
