/*
 * A bottom sheet whose only content is a checkbox; ticking it records the choice in the shared
 * EarMonitorInstance and, when a room is attached, applies it to that room. setTRTCVoiceRoom
 * attaches the room and unInit drops it, after which a change is only recorded.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.ui.base.EarMonitorInstance;

/** The owner's sound panel: the ear monitor switch (hearing one's own voice). */
public class AudioEffectPanel extends BottomSheetDialog {

    private final CheckBox earMonitor;
    private TRTCVoiceRoom voiceRoom;

    public AudioEffectPanel(Context context) {
        super(context);
        earMonitor = new CheckBox(context);
        earMonitor.setText("耳返");
        earMonitor.setOnCheckedChangeListener((view, checked) -> {
            EarMonitorInstance.getInstance().updateEarMonitorState(checked);
            if (voiceRoom != null) {
                voiceRoom.setVoiceEarMonitorEnable(checked);
            }
        });
        setContentView(earMonitor);
    }

    public void setAudioEffectManager(TXAudioEffectManager manager) {
    }

    public void setTRTCVoiceRoom(TRTCVoiceRoom voiceRoom) {
        this.voiceRoom = voiceRoom;
    }

    public void hideManagerView() {
        dismiss();
    }

    public void reset() {
        // Unticking fires the change listener, so reset also clears the shared state and turns the
        // monitor off on an attached room; an already unticked box fires nothing.
        earMonitor.setChecked(false);
    }

    public void unInit() {
        voiceRoom = null;
    }
}
