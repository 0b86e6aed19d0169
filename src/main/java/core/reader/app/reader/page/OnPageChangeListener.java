package core.reader.app.reader.page;

/** Told when the page view moves to another chapter or page. */
public interface OnPageChangeListener {

    void onChapterChange(int position);

    void onPageCountChange(int count);

    void onPageChange(int page);
}
