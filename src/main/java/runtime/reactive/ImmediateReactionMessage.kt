/*
 * Turns a reaction name into the text reaction(name) invoked immediately, as a private function
 * object.
 */
package runtime.reactive

private object ImmediateReactionMessage : (String) -> String {
    override fun invoke(reactionName: String): String = "reaction($reactionName) invoked immediately"
}
