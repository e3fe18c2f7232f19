package circlet.android.ui.common.markdown
