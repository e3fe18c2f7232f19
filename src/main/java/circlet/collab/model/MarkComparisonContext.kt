/*
 * Internal class with no members or constructor parameters, so it holds no state.
 */
package circlet.collab.model

internal class MarkComparisonContext
