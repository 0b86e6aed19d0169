/*
 * Wraps the player layout. inflate() builds the view tree and hands its root to bind(), which
 * wraps it in a new binding. The constructor looks up every child view once by id, and the fields
 * keep those views for the binding's life. No lookup is checked, so a field whose id the layout
 * lacks is null rather than an error at bind time. The root must be a FrameLayout because bind()
 * casts it.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenvalor.module.pexin.view.BannerAdView;
import io.legado.app.R;
import io.legado.app.ui.widget.layouts.CustomChapterUnLockLayout;

/** Binds the reader_play_page_activity layout: the listening player. */
public final class ReaderPlayPageActivityBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All public fields are final and set only in the constructor, so they never change after
   * bind().
   */
  @NonNull
  public final ImageView bgBlurImg;
  @NonNull
  public final ImageView playCloseImg;
  @NonNull
  public final ImageView playCoverImg;
  @NonNull
  public final TextView playBookName;
  @NonNull
  public final TextView playAuthorTv;
  @NonNull
  public final TextView tvBookLabel;
  @NonNull
  public final TextView playingTv;
  @NonNull
  public final TextView lookOriginalBt;
  @NonNull
  public final ImageView lastImg;
  @NonNull
  public final ImageView playImg;
  @NonNull
  public final ImageView nextImg;
  @NonNull
  public final LinearLayout aiReadBt;
  @NonNull
  public final TextView aiName;
  @NonNull
  public final LinearLayout speedLlt;
  @NonNull
  public final TextView speedTv;
  @NonNull
  public final LinearLayout regularTimeLlt;
  @NonNull
  public final TextView regularTv;
  @NonNull
  public final LinearLayout directoryLlt;
  @NonNull
  public final LinearLayout addShelfLlt;
  @NonNull
  public final ImageView addShelfImg;
  @NonNull
  public final TextView addShelfTv;
  @NonNull
  public final LinearLayout downloadLlt;
  @NonNull
  public final TextView downLoadTv;
  /**
   * A BannerAdView from the pexin module, found like any other view.
   */
  @NonNull
  public final BannerAdView playAdView;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * A CustomChapterUnLockLayout, the view that ReaderViewChapterUnlockBinding's panel belongs to.
   */
  @NonNull
  public final CustomChapterUnLockLayout unlockLayout;

  /**
   * Runs one findViewById per field, each searching the whole tree under rootView.
   */
  private ReaderPlayPageActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.bgBlurImg = rootView.findViewById(R.id.bg_blur_img);
    this.playCloseImg = rootView.findViewById(R.id.play_close_img);
    this.playCoverImg = rootView.findViewById(R.id.play_cover_img);
    this.playBookName = rootView.findViewById(R.id.play_book_name);
    this.playAuthorTv = rootView.findViewById(R.id.play_author_tv);
    this.tvBookLabel = rootView.findViewById(R.id.tv_book_label);
    this.playingTv = rootView.findViewById(R.id.playing_tv);
    this.lookOriginalBt = rootView.findViewById(R.id.look_original_bt);
    this.lastImg = rootView.findViewById(R.id.last_img);
    this.playImg = rootView.findViewById(R.id.play_img);
    this.nextImg = rootView.findViewById(R.id.next_img);
    this.aiReadBt = rootView.findViewById(R.id.ai_read_bt);
    this.aiName = rootView.findViewById(R.id.ai_name);
    this.speedLlt = rootView.findViewById(R.id.speed_llt);
    this.speedTv = rootView.findViewById(R.id.speed_tv);
    this.regularTimeLlt = rootView.findViewById(R.id.regular_time_llt);
    this.regularTv = rootView.findViewById(R.id.regular_tv);
    this.directoryLlt = rootView.findViewById(R.id.directory_llt);
    this.addShelfLlt = rootView.findViewById(R.id.add_shelf_llt);
    this.addShelfImg = rootView.findViewById(R.id.add_shelf_img);
    this.addShelfTv = rootView.findViewById(R.id.add_shelf_tv);
    this.downloadLlt = rootView.findViewById(R.id.download_llt);
    this.downLoadTv = rootView.findViewById(R.id.down_load_tv);
    this.playAdView = rootView.findViewById(R.id.play_ad_view);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.unlockLayout = rootView.findViewById(R.id.unlock_layout);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderPlayPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attach; the caller must add getRoot() to a window or
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderPlayPageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the root take layout params from it; adding by hand keeps the root,
    // not the parent, as what bind() receives.
    View root = inflater.inflate(R.layout.reader_play_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderPlayPageActivityBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ReaderPlayPageActivityBinding((FrameLayout) rootView);
  }
}
