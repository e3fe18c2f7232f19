/*
 * Generic interface that extends ReadOnlyCurrentItem with the same item type and adds no members.
 */
package runtime.x.primitives

interface CurrentItem<TItem> : ReadOnlyCurrentItem<TItem>
