/*
 * Empty holder with a private constructor; it defines no navigation actions.
 */
package circlet.android.ui.checklists

class ChecklistFragmentDirections private constructor() {
    companion object {
    }
}
