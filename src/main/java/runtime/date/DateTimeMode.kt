package runtime.date

enum class DateTimeMode {
    DEFAULT,
    TEXT,
    ABSOLUTE,
    TABLE,
    FULL,
    COMPACT;

    /**
     * Only DEFAULT and COMPACT get shortcuts because formatDateTime branches on them most.
     */
    val isDefault get() = this == DEFAULT
    val isCompact get() = this == COMPACT

    /** DEFAULT shows recent times relative to now. */
    val isRelative get() = this == DEFAULT
}
