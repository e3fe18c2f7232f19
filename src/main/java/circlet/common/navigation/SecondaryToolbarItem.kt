/*
 * Items of the secondary toolbar: search, to-do and create.
 */
package circlet.common.navigation

enum class SecondaryToolbarItem {
    SEARCH, TODO, CREATE
}
