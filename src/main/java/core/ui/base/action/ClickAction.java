package core.ui.base.action;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Click helpers: the implementer finds views by id and listens to them; the bodies live in
 * {@link ClickActions}.
 */
public interface ClickAction extends View.OnClickListener {

    <V extends View> V findViewById(@IdRes int id);

    void setOnClickListener(@IdRes int... ids);

    void setOnClickListener(@Nullable View.OnClickListener listener, @IdRes int... ids);

    void setOnClickListener(View... views);

    void setOnClickListener(@Nullable View.OnClickListener listener, View... views);

    @Override
    void onClick(View view);
}
