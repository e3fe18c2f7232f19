package circlet.client.api.mc

@MCMarkerLegacy
class MC_ACCESSORIZED_TEXT : MC_TEXT_BASE {

    /**
     * Protected, so the base starts with markdown off and no accessory, style or size.
     */
    protected constructor() : super(false, null, null, null)
}
