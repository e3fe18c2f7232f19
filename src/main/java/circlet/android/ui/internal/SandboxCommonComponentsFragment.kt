/*
 * A fragment fills a layout of shared UI components with fixed sample content so they can be
 * viewed side by side. onCreateView inflates the binding and keeps it until onDestroyView clears
 * it. In between, onViewCreated sets up the expandable texts and three menu-button triggers. The
 * rest waits for the presenter: when it renders an InitView model, the meeting status icons,
 * status selectors, composite avatars and tag lists are filled, with images loaded through the
 * model's image loader under the model's lifetime. The presenter is created with this fragment as
 * its view and a navigation factory.
 */
package circlet.android.ui.internal

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.widgets.AvatarView
import circlet.android.runtime.widgets.expandEllisizedOnClick
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatContract.TodoTagState
import circlet.android.ui.chat.messageRender.common.ChatMessageTagsListView
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.MeetingStatusIcon
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.meeting.MeetingContract
import circlet.android.ui.meeting.MeetingStatusSelector
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.RecurrentModification
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentUiCommonBinding
import libraries.coroutines.extra.Lifetime

class SandboxCommonComponentsFragment : BaseFragment<SandboxCommonComponentsContract.Action, SandboxCommonComponentsContract.ViewModel>(), SandboxCommonComponentsContract.View {
    /**
     * Holds the inflated layout only while the view exists. It is set in onCreateView and nulled
     * in onDestroyView, so the !! uses in onViewCreated rely on running between those two calls.
     */
    private var binding: FragmentUiCommonBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FragmentUiCommonBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These views are looked up by id from the root view rather than through the binding.
        // requireView() succeeds here because onCreateView has already returned that root.
        val mainText = requireView().findViewById<TextView>(R.id.main_text)
        val secondaryText = requireView().findViewById<TextView>(R.id.secondary_text)
        val tertiaryText = requireView().findViewById<TextView>(R.id.tertiary_text)

        // All three texts are capped at two lines while their samples grow from a short phrase to
        // a long paragraph, so the same click-to-expand handler is applied to texts of very
        // different lengths.
        mainText.maxLines = 2
        secondaryText.maxLines = 2
        tertiaryText.maxLines = 2

        mainText.text = "Lorem Ipsum is simply dummy text"
        secondaryText.text = "Lorem Ipsum is simply dummy text of the printing and typesetting"
        tertiaryText.text = "Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the industry's standard dummy text ever since the 1500s, when an unknown printer took a galley of type and scrambled it to make a type specimen book. It has survived not only five centuries, but also the leap into electronic typesetting, remaining essentially unchanged. It was popularised in the 1960s with the release of Letraset sheets containing Lorem Ipsum passages, and more recently with desktop publishing software like Aldus PageMaker including versions of Lorem Ipsum."
        mainText.expandEllisizedOnClick()
        secondaryText.expandEllisizedOnClick()
        tertiaryText.expandEllisizedOnClick()


        // Local helper that builds a button with no icon and its name as the title. On click, on
        // the UI action thread, it shows a short toast with that same name.
        fun createButton(name: String): MenuItem.Button {
            return MenuItem.Button(
                    icon = null,
                    title = name,
                    clickListener = ActionThread.UI to {
                        Toast.makeText(context, name, Toast.LENGTH_SHORT).show()
                    }
            )
        }

        // Produces count buttons titled "prefix: n" for n from 1 to count; for prefix "A" and
        // count 3 that gives "A: 1", "A: 2", "A: 3". A count of zero or less gives an empty list,
        // because the range 1..count is then empty.
        fun createButtonsList(prefix: String, count: Int) = (1..count).map {
            createButton("$prefix: $it")
        }

        // Each of the three triggers gets its own listener sharing this fragment and the list
        // factory; only the last argument, 0, 1 or 2, differs between them.
        binding!!.buttons.setOnClickListener(SandboxButtonsClickListener(this, ::createButtonsList, 0))
        binding!!.buttonsIcon.setOnClickListener(SandboxButtonsClickListener(this, ::createButtonsList, 1))
        binding!!.buttonsNoIcon.setOnClickListener(SandboxButtonsClickListener(this, ::createButtonsList, 2))
    }

    /**
     * Everything is set up in one pass, inside the InitView branch, using that model's lifetime
     * and image loader.
     */
    override fun renderViewModel(model: SandboxCommonComponentsContract.ViewModel) {
        when (model) {
            is SandboxCommonComponentsContract.ViewModel.InitView -> {
                // The four organizer-style icons take fixed types, ExternalUser or Team, and need
                // nothing from the model.
                requireView().findViewById<MeetingStatusIcon>(R.id.org_icon_going).setType(
                        MeetingStatusIcon.Type.ExternalUser()
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.org_icon_not_going).setType(
                        MeetingStatusIcon.Type.ExternalUser()
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.org_icon_team_icon_not_going).setType(
                        MeetingStatusIcon.Type.Team
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.org_icon_team_icon).setType(
                        MeetingStatusIcon.Type.Team
                )

                // The user icons are all built from bob and differ only in the status passed.
                // Their images go through model.imageLoader and are tied to model.lifetime.
                requireView().findViewById<MeetingStatusIcon>(R.id.going_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.GOING, model.imageLoader, model.lifetime, noImages = false)
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.not_going_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.NOT_GOING, model.imageLoader, model.lifetime, noImages = false)
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.not_sure_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.NOT_SURE, model.imageLoader, model.lifetime, noImages = false)
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.undefined_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.UNDEFINED, model.imageLoader, model.lifetime, noImages = false)
                )
                // The required and optional icons are identical (GOING): the icon has no optional
                // form here, so both show the same.
                requireView().findViewById<MeetingStatusIcon>(R.id.required_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.GOING, model.imageLoader, model.lifetime, noImages = false)
                )
                requireView().findViewById<MeetingStatusIcon>(R.id.optional_icon).setType(
                        bob.toUserStatusIcon(MeetingStatusIcon.Status.GOING, model.imageLoader, model.lifetime, noImages = false)
                )

                // There is one selector per starting status, NOT_GOING, NOT_SURE and GOING, and
                // initStatusSelector wires each one so it reacts to its own changes.
                initStatusSelector(
                        EventParticipationStatus.NOT_GOING,
                        requireView().findViewById<MeetingStatusSelector>(R.id.status_selector_not_going)
                )
                initStatusSelector(
                        EventParticipationStatus.NOT_SURE,
                        requireView().findViewById<MeetingStatusSelector>(R.id.status_selector_not_sure)
                )
                initStatusSelector(
                        EventParticipationStatus.GOING,
                        requireView().findViewById<MeetingStatusSelector>(R.id.status_selector_going)
                )

                // Six avatars, avatar_0 to avatar_5, show composite pictures built from a growing
                // number of profiles.
                val avatar1 = requireView().findViewById<AvatarView>(R.id.avatar_0)
                val avatar2 = requireView().findViewById<AvatarView>(R.id.avatar_1)
                val avatar3 = requireView().findViewById<AvatarView>(R.id.avatar_2)
                val avatar4 = requireView().findViewById<AvatarView>(R.id.avatar_3)
                val avatar5 = requireView().findViewById<AvatarView>(R.id.avatar_4)
                val avatar6 = requireView().findViewById<AvatarView>(R.id.avatar_5)

                // This avatar gets an empty profile list with the marker turned on; it is the only
                // avatar whose showMarker is set here.
                avatar1.setAsCompositePicture(
                        model.lifetime,
                        emptyList(),
                        null,
                        model.imageLoader
                )
                avatar1.showMarker = true

                // users is mapped to profiles and cut with take, so avatars 2 to 5 get 1, 2, 3 and
                // 4 profiles. If users has fewer entries, take returns all of them; for example,
                // take(4) on a two-item list yields two.
                avatar2.setAsCompositePicture(
                        model.lifetime,
                        users.map { it.toMemberProfile() }.take(1),
                        null,
                        model.imageLoader
                )

                avatar3.setAsCompositePicture(
                        model.lifetime,
                        users.map { it.toMemberProfile() }.take(2),
                        null,
                        model.imageLoader
                )
                avatar4.setAsCompositePicture(
                        model.lifetime,
                        users.map { it.toMemberProfile() }.take(3),
                        null,
                        model.imageLoader
                )
                avatar5.setAsCompositePicture(
                        model.lifetime,
                        users.map { it.toMemberProfile() }.take(4),
                        null,
                        model.imageLoader
                )
                // This avatar has the same four profiles as avatar5, but with bob's profile as the
                // third argument instead of null, so the two can be compared.
                avatar6.setAsCompositePicture(
                        model.lifetime,
                        users.map { it.toMemberProfile() }.take(4),
                        bob.toMemberProfile(),
                        model.imageLoader
                )

                val tagView1 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_0)
                val tagView2 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_1)
                val tagView3 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_2)
                val tagView4 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_3)
                val tagView5 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_4)
                val tagView6 = requireView().findViewById<ChatMessageTagsListView>(R.id.tag_view_5)

                // Three sample issue tags are reused by tagView3, tagView5 and tagView6; each
                // carries its own id and color.
                val testTag1 = ChatContract.IssueTag("0", Color.RED, "Issue-1", "Issue-1", "Project1", false)
                val testTag2 = ChatContract.IssueTag("1", Color.BLUE, "Issue-2", "Issue-2", "Project1", false)
                val testTag3 = ChatContract.IssueTag("3", Color.GREEN, "Issue-3", "Issue-3", "Project1", false)

                // Tag previews are static, so they are bound to the eternal lifetime
                tagView1.setData(Lifetime.Eternal, true, TodoTagState.NONE, emptyList(), null, false, emptyList())
                tagView2.setData(Lifetime.Eternal, false, TodoTagState.OPEN, emptyList(), null, false, emptyList())
                tagView3.setData(Lifetime.Eternal, false, TodoTagState.NONE, listOf(testTag1), null, false, emptyList())
                // This list builds its two tags inline instead of reusing the shared samples.
                tagView4.setData(
                        Lifetime.Eternal,
                        false,
                        TodoTagState.NONE,
                        listOf(
                                ChatContract.IssueTag("0", Color.RED, "Issue-1", "Issue-1", "project1", false),
                                ChatContract.IssueTag("1", Color.BLUE, "Issue-2", "Issue-2", "project1", false)
                        ),
                        null,
                        false,
                        emptyList()
                )
                tagView5.setData(
                        Lifetime.Eternal,
                        false,
                        TodoTagState.NONE,
                        listOf(testTag1, testTag2, testTag3),
                        null,
                        false,
                        emptyList()
                )
                // Same three tags as tagView5, but with true and OPEN, so this list combines every
                // setting shown above.
                tagView6.setData(
                        Lifetime.Eternal,
                        true,
                        TodoTagState.OPEN,
                        listOf(testTag1, testTag2, testTag3),
                        null,
                        false,
                        emptyList()
                )
            }
        }
    }

    /**
     * The fragment can outlive its view, so dropping the binding here stops it from holding the
     * destroyed view hierarchy. A later onCreateView sets a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The presenter gets this fragment as its view and a lambda that forwards its two arguments to
     * createNavigation.
     */
    override fun createPresenter(): BasePresenter<SandboxCommonComponentsContract.Action, SandboxCommonComponentsContract.ViewModel> =
            SandboxCommonComponentsPresenter(this, { u, p -> createNavigation(u, p) })

    companion object {
        // Lives in the companion because it uses only its arguments; renderViewModel calls it once
        // per selector. It sets an editable starting status offering All, Me and SinceMe, then
        // installs the change listener below, and both uses share the one rm list.
        private fun initStatusSelector(status: EventParticipationStatus, statusSelector: MeetingStatusSelector) {
            val rm = listOf(
                    RecurrentModification.All,
                    RecurrentModification.Me,
                    RecurrentModification.SinceMe
            )

            statusSelector.setStatus(MeetingContract.ViewModel.ParticipationStatus(
                    editable = true,
                    status = status,
                    availableNotifications = rm
            ))

            // The lambda's status shadows the parameter, so the newly chosen status is applied.
            // editable stays true, and the recurrentRsvp argument is not used, so the options
            // never change from rm.
            statusSelector.changeStatusListener = { status, recurrentRsvp ->
                statusSelector.setStatus(MeetingContract.ViewModel.ParticipationStatus(
                        editable = true,
                        status = status,
                        availableNotifications = rm
                ))
            }
        }
    }
}
