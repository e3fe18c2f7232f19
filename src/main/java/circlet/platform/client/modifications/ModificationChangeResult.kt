/*
 * The outcome of merging or rewriting a modification: keep it, drop it, or replace it with value.
 */
package circlet.platform.client.modifications

sealed class ModificationChangeResult<ModificationT> {
    class Unchanged<ModificationT> : ModificationChangeResult<ModificationT>()
    class Removed<ModificationT> : ModificationChangeResult<ModificationT>()
    class Changed<ModificationT>(val value: ModificationT) : ModificationChangeResult<ModificationT>()
}
