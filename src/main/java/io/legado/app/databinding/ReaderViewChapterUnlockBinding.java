/*
 * Wraps the locked-chapter panel layout. inflate() builds the tree and hands it to bind(), which
 * wraps its LinearLayout root. The constructor looks up every child view once by id and stores it
 * in a final field: plain layouts, image and text views, ShapeLinearLayout rows from the hjq shape
 * library, and two plain Views. No lookup is checked, so a field whose id the layout lacks holds
 * null.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import io.legado.app.R;

/** Binds the reader_view_chapter_unlock layout: the locked-chapter panel of CustomChapterUnLockLayout. */
public final class ReaderViewChapterUnlockBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(); bind() casts it, so it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id inside the root, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout showChapterUnlock;
  @NonNull
  public final ImageView ivLockBg;
  @NonNull
  public final ImageView ivLock;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvUserCoupons;
  @NonNull
  public final LinearLayout llShowChapterUnlock;
  @NonNull
  public final LinearLayout llChosePayType;
  /**
   * ShapeLinearLayout rows from the hjq shape library, each holding the ImageView and TextView
   * that follow it.
   */
  @NonNull
  public final ShapeLinearLayout readPayAli;
  @NonNull
  public final ImageView ivSelect;
  @NonNull
  public final TextView tvPayAli;
  @NonNull
  public final ShapeLinearLayout readPayWx;
  @NonNull
  public final ImageView ivSelectWx;
  @NonNull
  public final TextView tvPayWx;
  @NonNull
  public final LinearLayout llTop;
  @NonNull
  public final TextView topLeftTv;
  /**
   * Typed as plain View because nothing but the view itself is read.
   */
  @NonNull
  public final View topViewLine;
  @NonNull
  public final TextView topRightTv;
  @NonNull
  public final ShapeLinearLayout llBot;
  @NonNull
  public final TextView botLeftTv;
  @NonNull
  public final View botViewLine;
  @NonNull
  public final TextView botRightTv;
  @NonNull
  public final ImageView bugOnImg;

  /**
   * One findViewById per field under the root, run once; later changes to the tree are not
   * reflected in the fields.
   */
  private ReaderViewChapterUnlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.showChapterUnlock = rootView.findViewById(R.id.show_chapter_unlock);
    this.ivLockBg = rootView.findViewById(R.id.iv_lock_bg);
    this.ivLock = rootView.findViewById(R.id.iv_lock);
    this.tvHint = rootView.findViewById(R.id.tv_hint);
    this.tvUserCoupons = rootView.findViewById(R.id.tv_user_coupons);
    this.llShowChapterUnlock = rootView.findViewById(R.id.ll_show_chapter_unlock);
    this.llChosePayType = rootView.findViewById(R.id.ll_chose_pay_type);
    this.readPayAli = rootView.findViewById(R.id.read_pay_ali);
    this.ivSelect = rootView.findViewById(R.id.iv_select);
    this.tvPayAli = rootView.findViewById(R.id.tv_pay_ali);
    this.readPayWx = rootView.findViewById(R.id.read_pay_wx);
    this.ivSelectWx = rootView.findViewById(R.id.iv_select_wx);
    this.tvPayWx = rootView.findViewById(R.id.tv_pay_wx);
    this.llTop = rootView.findViewById(R.id.ll_top);
    this.topLeftTv = rootView.findViewById(R.id.top_left_tv);
    this.topViewLine = rootView.findViewById(R.id.top_view_line);
    this.topRightTv = rootView.findViewById(R.id.top_right_tv);
    this.llBot = rootView.findViewById(R.id.ll_bot);
    this.botLeftTv = rootView.findViewById(R.id.bot_left_tv);
    this.botViewLine = rootView.findViewById(R.id.bot_view_line);
    this.botRightTv = rootView.findViewById(R.id.bot_right_tv);
    this.bugOnImg = rootView.findViewById(R.id.bug_on_img);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderViewChapterUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderViewChapterUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by hand so bind() gets the
    // layout's root; a null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.reader_view_chapter_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderViewChapterUnlockBinding bind(@NonNull View rootView) {
    // All lookups happen in the constructor; a root of another type fails at this cast.
    return new ReaderViewChapterUnlockBinding((LinearLayout) rootView);
  }
}
