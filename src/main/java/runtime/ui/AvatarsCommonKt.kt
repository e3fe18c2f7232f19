package runtime.ui
