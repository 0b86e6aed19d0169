/*
 * Wraps the chapter-end layout with its ImageView, TextView and inner LinearLayout. Unlike the
 * other bindings, it has only the three-argument inflate and no bind(), so it can only be built
 * from a fresh inflation.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.legado.app.R;

/** Binds the reader_view_chapter_receive_gold_coins layout: the chapter-end banner and VIP row. */
public final class ReaderViewChapterReceiveGoldCoinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chapterRed;
  @NonNull
  public final TextView chapterVip;
  @NonNull
  public final LinearLayout llVip;

  /**
   * Each child is found once by id; a missing id leaves its field null.
   */
  private ReaderViewChapterReceiveGoldCoinsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.chapterRed = rootView.findViewById(R.id.chapter_red);
    this.chapterVip = rootView.findViewById(R.id.chapter_vip);
    this.llVip = rootView.findViewById(R.id.ll_vip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderViewChapterReceiveGoldCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root keeps layout params from the parent; it is added by
    // hand below, and a null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.reader_view_chapter_receive_gold_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Builds directly, without a bind step; the root must be a LinearLayout or the cast throws.
    return new ReaderViewChapterReceiveGoldCoinsBinding((LinearLayout) root);
  }
}
