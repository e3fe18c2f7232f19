/*
 * Throwable subclass with no message or cause, built from Throwable's no-argument constructor.
 */
package runtime.exceptions

class FailureException : Throwable()
