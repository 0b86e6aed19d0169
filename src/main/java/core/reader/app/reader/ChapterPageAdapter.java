/*
 * Holds loaded chapter contents in a SparseArray keyed by chapter-list position and answers the
 * PageAdapter queries a page view makes. A position never loaded answers false or an empty string,
 * never null. The ad list is replaced wholesale by setAds.
 */
package core.reader.app.reader;

import android.util.SparseArray;

import com.lansara.sdk.client.MtNativeInfo;
import com.zenvalor.read.bean.BookSectionContent;

import java.util.ArrayList;
import java.util.List;

import core.reader.app.reader.page.PageAdapter;

/** The chapters loaded so far, by position in the chapter list, and the feed ads to place between pages. */
public class ChapterPageAdapter implements PageAdapter {

    private final SparseArray<BookSectionContent> chapters = new SparseArray<>();
    private List<MtNativeInfo> ads = new ArrayList<>();

    public void putChapter(int position, BookSectionContent content) {
        // Putting the same position again replaces its content.
        chapters.put(position, content);
    }

    public void setAds(List<MtNativeInfo> ads) {
        this.ads = ads;
    }

    @Override
    public boolean hasChapter(int position) {
        return chapters.get(position) != null;
    }

    @Override
    public String getChapterTitle(int position) {
        BookSectionContent content = chapters.get(position);
        return content == null ? "" : content.chaptersName;
    }

    @Override
    public String getChapterText(int position) {
        BookSectionContent content = chapters.get(position);
        // Returns an empty string both for a missing chapter and for one whose text is null, so
        // callers need no null check.
        return content == null || content.content == null ? "" : content.content;
    }
}
