@file:JvmName("AbsenceKt")

package circlet.client.api

import circlet.platform.api.today

/**
 * Both bounds are inclusive: an absence is active on its since and till days.
 */
public fun AbsenceRecord.isActive(): Boolean {
    return today().let { dt ->
        dt.compareTo(since) >= 0 && dt.compareTo(till) <= 0
    }
}

/**
 * Active now or later: the absence has not ended before today (its till day is inclusive).
 */
public fun AbsenceRecord.isGoingToBeActive(): Boolean = today().compareTo(till) <= 0
