/*
 * Identity predicate that passes a view-permitted flag through unchanged, so only true matches.
 */
package circlet.m2.channel

object ViewPermittedPredicate : (Boolean) -> Boolean {
    override fun invoke(viewPermitted: Boolean): Boolean = viewPermitted
}
