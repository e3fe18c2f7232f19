/*
 * Gathers the two suggested-edit rights, creating and moderating, into one array.
 */
package circlet.code.api

import circlet.common.permissions.Right

val rights: Array<Right> = arrayOf(
    CreateSuggestedEdit,
    ModerateSuggestedEdit
)
