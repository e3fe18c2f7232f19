/*
 * Declares CompositeClassScanner as a ClassScanner implementation with no members of its own.
 */
package runtime.container

class CompositeClassScanner : ClassScanner
