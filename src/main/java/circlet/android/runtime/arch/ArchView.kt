/*
 * Contract for views that render view models of type VM.
 */
package circlet.android.runtime.arch

interface ArchView<VM : ArchViewModel> {
    fun showViewModel(viewModel: VM)
}
