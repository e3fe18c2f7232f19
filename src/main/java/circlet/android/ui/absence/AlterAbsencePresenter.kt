/*
 * Drives the absence editor by choosing between adding and editing and building an
 * AlterAbsencesVM. It translates that model's reactive properties into contract ViewModel messages
 * and applies incoming actions back to it. onSubscribe first reports loading and the mode. In edit
 * mode it waits until the member's absence list contains the edited absence before creating the
 * model; in add mode it creates one at once. createVm wires subscriptions only after reasons
 * become available, then ends the loading state, and the viewModel and locationsByName fields are
 * shared with onAction.
 */
package circlet.android.ui.absence

import circlet.absences.AlterAbsenceMode
import circlet.absences.AlterAbsencesVM
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.teamdir.MemberProfileViewModel
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_Location
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.teams.formatCompressedPath
import kotlinx.datetime.toJavaLocalDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.reactive.whenFirstTrue

class AlterAbsencePresenter(
    view: AlterAbsenceContract.View,
    createNavigation: (session: UserSession, activeWorkspaceAccessProp: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val absenceId: String?
) : BasePresenter<AlterAbsenceContract.Action, AlterAbsenceContract.ViewModel>(view, createNavigation, null), AlterAbsenceContract.Presenter {

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, activeWorkspaceAccessProp: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        registerViewModel(AlterAbsenceContract.ViewModel.ConnectivityViewProgress(true))
        // A non-null absenceId means edit mode, null means add mode.
        registerViewModel(AlterAbsenceContract.ViewModel.Mode(if (absenceId != null) AlterAbsenceMode.EDIT else AlterAbsenceMode.ADD))

        val workspace = session.workspace
        val client = workspace.client

        if (absenceId != null) {
            val book = workspace.statusProperty.value
            // The view model is created only once, for the first update that contains the edited absence
            var _loaded = false
            // Subscribes to the profile's absences for the presenter's lifetime. An update without
            // the edited absence leaves _loaded false, so a later update can still create the view
            // model.
            MemberProfileViewModel(Ref(book.id, book.arenaId, client.arena), client, presenterContext!!, lifetime).absences.forEach(lifetime) { view ->
                view?.let { absencesViewModel ->
                    if (!_loaded) {
                        // singleOrNull yields null both when no absence has the id and when
                        // several do; either case only logs a warning.
                        absencesViewModel.absences.singleOrNull { it.id == absenceId }?.let { absenceItem ->
                            _loaded = true
                            absenceItem.resolveOrThrow().let { absence ->
                                createVm(lifetime, client, session, absence)

                            }
                        } ?: logger.warn { "can't find absence $absenceId" }
                    }
                }
            }
        } else {
            createVm(lifetime, client, session, null)
        }
    }

    fun createVm(
        lifetime: Lifetime,
        client: KCircletClient,
        session: UserSession,
        absence: AbsenceRecord?
    ) {
        // Kept so values already entered survive when a new view model replaces an earlier one.
        val previousModel = viewModel
        val vm = AlterAbsencesVM(
            lifetime,
            client,
            session.workspaceUrl,
            absence
        )
        viewModel = vm

        // Everything below waits until the model first reports that reasons are available, so the
        // form is not rendered before then.
        vm.hasReasonsRef.whenFirstTrue(lifetime) {

            // Carry the values entered so far over from the replaced view model
            previousModel?.let { previousModel ->
                vm.available.value = previousModel.available.value
                vm.description.value = previousModel.description.value
                vm.startDate.value = previousModel.startDate.value
                vm.endDate.value = previousModel.endDate.value

                // The reason is re-applied through selectReason by its id rather than copied as a
                // reference.
                previousModel.selectedReasonRef.value?.id?.let {
                    vm.selectReason(it)
                }

                vm.locations.selectedLocation.value = previousModel.locations.selectedLocation.value
            }

            // Each date change is sent both as the raw value, used to seed the picker, and as
            // English text from dateFormatter.
            vm.startDate.forEach(lifetime) { offset ->
                val text = dateFormatter.format(offset.localDate.toJavaLocalDate())
                registerViewModel(
                    AlterAbsenceContract.ViewModel.StartDate(
                        value = offset,
                        presentation = text
                    )
                )
            }
            vm.endDate.forEach(lifetime) { offset ->
                val text = dateFormatter.format(offset.localDate.toJavaLocalDate())
                registerViewModel(
                    AlterAbsenceContract.ViewModel.EndDate(
                        value = offset,
                        presentation = text
                    )
                )
            }

            // The description is sent once and not subscribed to; later text comes from the view
            // and is only stored.
            registerViewModel(AlterAbsenceContract.ViewModel.Description(value = vm.description.value.orEmpty()))

            vm.available.forEach(lifetime) { available ->
                registerViewModel(AlterAbsenceContract.ViewModel.Available(available))
            }

            // A change to either the selection or the list triggers one rebuild after the debounce
            // of 100 settles. For example, selecting r2 in [r1, r2] yields rows flagged false and
            // true.
            merge(
                vm.selectedReasonRef,
                vm.reasonsRef
            ).debounceDefault(100).forEach(lifetime) {
                // Both values are read fresh from the properties rather than from the merged
                // event.
                val selectedReason = vm.selectedReasonRef.value?.id

                val reasons = vm.reasonsRef.value
                    .map { item ->
                        AlterAbsenceContract.AbsenceReasonItem(
                            item,
                            item.id == selectedReason,
                            reasonId = item.id
                        )
                    }

                registerViewModel(AlterAbsenceContract.ViewModel.Reasons(reasons))
            }

            vm.locations.allLocations.forEach(lifetime) { result ->
                val locations = result.associateBy { it.formatCompressedPath() }
                // The map is replaced rather than merged, so SetLocation lookups only match names
                // in the latest list.
                locationsByName.clear()
                locationsByName.putAll(locations)
                registerViewModel(
                    AlterAbsenceContract.ViewModel.Locations(
                        values = locations.keys.toList().sorted(),
                        initial = vm.locations.selectedLocation.value?.formatCompressedPath()
                    )
                )
            }

            // Sent last, after every subscription above has been set up, which lets the controls
            // appear with their first values.
            registerViewModel(AlterAbsenceContract.ViewModel.ConnectivityViewProgress(false))
        }

        // Loading is started only after the wiring above has been registered.
        lifetime.launch(presenterContext!!) { vm.load() }
    }

    /**
     * Save and Delete wait for the model's result and report it as an AlterAbsenceResult. Every
     * action is ignored while no view model exists yet.
     */
    suspend fun onAction(action: AlterAbsenceContract.Action) {
        when (action) {
            AlterAbsenceContract.Action.Save -> {
                viewModel?.let { viewModel ->
                    viewModel.save().let { result ->
                        registerViewModel(
                            AlterAbsenceContract.ViewModel.AlterAbsenceResult(
                                result.message,
                                result.success
                            )
                        )
                    }
                }
            }
            AlterAbsenceContract.Action.Delete -> {
                viewModel?.let { viewModel ->
                    viewModel.delete().let { result ->
                        registerViewModel(
                            AlterAbsenceContract.ViewModel.AlterAbsenceResult(
                                result.message,
                                result.success
                            )
                        )
                    }
                }
            }
            is AlterAbsenceContract.Action.SetDescription -> viewModel?.description?.value = action.value
            is AlterAbsenceContract.Action.SetStartDate -> viewModel?.startDate?.value = action.value
            is AlterAbsenceContract.Action.SetEndDate -> viewModel?.endDate?.value = action.value
            is AlterAbsenceContract.Action.SetAvailable -> viewModel?.available?.value = action.value
            is AlterAbsenceContract.Action.SetReason -> viewModel?.selectReason(action.id)
            is AlterAbsenceContract.Action.SetLocation -> {
                // The view sends a display name; an empty or unknown name maps to null and so
                // clears the selected location.
                val location = locationsByName[action.value]
                viewModel?.locations?.selectedLocation?.value = location
            }
        }
    }

    /**
     * Null until createVm runs; replaced on each later call.
     */
    var viewModel: AlterAbsencesVM? = null

    /**
     * Maps display names to locations; refreshed on each location list update and read by
     * SetLocation.
     */
    val locationsByName = mutableMapOf<String, TD_Location>()

    /**
     * Every action is handled by onAction; the lifetime, session and navigation are not used.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: AlterAbsenceContract.Action) = onAction(action)


    companion object : KLogging()


}
