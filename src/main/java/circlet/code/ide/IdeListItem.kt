/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package circlet.code.ide

class IdeListItem
