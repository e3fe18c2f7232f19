/*
 * Carries no message or cause, so callers can tell this exception apart only by its type.
 */
package libraries.io.storage

public class PayloadTooLargeException: Exception()
