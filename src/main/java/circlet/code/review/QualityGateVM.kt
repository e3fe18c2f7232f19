package circlet.code.review

import runtime.reactive.LifetimedLoadingProperty

interface QualityGateVM {
    val violations: ArrayList<*>
    val restrictions: ArrayList<*>
    val restrictionResolver: RestrictionItemResolverImpl
    /**
     * Null when the gate status is not yet known.
     */
    val gateStatus: Boolean?
    val loadingStatusProperty: LifetimedLoadingProperty<Boolean>
}
