/*
 * Declares ConstructorBinding as an empty class with no constructor parameters or members.
 */
package runtime.container

class ConstructorBinding
