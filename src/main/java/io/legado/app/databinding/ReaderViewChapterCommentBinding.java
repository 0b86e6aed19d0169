/*
 * Wraps the chapter tip-and-vote layout. inflate() builds it and bind() wraps the root, and the
 * constructor finds both ShapeTextView buttons once by id. Nothing is checked, so a button whose
 * id the layout lacks is null in its field.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hjq.shape.view.ShapeTextView;
import io.legado.app.R;

/** Binds the reader_view_chapter_comment layout: the tip and vote buttons under a chapter. */
public final class ReaderViewChapterCommentBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind() casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView chapterReward;
  @NonNull
  public final ShapeTextView voteTicket;

  /**
   * Lookups run once here; the fields are final after that.
   */
  private ReaderViewChapterCommentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.chapterReward = rootView.findViewById(R.id.chapter_reward);
    this.voteTicket = rootView.findViewById(R.id.vote_ticket);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderViewChapterCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderViewChapterCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only gives the root its layout params; it is attached by hand when asked, and a
    // null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.reader_view_chapter_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderViewChapterCommentBinding bind(@NonNull View rootView) {
    // A root of another type fails here with ClassCastException.
    return new ReaderViewChapterCommentBinding((LinearLayout) rootView);
  }
}
