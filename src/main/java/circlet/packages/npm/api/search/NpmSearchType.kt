/*
 * The three operators, AND, NOT and OR, a search value's type may hold.
 */
package circlet.packages.npm.api.search

enum class NpmSearchType {
    AND,
    NOT,
    OR
}
