/*
 * Classifies a bound line-range pair as modified, filtered-modified or conflict.
 */
package circlet.code.repositories.diff.sideBySide

enum class BindingType { MODIFIED, FILTERED_MODIFIED, CONFLICT }
