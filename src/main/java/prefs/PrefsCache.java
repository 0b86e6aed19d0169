package prefs;

/** State kept for the app's run: whether a gift effect is playing. */
public final class PrefsCache {

    private PrefsCache() {
    }

    public static final class SvgaState {
        private static boolean playing;

        private SvgaState() {
        }

        public static void setPlaying(boolean isPlaying) {
            playing = isPlaying;
        }
    }
}
