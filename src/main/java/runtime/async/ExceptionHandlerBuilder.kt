/*
 * Declares an empty class with no members, state or behaviour.
 */
package runtime.async

class ExceptionHandlerBuilder
