/*
 * Turns a reaction name into the text reaction(name) scheduled, as a private function object.
 */
package runtime.reactive

private object ScheduledReactionMessage : (String) -> String {
    override fun invoke(reactionName: String): String = "reaction($reactionName) scheduled"
}
