/*
 * Builds a full-width bottom sheet in code: a row of A-, the current size and A+, then one swatch
 * per ReadTheme. Each click applies to the PageView at once and is saved through
 * ReadSettingManager. The manager must be initialised before construction, since getInstance is
 * used directly. Theme clicks also notify the listener; size clicks do not.
 */
package core.reader.app.reader;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zenvalor.read.read.page.PageView;

/**
 * The reader's settings sheet: text size smaller and larger, and the colour themes. Each choice
 * goes to the page at once and is kept in {@link ReadSettingManager}.
 */
public class ReadSettingDialog extends AppCompatDialog {

    /**
     * Told after a swatch's colours have been applied to the page and saved.
     */
    public interface OnThemeSelectListener {
        void onThemeSelected(ReadTheme theme);
    }

    public ReadSettingDialog(Context context, PageView pageView, OnThemeSelectListener listener) {
        super(context);
        ReadSettingManager settings = ReadSettingManager.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        LinearLayout sizes = new LinearLayout(context);
        // The middle label starts at the saved size and is updated on every step.
        TextView size = label(context, settings.getTextSize() + "", 0xFFFFFFFF);
        sizes.addView(label(context, "A-", 0xFFEEEEEE));
        sizes.addView(size);
        sizes.addView(label(context, "A+", 0xFFEEEEEE));
        // i takes only 0 and 2, the A- and A+ children. step = i - 1 makes these -1 and +1.
        for (int i = 0; i < 3; i += 2) {
            int step = i - 1;
            sizes.getChildAt(i).setOnClickListener(v -> {
                // Reads the saved size fresh on each click and clamps the result to 12..30. For
                // example, at 30 A+ gives min(31, 30) = 30, so the size stays the same.
                int textSize = Math.max(12, Math.min(settings.getTextSize() + step, 30));
                settings.setTextSize(textSize);
                pageView.setTextSize(textSize);
                size.setText(textSize + "");
            });
        }
        layout.addView(sizes);

        LinearLayout themes = new LinearLayout(context);
        for (ReadTheme theme : ReadTheme.values()) {
            // Each swatch is painted in its theme's own colours. NIGHT gets a different glyph from
            // the others.
            TextView swatch = label(context, theme == ReadTheme.NIGHT ? "夜" : "文", theme.getPageBackground());
            swatch.setTextColor(theme.getTextColor());
            swatch.setOnClickListener(v -> {
                pageView.setPageBackground(theme.getPageBackground());
                pageView.setTextColor(theme.getTextColor());
                // applyTheme runs only after both colours have been set on the page.
                pageView.applyTheme();
                // Background and text colour are saved as a pair, so ReadTheme.getReadTheme can
                // match them back to a theme.
                settings.setPageBackground(theme.getPageBackground());
                settings.setTextColor(theme.getTextColor());
                listener.onThemeSelected(theme);
            });
            themes.addView(swatch);
        }
        layout.addView(themes);
        setContentView(layout);
        // getWindow can be null; bottom gravity and full width are applied only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Builds a weighted cell (width 0, weight 1), so the cells in a row share its width equally.
     * Padding is 12dp horizontally and 6dp vertically, and margins are 12/3 = 4dp.
     */
    private static TextView label(Context context, String text, int background) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(padding / 3, padding / 3, padding / 3, padding / 3);
        view.setLayoutParams(params);
        return view;
    }
}
