/*
 * Popup view model that implements PopupVM without any state or behavior of its own.
 */
package runtime.x.primitives

class PopupVMImpl : PopupVM
