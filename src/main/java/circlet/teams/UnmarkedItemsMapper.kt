/*
 * Keeps only the UnmarkedMapItem entries of a map item list, in their input order; an empty input
 * gives an empty list.
 */
package circlet.teams

import libraries.coroutines.extra.Lifetimed

class UnmarkedItemsMapper : (Lifetimed, List<MapItem>) -> List<UnmarkedMapItem> {
    override fun invoke(lt: Lifetimed, its: List<MapItem>): List<UnmarkedMapItem> {
        return its.filterIsInstance<UnmarkedMapItem>()
    }
}
