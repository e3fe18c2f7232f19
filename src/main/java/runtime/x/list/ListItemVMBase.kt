/*
 * Holds the string key by which currentItemVMBinding matches view models to items.
 */
package runtime.x.list

interface ListItemVMBase {

    val key: String

}
