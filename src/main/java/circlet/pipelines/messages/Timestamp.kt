package circlet.pipelines.messages

/**
 * The time of a log line, in milliseconds since the epoch.
 */
@JvmInline
value class Timestamp(val value: Long)
