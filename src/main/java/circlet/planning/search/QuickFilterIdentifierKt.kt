/*
 * Holds an empty class that declares no members, constructors or state.
 */
package circlet.planning.search

class QuickFilterIdentifierKt {
}
