/*
 * Scopes that Everyone's presentationFor turns into "Everyone" or "All committers".
 */
package circlet.code.repositories.settings

enum class RestrictionItemScope {
    COMMITTERS,
    EVERYONE;
}
