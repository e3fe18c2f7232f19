/*
 * Four alignment values with a name lookup filled from values() when the companion object
 * initialises.
 */
package circlet.client.api.richText

enum class RtTextAlign {
    left,
    center,
    right,
    justify;

    companion object {
        private val byName = mutableMapOf<String, RtTextAlign>()

        init {
            RtTextAlign.values().forEach {
                byName[it.name] = it
            }
        }

        /**
         * Exact, case-sensitive match, so "Center" or unknown text returns null.
         */
        fun fromName(value: String): RtTextAlign? = byName[value]
    }
}
