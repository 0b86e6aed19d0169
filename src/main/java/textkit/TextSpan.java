package textkit;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** A part of a text with its own colour and, if given, a tap action. */
public final class TextSpan {

    private final String text;
    private final int color;
    private final ClickableSpan click;

    public TextSpan(String text, int color, ClickableSpan click) {
        this.text = text;
        this.color = color;
        this.click = click;
    }

    /** Shows the text with each part coloured (and made tappable) where it first occurs, in order. */
    public static void setText(TextView view, String text, TextSpan... spans) {
        SpannableString out = new SpannableString(text);
        int from = 0;
        for (TextSpan span : spans) {
            int start = text.indexOf(span.text, from);
            if (start < 0) {
                continue;
            }
            int end = start + span.text.length();
            out.setSpan(new ForegroundColorSpan(span.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span.click != null) {
                out.setSpan(span.click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
            from = end;
        }
        view.setText(out);
    }
}
