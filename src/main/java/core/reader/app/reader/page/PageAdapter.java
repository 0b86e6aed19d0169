package core.reader.app.reader.page;

/** The chapters a page view shows, by position in the chapter list. */
public interface PageAdapter {

    boolean hasChapter(int position);

    String getChapterTitle(int position);

    String getChapterText(int position);
}
