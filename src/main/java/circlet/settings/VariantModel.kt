/*
 * Declares an empty generic class with no members or state.
 */
package circlet.settings

class VariantModel<T>
