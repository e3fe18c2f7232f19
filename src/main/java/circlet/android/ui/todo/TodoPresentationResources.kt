/*
 * Carries one link colour value, stored as a String.
 */
package circlet.android.ui.todo

data class TodoPresentationResources(
    val linkColor: String
)
