/*
 * Turns any enum constant into its declared name, as a function value.
 */
package circlet.platform.metrics.product

class EnumNameLambda : (Enum<*>) -> String {
    override fun invoke(e: Enum<*>): String {
        return e.name
    }

}
