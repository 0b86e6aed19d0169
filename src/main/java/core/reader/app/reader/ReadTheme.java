package core.reader.app.reader;

/** The reader's colour themes: a page background and the text colour on it. */
public enum ReadTheme {
    DEFAULT(0xFFF5F1E8, 0xFF333333),
    GREEN(0xFFCCE8CF, 0xFF2E3B2F),
    BLUE(0xFFDCE8F5, 0xFF263645),
    NIGHT(0xFF1E1E1E, 0xFF8A8A8A);

    private final int pageBackground;
    private final int textColor;

    ReadTheme(int pageBackground, int textColor) {
        this.pageBackground = pageBackground;
        this.textColor = textColor;
    }

    public int getPageBackground() {
        return pageBackground;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The theme with these two colours, or null when they match none. */
    public static ReadTheme getReadTheme(int pageBackground, int textColor) {
        for (ReadTheme theme : values()) {
            if (theme.pageBackground == pageBackground && theme.textColor == textColor) {
                return theme;
            }
        }
        return null;
    }
}
