/*
 * Review list orders: by creation or last update, each descending or ascending.
 */
package circlet.code.api

enum class ReviewSorting {
    CreatedAtDesc, CreatedAtAsc, LastUpdatedDesc, LastUpdatedAsc;
}
