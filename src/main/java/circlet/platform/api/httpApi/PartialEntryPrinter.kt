/*
 * Prints a partial entry as its bare name; full inclusion is the only case handled and adds
 * nothing after the name.
 */
package circlet.platform.api.httpApi

internal object PartialEntryPrinter : (HA_PartialEntry) -> String {
    override fun invoke(entry: HA_PartialEntry): String {
        val partialAnnotation = when (entry.childPartial) {
            HA_Partial.FullInclusion -> ""
            else                     -> throw NoWhenBranchMatchedException()
        }

        return "${entry.name}$partialAnnotation"
    }
}
