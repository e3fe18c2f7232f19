/*
 * Turns a reaction name into the text reaction(name) invoked by scheduler.
 */
package runtime.reactive

private object TriggeredReactionMessage : (String) -> String {
    override fun invoke(reactionName: String): String = "reaction($reactionName) invoked by scheduler"
}
