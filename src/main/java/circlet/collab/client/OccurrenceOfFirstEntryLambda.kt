/*
 * Function object rendering an integer range via toString, such as 0..4.
 */
package circlet.collab.client

import kotlin.ranges.IntRange

private class OccurrenceOfFirstEntryLambda : (IntRange) -> String {
  override operator fun invoke(it: IntRange) = it.toString()
}
