package circlet.permissions.appAuth

import runtime.reactive.VMBase

/**
 * Нужен чтобы показать кол-во требуемых прав
 * */
class RequiredRightsCountVm : VMBase() {
}
