/*
 * Defines a checked-style exception that only carries a message string to its Exception
 * superclass.
 */
package runtime.container

class ContainerConsistencyException(message: String) : Exception(message)
