/*
 * Holds one book's reading record and moves it between Android components as a Parcelable. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. A Parcel
 * carries no field names, so reordering, adding or removing a field on one side only shifts every
 * later read. id and latestReadSection are boxed and written with writeValue, so a null survives
 * the round trip, while the two booleans travel as the ints 1 and 0. Most fields have a getter and
 * a setter, but bookName, author, cover and latestReadTimestamp can only be set through this
 * class.
 */
package com.zenvalor.read.db.table;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book as the legacy reader keeps it on the device: its id, name, author and cover, the chapter
 * (index and id) and page last read, when and how often it was read, whether it is on the shelf
 * and whether it has chapters not yet seen.
 */
public class BookTb implements Parcelable {

    /**
     * Boxed so that it can be null; writeValue and readValue keep a null id as null across a
     * parcel.
     */
    private Long id;
    private String bookName;
    private String author;
    private String cover;
    private Integer latestReadSection;
    private String latestReadSectionId;
    private int latestReadPage;
    private long latestReadTimestamp;
    private int readNumber;
    private boolean bookshelfFlag;
    private boolean hasUpdate;

    public BookTb() {
    }

    protected BookTb(Parcel in) {
        // readValue returns the boxed value, or null when writeValue wrote null; the class loader
        // argument is what Parcel uses to resolve the value's class.
        id = (Long) in.readValue(Long.class.getClassLoader());
        bookName = in.readString();
        author = in.readString();
        cover = in.readString();
        latestReadSection = (Integer) in.readValue(Integer.class.getClassLoader());
        latestReadSectionId = in.readString();
        latestReadPage = in.readInt();
        latestReadTimestamp = in.readLong();
        readNumber = in.readInt();
        // Only the int 1 reads as true, which matches the 1 or 0 that writeToParcel writes for
        // each flag.
        bookshelfFlag = in.readInt() == 1;
        hasUpdate = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(bookName);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeValue(latestReadSection);
        dest.writeString(latestReadSectionId);
        dest.writeInt(latestReadPage);
        dest.writeLong(latestReadTimestamp);
        dest.writeInt(readNumber);
        dest.writeInt(bookshelfFlag ? 1 : 0);
        dest.writeInt(hasUpdate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents are reported.
        return 0;
    }

    /**
     * Android's Parcelable mechanism finds this public static field by the name CREATOR to rebuild
     * instances; newArray only allocates an array of nulls.
     */
    public static final Creator<BookTb> CREATOR = new Creator<BookTb>() {
        @Override
        public BookTb createFromParcel(Parcel in) {
            return new BookTb(in);
        }

        @Override
        public BookTb[] newArray(int size) {
            return new BookTb[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getLatestReadSection() {
        return latestReadSection;
    }

    public void setLatestReadSection(Integer latestReadSection) {
        this.latestReadSection = latestReadSection;
    }

    public String getLatestReadSectionId() {
        return latestReadSectionId;
    }

    public void setLatestReadSectionId(String latestReadSectionId) {
        this.latestReadSectionId = latestReadSectionId;
    }

    public int getLatestReadPage() {
        return latestReadPage;
    }

    public void setLatestReadPage(int latestReadPage) {
        this.latestReadPage = latestReadPage;
    }

    public void setLatestReadTimestamp(long latestReadTimestamp) {
        this.latestReadTimestamp = latestReadTimestamp;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public boolean getBookshelfFlag() {
        return bookshelfFlag;
    }

    public void setBookshelfFlag(boolean bookshelfFlag) {
        this.bookshelfFlag = bookshelfFlag;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
