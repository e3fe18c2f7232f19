/*
 * Builds the public ordering from two private comparators. Each one passes to the next only when
 * its own result is zero.
 */
package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemWithSubscore
import runtime.matchers.flipBit30

/**
 * The sort key is the value flipBit30 returns, not the raw weight.
 */
private val weightComparator = compareByDescending<GotoItem> { it.weight.flipBit30() }

private val subscoreComparator = Comparator<GotoItem> { o1, o2 ->
    val fzcResult = weightComparator.compare(o1, o2)

    if (fzcResult == 0) {
        // The arguments are reversed so that the larger subscore sorts first. Details that are not
        // GotoItemWithSubscore count as 0.
        compareValues(
            (o2.details as? GotoItemWithSubscore)?.getSubscore() ?: 0L,
            (o1.details as? GotoItemWithSubscore)?.getSubscore() ?: 0L
        )
    } else {
        fzcResult
    }
}

// Highest weight first, then highest subscore, then by text.
val comparator = Comparator<GotoItem> { o1, o2 ->
    val fzcResult = subscoreComparator.compare(o1, o2)

    if (fzcResult == 0) {
        compareValues(o1.text, o2.text)
    } else {
        fzcResult
    }
}
