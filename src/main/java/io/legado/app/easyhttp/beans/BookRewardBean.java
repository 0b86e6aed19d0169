package io.legado.app.easyhttp.beans;

import java.util.List;

/** A book's tip ranking: the caller's place in it (0 when not on it) and the tippers, most first. */
public class BookRewardBean {

    private int rank;
    private List<TipsRecord> tipsRecordList;

    public int getRank() {
        return rank;
    }

    public List<TipsRecord> getTipsRecordList() {
        return tipsRecordList;
    }

    /** One tipper and what they gave. */
    public static class TipsRecord {
        private String userName;
        private int amount;

        public String getUserName() {
            return userName;
        }

        public int getAmount() {
            return amount;
        }
    }
}
