/*
 * Treats every pair of markers as equal, so a stable sort keeps their order.
 */
package runtime.html.code

internal class RenderLineWithMarkersSortedBy1<T> : Comparator<Marker> {
	override fun compare(marker1: Marker, marker2: Marker) = compareValues(0, 0)
}
