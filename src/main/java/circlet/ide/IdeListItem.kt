/*
 * Declares a class with no members; OnlineIde keeps a list of these as items.
 */
package circlet.ide

class IdeListItem
