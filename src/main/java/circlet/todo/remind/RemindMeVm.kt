/*
 * Remind-me view model type, with an empty companion available for extensions.
 */
package circlet.todo.remind

interface RemindMeVm {
    companion object
}
