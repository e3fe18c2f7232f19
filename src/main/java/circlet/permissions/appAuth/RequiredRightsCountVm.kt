package circlet.permissions.appAuth

import runtime.reactive.VMBase
import runtime.reactive.VMCtx

/**
 * Нужен чтобы показать кол-во требуемых прав
 * */
class RequiredRightsCountVm(ctx: VMCtx) : VMBase(ctx) {
}
