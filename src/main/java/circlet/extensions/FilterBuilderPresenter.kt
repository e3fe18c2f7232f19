package circlet.extensions

/** This interface does not have any methods. */
interface FilterBuilderPresenter
