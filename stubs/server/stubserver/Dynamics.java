/*
 * Stand-in for the app's backend: the one store of dynamics (the forum's and the circles'), with
 * their pictures, likes, comments and replies. ForumEndpoints, ChatEndpoints and PeopleEndpoints
 * all read and write it through Store.dynamics.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Dynamics {

    static final class Dynamic {
        int id;
        long userId;
        String content;
        final List<String> images = new ArrayList<>();
        /** The circle it was published in; 0 for the forum. */
        int circleId;
        String createTime;
        final Set<Long> likes = new HashSet<>();
    }

    static final class Comment {
        int id;
        int dynamicId;
        /** The top comment a reply belongs to; 0 for a top comment. */
        int topId;
        /** The reply this one answers (a reply to a reply); 0 otherwise. */
        int parentReplyId;
        long userId;
        String content;
        String createTime;
        final Set<Long> likes = new HashSet<>();
    }

    final List<Dynamic> dynamics = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    /** Dynamics and comments share the ids, so that an id names one thing. */
    private int nextId = 1000;

    int nextId() {
        return ++nextId;
    }

    Dynamic dynamic(int id) {
        for (Dynamic d : dynamics) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    Comment comment(int id) {
        for (Comment cm : comments) {
            if (cm.id == id) {
                return cm;
            }
        }
        return null;
    }

    int countComments(int dynamicId) {
        int n = 0;
        for (Comment cm : comments) {
            if (cm.dynamicId == dynamicId) {
                n++;
            }
        }
        return n;
    }
}
