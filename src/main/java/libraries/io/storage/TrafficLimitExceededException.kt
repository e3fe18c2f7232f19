/*
 * Exception subclass with no message, cause or fields; callers can tell it apart only by its type.
 */
package libraries.io.storage

class TrafficLimitExceededException : Exception()
