/*
 * Presenter for the file document screen that hands the view and navigation factory to
 * BasePresenter, with null as the third argument. Both onSubscribe and handleAction are empty, so
 * subscribing sets nothing up and every dispatched action is ignored.
 */
package circlet.android.ui.documents.files

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class FileDocumentPresenter constructor(
  fragmentView: FileDocumentContract.View,
  navigationFactory: (userSession: UserSession, workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>)
  -> Navigation
) : BasePresenter<FileDocumentContract.Action, FileDocumentContract.ViewModel>(
  fragmentView,
  navigationFactory,
  null) {
  /**
   * viewModelProperty is left untouched here, so this presenter publishes no view model.
   */
  override suspend fun onSubscribe(
    viewLifetime: LifetimeSource,
    userSession: UserSession,
    viewModelProperty: PropertyImpl<ActiveWorkspaceAccess?>,
    navigation: Navigation,
  ): Unit {
  }

  override suspend fun handleAction(
    viewLifetime: Lifetime,
    userSession: UserSession,
    navigator: Navigation,
    action: FileDocumentContract.Action,
  ) {
  }

}
