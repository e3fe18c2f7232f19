/*
 * Defines an exception with no message, cause or fields beyond what Exception provides.
 */
package runtime.container

class InvalidDependencyArityException : Exception()
