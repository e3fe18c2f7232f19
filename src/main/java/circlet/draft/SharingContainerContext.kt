/*
 * An empty class with no fields or methods, carrying no state.
 */
package circlet.draft

class SharingContainerContext
