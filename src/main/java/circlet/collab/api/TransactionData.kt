/*
 * Wraps transaction steps as (step, author) string pairs and prints them as a step count followed
 * by one line per step.
 */
package circlet.collab.api

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
public class TransactionData(
    public val steps: Array<Pair<String, String>>, // <step, author>
) {
    override fun toString(): String =
        "${steps.size} step(s)" +
        if (steps.isEmpty()) ""
        else "\n" + steps.joinToString("\n") { (step, author) -> "$step, author=$author" }
}
