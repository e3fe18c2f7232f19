/*
 * Declares the ComponentContainer interface, with no members shown here for implementers to
 * supply.
 */
package runtime.container

interface ComponentContainer
