/*
 * True only when every flag is true; an empty list gives true.
 */
package circlet.android.ui.projects.dashboard

internal object AllWidgetsLoadedCombiner : (List<Boolean>) -> Boolean {
    override fun invoke(list: List<Boolean>): Boolean = list.all { it }
}
