/*
 * Single-method callback that implementers supply to react when a room is left.
 */
package app.ui.status;

public interface RoomExitListener {
    /**
     * 退出房间
     */
    void outRoom();
}
