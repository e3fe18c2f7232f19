/*
 * Function object that expands a file line range into an insertion-ordered set holding each line
 * it covers.
 */
package circlet.code

import java.util.LinkedHashSet
import kotlin.jvm.internal.Lambda

internal class FileLineRangeToSet : Lambda<LinkedHashSet<Int>>(1), Function1<FileLineRange, LinkedHashSet<Int>> {
    override fun invoke(from: FileLineRange): LinkedHashSet<Int> {
        return LinkedHashSet<Int>(from.range.toList())
    }
}
