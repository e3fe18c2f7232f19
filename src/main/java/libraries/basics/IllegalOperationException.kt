/*
 * Subclasses Throwable directly, so catching Exception will not catch this error.
 */
package libraries.basics

class IllegalOperationException : Throwable()
