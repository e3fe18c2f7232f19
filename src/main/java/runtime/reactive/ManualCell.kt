package runtime.reactive

/**
 * manual cell is cell that fire change only on [ManualCellImpl.notifyChanged]
 * */
interface ManualCell<T>: XTrackableValue<T>
