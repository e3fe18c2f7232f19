/*
 * Markers sort by their pair's first number, then by its second. Comparing a marker whose pair is
 * unset throws.
 */
package runtime.html.code

internal class Marker : Comparable<Marker> {
	private lateinit var pair: Pair<Int, Int>

	override fun compareTo(other: Marker): Int =
			compareValuesBy(this, other, { it.pair.first }, { it.pair.second })

	companion object
}
