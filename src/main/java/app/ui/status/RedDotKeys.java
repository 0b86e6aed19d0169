/*
 * Seven string constants, each equal to its own constant name in lowercase, for referencing code
 * to use as shared keys.
 */
package app.ui.status;

public interface RedDotKeys {
    String POSTER = "poster";

    String EXCHANGE_CHAPTER = "exchange_chapter";

    String HEAD_DEFAULT = "head_default";

    String HOT_UPDATE = "hot_update";

    String RED_ENVELOPE_END_OF_CHAPTER = "red_envelope_end_of_chapter";

    String INTERACTIVE_ADVERTISING = "interactive_advertising";

    String GOLD_EX_READ = "gold_ex_read";

}
