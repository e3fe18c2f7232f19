/*
 * Builds sample bottom-sheet menus for a sandbox screen. On each click the listener picks a layout
 * by its fixed variant and asks the supplied createButtonsList callback for each section's items.
 * It joins those lists with dividers or a leading header and shows the result using the hosting
 * fragment's context.
 */
package circlet.android.ui.internal

import android.view.View
import circlet.android.ui.bottomSheet.showItemsBottomSheetDefaultMode
import circlet.android.ui.chat.utils.MenuItem

class SandboxButtonsClickListener(
    val fragment: SandboxCommonComponentsFragment,
    val createButtonsList: (header: String, count: Int) -> List<MenuItem>,
    val variant: Int
) : View.OnClickListener {

    /**
     * The view argument is ignored and only variant decides the menu, so one listener behaves the
     * same for any button it is attached to.
     */
    override fun onClick(view: View?) {
        when (variant) {
            // Variant 0 gives three sections of three items each, joined by
            // MenuItem.Divider(true), so the sheet gets 9 items plus 2 dividers.
            0 -> { // all sections
                showItemsBottomSheetDefaultMode(
                    context = fragment.requireContext(),
                    items = createButtonsList(
                        "Section 1",
                        3,
                    ) + MenuItem.Divider(true) +
                            createButtonsList(
                                "Section 2",
                                3
                            ) + MenuItem.Divider(true) + createButtonsList(
                        "Section 3",
                        3
                    )
                )
            }
            // Variant 1 gives a header item followed by one four-item section, with no divider.
            1 -> { // header section
                showItemsBottomSheetDefaultMode(
                    context = fragment.requireContext(),
                    items = listOf(MenuItem.Header("Title", "Subtitle", "10.12.2021")) + createButtonsList(
                        "Section 1",
                        4
                    ),
                )
            }
            else -> { // all sections with header
                // Any other variant gives a header, then three ten-item sections separated by
                // Divider(false), for 1 + 30 + 2 = 33 list entries.
                showItemsBottomSheetDefaultMode(
                    context = fragment.requireContext(),
                    items = listOf(MenuItem.Header("Title", "Subtitle", "10.12.2021")) +
                            createButtonsList(
                                "Section 1",
                                10
                            ) +
                            MenuItem.Divider(false) + createButtonsList(
                        "Section 2",
                        10
                    ) +
                            MenuItem.Divider(false) + createButtonsList(
                        "Section 3",
                        10
                    )
                )
            }
        }
    }
}
