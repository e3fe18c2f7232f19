package circlet.permissions.permTokens

import runtime.reactive.VMBase

/**
 * Shared base for the new and existing token view models.
 */
abstract class PermanentTokenVM : VMBase() {

}
