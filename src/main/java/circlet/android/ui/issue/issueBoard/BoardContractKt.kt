package circlet.android.ui.issue.issueBoard
