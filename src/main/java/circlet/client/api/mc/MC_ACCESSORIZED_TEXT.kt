package circlet.client.api.mc

@MCMarkerLegacy
class MC_ACCESSORIZED_TEXT : MC_TEXT_BASE {

    /**
     * Protected, so the base starts with markdown off, empty content and no style or size.
     */
    protected constructor() : super(false, "", null, null)
}
