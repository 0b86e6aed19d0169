package helper;

/** The key under which a voice room's own state is kept, by its chat id. */
public final class StatusHelper {

    private StatusHelper() {
    }

    public static String getKey(String chatId) {
        return "voice_room_" + chatId;
    }
}
