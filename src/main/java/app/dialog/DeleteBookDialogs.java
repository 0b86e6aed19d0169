/*
 * Builds a confirm dialog for deleting a book on top of CommonDialog. It shows caller text in a
 * custom name view and forwards confirm and cancel taps to an optional listener. The message must
 * be set before create, which rejects empty text.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import io.legado.app.ui.dialogs.CommonDialog;

/** 删除书籍确认弹窗。 */
public final class DeleteBookDialogs {

  /**
   * 删除书籍弹窗回调。
   */
  public interface DeleteBookListener {
    /**
     * 点击确认触发。
     *
     * @param dialog 当前弹窗
     */
    void onConfirm(BaseDialog dialog);

    /**
     * 点击取消触发。
     *
     * @param dialog 当前弹窗
     */
    void onCancel(BaseDialog dialog);
  }

  /** 删除书籍弹窗。 */
  public static final class DeleteBookDialog
      extends CommonDialog.Builder<DeleteBookDialog> {

    @Nullable public DeleteBookListener listener;

    public final TextView nameText;

    public DeleteBookDialog(Context context) {
      super(context);

      setCustomView(R.layout.book_delete_dialog);
      nameText = findViewById(R.id.tv_bookname);
    }

    public DeleteBookDialog setListener(DeleteBookListener listener) {
      this.listener = listener;
      return this;
    }

    public DeleteBookDialog setMessage(CharSequence text) {
      nameText.setText(text);
      return this;
    }

    public DeleteBookDialog setMessageRes(@StringRes int id) {
      return setMessage(getString(id));
    }

    /**
     * Refuses to build while the name view holds empty text, so setMessage or setMessageRes must
     * run first.
     */
    @Override
    public BaseDialog create() {
      if ("".equals(nameText.getText().toString())) {
        throw new IllegalArgumentException("Dialog message not null");
      }
      return super.create();
    }

    /**
     * Each button first calls autoDismiss, then passes the built dialog to the listener if one is
     * set; clicks on other ids are ignored.
     */
    @Override
    public void onClick(View v) {
      final int id = v.getId();
      if (id == R.id.tv_ui_confirm) {
        autoDismiss();
        if (listener == null) {
          return;
        }
        listener.onConfirm(getDialog());
      } else if (id == R.id.tv_ui_cancel) {
        autoDismiss();
        if (listener == null) {
          return;
        }
        listener.onCancel(getDialog());
      }
    }
  }
}
