package runtime.reactive

class ManualCellImpl<TValue>(val onChange: () -> Unit, val cell: CellMutableProperty<TValue>) :
  ManualCell<TValue> {
  val value: TValue get() = cell.value
  /** The backing cell, for readers that track it as a property. */
  val model: CellMutableProperty<TValue> get() = cell
  fun notifyChanged() = onChange()
  /**
   * Registers the backing cell with the tracker so readers are notified via notifyChanged.
   */
  fun track() {
    CellTracker.reportDependency(cell)
  }

}
