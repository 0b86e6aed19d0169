/*
 * Wraps the gold-toast layout: inflate() builds the view tree and bind() wraps its root. The
 * constructor looks up the three child views once by id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.legado.app.R;

/** Binds the reader_get_gold_toast_view layout: the gold toast that slides in. */
public final class ReaderGetGoldToastViewBinding implements ViewBinding {
  /**
   * The inflated root; bind() casts it, so the layout's root must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout getGoldLlt;
  @NonNull
  public final TextView goldNumTv;
  @NonNull
  public final TextView message;

  /**
   * Each field is found once by findViewById under the root. Nothing is checked, so an id the
   * layout lacks leaves its field null.
   */
  private ReaderGetGoldToastViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.getGoldLlt = rootView.findViewById(R.id.get_gold_llt);
    this.goldNumTv = rootView.findViewById(R.id.gold_num_tv);
    this.message = rootView.findViewById(R.id.message);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderGetGoldToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderGetGoldToastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params for the root; it is attached below when asked, and a
    // null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.reader_get_gold_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderGetGoldToastViewBinding bind(@NonNull View rootView) {
    // Does no lookups of its own; the constructor does them all.
    return new ReaderGetGoldToastViewBinding((FrameLayout) rootView);
  }
}
