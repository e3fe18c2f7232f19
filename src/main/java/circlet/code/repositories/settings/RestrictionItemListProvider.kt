/*
 * An empty marker interface that declares no members for implementers.
 */
package circlet.code.repositories.settings

interface RestrictionItemListProvider
