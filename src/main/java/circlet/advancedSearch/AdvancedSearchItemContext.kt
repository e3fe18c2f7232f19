/*
 * Holds the context passed to every mapper factory. It has no properties.
 */
package circlet.advancedSearch

class AdvancedSearchItemContext()
