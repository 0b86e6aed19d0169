// Part of the stand-in for the app's backend: the search page. Results are computed from the query
// over the server's books, chapters and circles (a name, author or text that contains the words);
// the hint words, result tabs and hot tags come from the seed's "search" block.
//   config/book/recommend               the hint words the search box rotates
//   search/v2/searchTabList             the result tabs {tabType, tabName}
//   hotsearch/rankList                  rank lists {title, details[{bussinessId, bussinessName, cover, rankShow}]}
//   book/node/hotTags                   limit -> the hot tags {nodeName, nodeType, url}
//   search/v2/conjecture/bookList       keyWord -> suggestions {name, type, typeName}: books 1, authors 4, circles 7
//   search/v2/multipleSearch            tabType, keyWord, page, limit -> [{dataType, bookList | circleList |
//                                       chapterContentVos}]: tab 1 books, 2 circles (the circles'
//                                       own list, chat/circle/queryList), 3 chapter texts; [] for none
//   book/manage/search/recommend        the most read books
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SearchEndpoints {

    private final Store store;
    private final JsonObject search;
    private Map<String, StubServer.Handler> routes;

    SearchEndpoints(Store store, JsonObject search) {
        this.store = store;
        this.search = search == null ? new JsonObject() : search;
    }

    void register(Map<String, StubServer.Handler> routes) {
        this.routes = routes;
        routes.put("config/book/recommend", c -> ok(array("hints")));
        routes.put("search/v2/searchTabList", c -> ok(array("tabs")));
        routes.put("hotsearch/rankList", this::rankList);
        routes.put("book/node/hotTags", this::hotTags);
        routes.put("search/v2/conjecture/bookList", this::conjecture);
        routes.put("search/v2/multipleSearch", this::multipleSearch);
        routes.put("book/manage/search/recommend", c -> ok(mostRead(c.getInt("limit", 10))));
    }

    /** The most read books, and the best scored. */
    private StubServer.Reply rankList(StubServer.Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(rank("热搜榜", Comparator.comparingLong(b -> -b.readCount), b -> b.readCount + "人在读"));
        out.add(rank("好评榜", Comparator.comparingDouble(b -> -Double.parseDouble(b.score)), b -> b.score + "分"));
        return ok(out);
    }

    private Map<String, Object> rank(String title, Comparator<Store.Book> order,
            java.util.function.Function<Store.Book, String> show) {
        List<Store.Book> books = new ArrayList<>(store.books.values());
        books.sort(order);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Store.Book b : books) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("bussinessId", b.id);
            d.put("bussinessName", b.name);
            d.put("cover", b.cover);
            d.put("rankShow", show.apply(b));
            details.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("details", details);
        return m;
    }

    private StubServer.Reply hotTags(StubServer.Call c) {
        List<Object> tags = array("hotTags");
        int limit = c.getInt("limit", tags.size());
        return ok(new ArrayList<>(tags.subList(0, Math.min(limit, tags.size()))));
    }

    private StubServer.Reply conjecture(StubServer.Call c) {
        String key = c.get("keyWord");
        List<Map<String, Object>> out = new ArrayList<>();
        if (key == null) {
            return ok(out);
        }
        for (Store.Book b : store.books.values()) {
            if (b.name.contains(key)) {
                out.add(suggestion(b.name, 1, "书籍"));
            }
            if (b.author != null && b.author.contains(key)) {
                out.add(suggestion(b.author, 4, "作者"));
            }
        }
        for (Map<String, Object> circle : circles(c, key)) {
            out.add(suggestion((String) circle.get("name"), 7, "圈子"));
        }
        return ok(out);
    }

    private static Map<String, Object> suggestion(String name, int type, String typeName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("type", type);
        m.put("typeName", typeName);
        return m;
    }

    private StubServer.Reply multipleSearch(StubServer.Call c) {
        String key = c.get("keyWord");
        int tabType = c.getInt("tabType", 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        String listName = tabType == 2 ? "circleList" : tabType == 3 ? "chapterContentVos" : "bookList";
        if (key != null) {
            if (tabType == 2) {
                rows.addAll(circles(c, key));
            } else {
                for (Store.Book b : store.books.values()) {
                    if (tabType == 3) {
                        for (Store.Chapter ch : b.chapters) {
                            if (!ch.paid && ch.content.contains(key)) {
                                rows.add(content(b, ch));
                            }
                        }
                    } else if (b.name.contains(key) || (b.author != null && b.author.contains(key))) {
                        rows.add(book(b));
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> page = page(rows, c);
        if (!page.isEmpty()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("dataType", tabType == 2 ? 7 : tabType == 3 ? 8 : 1);
            group.put(listName, page);
            out.add(group);
        }
        return ok(out);
    }

    /** The circles whose name contains the words, from the circles' own list. */
    private List<Map<String, Object>> circles(StubServer.Call c, String key) {
        StubServer.Handler all = routes.get("chat/circle/queryList");
        List<Map<String, Object>> out = new ArrayList<>();
        if (all == null) {
            return out;
        }
        Object data = all.handle(new StubServer.Call(new LinkedHashMap<>(), c.userIdHeader, c.tokenHeader)).data;
        for (Object o : (List<?>) data) {
            @SuppressWarnings("unchecked")
            Map<String, Object> circle = (Map<String, Object>) o;
            if (String.valueOf(circle.get("name")).contains(key)) {
                out.add(circle);
            }
        }
        return out;
    }

    private List<Map<String, Object>> mostRead(int limit) {
        List<Store.Book> books = new ArrayList<>(store.books.values());
        books.sort(Comparator.comparingLong(b -> -b.readCount));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Book b : books.subList(0, Math.min(limit, books.size()))) {
            out.add(book(b));
        }
        return out;
    }

    private static Map<String, Object> book(Store.Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", b.id);
        m.put("bookName", b.name);
        m.put("author", b.author);
        m.put("cover", b.cover);
        m.put("bookDesc", b.intro);
        m.put("readCount", b.readCount);
        m.put("score", b.score);
        return m;
    }

    private static Map<String, Object> content(Store.Book b, Store.Chapter ch) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ch.id);
        m.put("bookId", b.id);
        m.put("title", ch.title);
        m.put("content", ch.content);
        m.put("matchConten", ch.content);
        m.put("bookName", b.name);
        m.put("bookDesc", b.intro);
        m.put("cover", b.cover);
        m.put("readCount", b.readCount);
        return m;
    }

    private static <T> List<T> page(List<T> all, StubServer.Call c) {
        int limit = c.getInt("limit", 0);
        if (limit <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (Math.max(1, c.getInt("page", 1)) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** The seed's list under the key, its elements as they stand (Gson writes them out as given). */
    private List<Object> array(String key) {
        List<Object> out = new ArrayList<>();
        JsonArray a = search.has(key) ? search.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : a) {
            out.add(e);
        }
        return out;
    }

    private static StubServer.Reply ok(Object data) {
        return new StubServer.Reply(0, "ok", data, data instanceof List ? ((List<?>) data).size() : 0);
    }
}
