/*
 * Lists the sort orders for checklist listings such as listChecklists: UPDATED, TITLE or
 * FAV_TITLE.
 */
package circlet.planning

enum class ChecklistSorting {
    UPDATED,
    TITLE,
    FAV_TITLE;
}
