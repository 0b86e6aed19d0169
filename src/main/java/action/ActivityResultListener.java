package action;

import android.view.View;

import androidx.annotation.IdRes;

import core.ui.base.action.ClickAction;
import core.ui.base.action.ClickActions;

/**
 * Click wiring for views that hold their own child views (the profile page's sections): the
 * implementer listens to the child views it names by id. Screens that already have these
 * members (AppActivity) keep theirs.
 */
public interface ActivityResultListener extends ClickAction {

    @Override
    default void setOnClickListener(@IdRes int... ids) {
        ClickActions.setOnClickListener(this, ids);
    }

    @Override
    default void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        ClickActions.setOnClickListener(this, listener, ids);
    }

    @Override
    default void setOnClickListener(View... views) {
        ClickActions.setOnClickListener(this, views);
    }

    @Override
    default void setOnClickListener(View.OnClickListener listener, View... views) {
        ClickActions.setOnClickListener(this, listener, views);
    }
}
