package circlet.android.ui.documents.checklists
