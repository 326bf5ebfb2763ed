/*
 * Stand-in for the app's backend, which cannot be had here: the records of the API server stand-in.
 */
package apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The content of /server/seed.json as Gson reads it, and the records the server adds while it runs.
 * Dates in the seed are "yyyy-MM-dd HH:mm" texts.
 */
class Seed {
    List<Type> types = new ArrayList<>();
    List<Event> events = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Page> h5 = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Msg> chats = new ArrayList<>();

    /** Anything found by its id. */
    static class Item {
        int id;
    }

    static class Type extends Item {
        String name;
    }

    static class Event extends Item {
        int type, style;
        String title, author, date, img, digest, content;
    }

    static class Book extends Item {
        String title, author, translator, intro, img, date;
    }

    static class Notice extends Item {
        String title, content, date;
    }

    /** An H5 page, served at /h5/<id>.html. */
    static class Page extends Item {
        String title, body;
    }

    /** A user; the phone is the key (third-party users get "type_openId"). */
    static class User {
        String phone, password, nickname, headImg = "", token = "", alias;
    }

    /** A comment on an event or (book true) on a book; bangs holds the phones of those who liked it. */
    static class Comment extends Item {
        boolean book;
        int target;
        String phone, content, date;
        long time;
        Set<String> bangs = new HashSet<>();
    }

    /** A chat message between two phones. */
    static class Msg extends Item {
        String from, to, content, date;
        long time;
        boolean read;
    }

    /** One book in a user's reading history. */
    static class Reading extends Item {
        Book book;
        long time;
    }
}
