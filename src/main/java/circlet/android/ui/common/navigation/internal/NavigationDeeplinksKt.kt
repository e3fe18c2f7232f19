package circlet.android.ui.common.navigation.internal
