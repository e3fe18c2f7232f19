/*
 * Builds and matches inline icon tags. iconTag(5) yields ":ic_local5:", which localIconRegex
 * captures as "5".
 */
package circlet.android.ui.common.markdown

@Suppress("ClassNaming")
internal class LocalIconMarkdown {
    companion object {
        val localIconRegex = Regex(":" + "ic_local" + "([a-z0-9+\\-_]+)" + ":")

        fun iconTag(icId: Int): String {
            return ":" + "ic_local" + icId + ":"
        }
    }
}
