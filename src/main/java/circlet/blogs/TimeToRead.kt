package circlet.blogs

import kotlin.math.max
import kotlin.math.round

/**
 * Estimates reading minutes at 200 words per minute, never less than 1.
 */
fun timeToRead(content: String): Int =
    with(content.split(" ")) {
        // Words are counted by splitting on single spaces, so repeated spaces add empty words. For
        // example, 500 words gives 2.5, which round (ties to even) gives as 2.
        max(1, round(size / 200.0).toInt())
    }
