package com.tencent.liteav.trtcvoiceroom.ui.widget.msg;

import java.util.Objects;

/** A listener of the room; two are the same listener when their user ids match. */
public class AudienceEntity {
    public String userId;
    public String userAvatar;

    public AudienceEntity(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudienceEntity && Objects.equals(userId, ((AudienceEntity) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
