/*
 * Marker type for whatever supplies items to the remind-me view.
 */
package circlet.todo.remind

interface RemindMeItemsProvider
