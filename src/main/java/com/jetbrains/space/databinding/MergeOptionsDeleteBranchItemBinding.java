package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MergeOptionsDeleteBranchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox toggle;

  @NonNull
  public final TextView branchName;

  /**
   * The parameter order differs from the field order: check box, branchName, then root. Callers must
   * pass the root last.
   */
  public MergeOptionsDeleteBranchItemBinding(@NonNull CheckBox toggle, @NonNull TextView branchName,
      @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.toggle = toggle;
    this.branchName = branchName;
  }

  /**
   * Returns the root layout passed to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
