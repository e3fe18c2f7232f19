/*
 * Three orderings for app lists: by name in either direction, or by last edited.
 */
package circlet.client.api.apps

enum class AppsOrdering {
    NAME_A_TO_Z,
    NAME_Z_TO_A,
    LAST_EDITED;
    companion object
}
