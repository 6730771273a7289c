// Part of the stand-in server for the DFT app (see StandInServer): a local replacement of its back ends.
package dftserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The articles of the data file (articles.json, sections.json), answered as the app's GraphQL
 * (models/graphql/ArticleQueries: viewer sections with aliases, listArticlesBySectionIds,
 * article(uid)) and as the plain web pages its WebViews open under /dft/.
 */
final class Articles {
    private static final Pattern VIEWER = Pattern.compile("(?:(\\w+)\\s*:\\s*)?viewer\\s*\\{");
    private static final Pattern SECTION = Pattern.compile(
            "(?:(\\w+)\\s*:\\s*)?section\\s*\\(\\s*uid\\s*:\\s*(-?\\d+)\\s*\\)\\s*\\{\\s*allArticles\\s*(?:\\(([^)]*)\\))?");
    private static final Pattern LIST = Pattern.compile(
            "(?:(\\w+)\\s*:\\s*)?listArticlesBySectionIds\\s*\\(([^)]*)\\)");
    private static final Pattern ARTICLE = Pattern.compile(
            "(?:(\\w+)\\s*:\\s*)?article\\s*\\(\\s*uid\\s*:\\s*(-?\\d+)\\s*\\)");
    private static final Pattern FIRST = Pattern.compile("first\\s*:\\s*(\\d+)");
    private static final Pattern AFTER = Pattern.compile("after\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern IDS = Pattern.compile("sectionIds\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");
    private static final Pattern THUMB = Pattern.compile(
            "thumbnail\\s*\\(\\s*width\\s*:\\s*(\\d+)\\s*,\\s*height\\s*:\\s*(\\d+)\\s*\\)");
    private static final Pattern FRAGMENT = Pattern.compile("fragment\\s+(\\w+)\\s+on\\s+\\w+");

    private final JsonArray sections;
    private final List<JsonObject> articles = new ArrayList<JsonObject>();

    Articles(JsonArray sections, JsonArray articles) {
        this.sections = sections;
        for (JsonElement e : articles) {
            this.articles.add(e.getAsJsonObject());
        }
        // Newest first, the order of every list
        Collections.sort(this.articles, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("publishDate").getAsString().compareTo(a.get("publishDate").getAsString());
            }
        });
    }

    /** What the query asks for: which parts of a node, and the thumbnail sizes it names. */
    private static final class Shape {
        boolean images, teaser, videos, publishDate;
        int[] imageSize = {720, 404}, teaserSize = {640, 360}, posterSize = {640, 360};
        String base;
    }

    /** Answers a GraphQL query text; null when it names nothing this server knows. */
    JsonObject query(String text, String base) {
        int fragments = text.indexOf("fragment ");
        String main = fragments < 0 ? text : text.substring(0, fragments);
        String articleFragment = fragment(text, "article");
        Shape shape = new Shape();
        shape.base = base;
        shape.teaser = text.contains("...teaser");
        shape.videos = text.contains("...videos");
        shape.images = (main + articleFragment).contains("images");
        shape.publishDate = shape.teaser || (main + articleFragment).contains("publishDate");
        thumbSize(main + articleFragment, shape.imageSize);
        thumbSize(fragment(text, "teaser"), shape.teaserSize);
        thumbSize(fragment(text, "videos"), shape.posterSize);

        JsonObject data = new JsonObject();
        Matcher viewer = VIEWER.matcher(main);
        List<Integer> roots = new ArrayList<Integer>();
        List<String> names = new ArrayList<String>();
        while (viewer.find()) {
            roots.add(viewer.end());
            names.add(viewer.group(1) != null ? viewer.group(1) : "viewer");
        }
        for (int i = 0; i < roots.size(); i++) {
            int end = i + 1 < roots.size() ? roots.get(i + 1) : main.length();
            String part = main.substring(roots.get(i), end);
            JsonObject root = new JsonObject();
            Matcher m = SECTION.matcher(part);
            while (m.find()) {
                String args = m.group(3) == null ? "" : m.group(3);
                JsonObject all = new JsonObject();
                all.add("edges", page(Collections.singleton(Integer.parseInt(m.group(2))), args, shape));
                JsonObject section = new JsonObject();
                section.add("allArticles", all);
                root.add(m.group(1) != null ? m.group(1) : "section", section);
            }
            m = LIST.matcher(part);
            while (m.find()) {
                Set<Integer> ids = new HashSet<Integer>();
                Matcher idList = IDS.matcher(m.group(2));
                if (idList.find()) {
                    Matcher n = NUMBER.matcher(idList.group(1));
                    while (n.find()) {
                        ids.add(Integer.parseInt(n.group()));
                    }
                }
                JsonObject list = new JsonObject();
                list.add("edges", page(ids, m.group(2), shape));
                root.add(m.group(1) != null ? m.group(1) : "listArticlesBySectionIds", list);
            }
            m = ARTICLE.matcher(part);
            while (m.find()) {
                JsonObject article = byUid(Integer.parseInt(m.group(2)));
                root.add(m.group(1) != null ? m.group(1) : "article",
                        article == null ? JsonNull.INSTANCE : node(article, shape));
            }
            data.add(names.get(i), root);
        }
        if (data.entrySet().isEmpty()) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static String fragment(String text, String name) {
        Matcher m = FRAGMENT.matcher(text);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                int next = text.indexOf("fragment ", m.end());
                return text.substring(m.end(), next < 0 ? text.length() : next);
            }
        }
        return "";
    }

    private static void thumbSize(String text, int[] size) {
        Matcher m = THUMB.matcher(text);
        if (m.find()) {
            size[0] = Integer.parseInt(m.group(1));
            size[1] = Integer.parseInt(m.group(2));
        }
    }

    /** One page of the articles in any of the sections: `first: N` of them, after the cursor. */
    private JsonArray page(Set<Integer> sectionIds, String args, Shape shape) {
        Matcher first = FIRST.matcher(args);
        int size = first.find() ? Integer.parseInt(first.group(1)) : 20;
        Matcher after = AFTER.matcher(args);
        String cursor = after.find() ? after.group(1) : "";
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject a : articles) {
            for (JsonElement s : a.getAsJsonArray("sections")) {
                if (sectionIds.contains(s.getAsInt())) {
                    list.add(a);
                    break;
                }
            }
        }
        int start = 0;
        if (!cursor.isEmpty()) {
            start = list.size(); // an unknown cursor has nothing after it
            for (int i = 0; i < list.size(); i++) {
                if (cursor(list.get(i)).equals(cursor)) {
                    start = i + 1;
                }
            }
        }
        JsonArray edges = new JsonArray();
        for (int i = start; i < list.size() && i < start + size; i++) {
            JsonObject edge = new JsonObject();
            edge.addProperty("cursor", cursor(list.get(i)));
            edge.add("node", node(list.get(i), shape));
            edges.add(edge);
        }
        return edges;
    }

    private static String cursor(JsonObject article) {
        return globalId("cursor", article.get("uid").getAsInt());
    }

    private static String globalId(String type, int uid) {
        return Base64.getEncoder().encodeToString((type + ":" + uid).getBytes(Req.UTF8));
    }

    JsonObject byUid(int uid) {
        for (JsonObject a : articles) {
            if (a.get("uid").getAsInt() == uid) {
                return a;
            }
        }
        return null;
    }

    JsonObject section(int id) {
        for (JsonElement s : sections) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The article's own web address: /dft + its main section's path + uid/slug.html */
    String url(JsonObject article, String base) {
        JsonObject section = section(article.get("mainSection").getAsInt());
        String path = section == null ? "/" : section.get("path").getAsString();
        String slug = article.get("title").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return base + "/dft" + path + article.get("uid").getAsInt() + "/" + slug + ".html";
    }

    private static String thumbnail(String base, String file, int[] size) {
        return base + file + "?width=" + size[0] + "&height=" + size[1];
    }

    /**
     * Always adds id, uid, url, tags and mainSection, whatever the query selects. A GraphQL server
     * answers with only the fields its selection set names.
     */
    private JsonObject node(JsonObject article, Shape shape) {
        int uid = article.get("uid").getAsInt();
        JsonObject node = new JsonObject();
        node.addProperty("id", globalId("Article", uid));
        node.addProperty("uid", uid);
        node.addProperty("url", url(article, shape.base));
        node.add("tags", article.get("tags"));
        JsonObject section = section(article.get("mainSection").getAsInt());
        JsonObject mainSection = new JsonObject();
        mainSection.addProperty("name", section == null ? "" : section.get("name").getAsString());
        mainSection.addProperty("path", section == null ? "/" : section.get("path").getAsString());
        node.add("mainSection", mainSection);
        JsonArray imageData = article.getAsJsonArray("images");
        if (shape.images) {
            JsonArray list = new JsonArray();
            for (JsonElement e : imageData) {
                JsonObject imageEntry = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.add("id", imageEntry.get("id"));
                image.add("copyright", imageEntry.get("copyright"));
                image.add("description", imageEntry.get("description"));
                image.addProperty("thumbnail", thumbnail(shape.base, imageEntry.get("file").getAsString(), shape.imageSize));
                list.add(image);
            }
            JsonObject images = new JsonObject();
            images.addProperty("totalCount", list.size());
            images.add("images", list);
            node.add("images", images);
        }
        if (shape.publishDate) {
            node.add("publishDate", article.get("publishDate"));
        }
        JsonArray videoData = article.has("videos") ? article.getAsJsonArray("videos") : new JsonArray();
        if (shape.teaser) {
            node.add("authors", article.get("authors"));
            node.add("body", article.get("body"));
            node.add("summary", article.get("summary"));
            JsonObject teaser = new JsonObject();
            teaser.add("title", article.get("title"));
            String file = imageData.size() > 0 ? imageData.get(0).getAsJsonObject().get("file").getAsString()
                    : videoData.size() > 0 ? videoData.get(0).getAsJsonObject().get("poster").getAsString() : null;
            JsonObject image = new JsonObject();
            image.addProperty("thumbnail", file == null ? null : thumbnail(shape.base, file, shape.teaserSize));
            teaser.add("image", file == null ? JsonNull.INSTANCE : image);
            node.add("teaser", teaser);
        }
        if (shape.videos) {
            JsonArray list = new JsonArray();
            for (JsonElement e : videoData) {
                JsonObject videoEntry = e.getAsJsonObject();
                JsonObject video = new JsonObject();
                video.addProperty("id", globalId("Video", videoEntry.get("uid").getAsInt()));
                video.add("uid", videoEntry.get("uid"));
                video.add("title", videoEntry.get("title"));
                video.add("timestamp", article.get("publishDate"));
                video.add("description", videoEntry.get("description"));
                video.addProperty("url", shape.base + videoEntry.get("file").getAsString());
                video.add("duration", videoEntry.get("duration"));
                JsonObject poster = new JsonObject();
                poster.addProperty("thumbnail", thumbnail(shape.base, videoEntry.get("poster").getAsString(), shape.posterSize));
                video.add("poster", poster);
                list.add(video);
            }
            JsonObject videos = new JsonObject();
            videos.addProperty("totalCount", list.size());
            videos.add("videos", list);
            node.add("videos", videos);
        }
        return node;
    }

    /** Duration in seconds of the data's video stored at this path, or -1. */
    int videoSeconds(String file) {
        for (JsonObject a : articles) {
            if (a.has("videos")) {
                for (JsonElement e : a.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("file").getAsString().equals(file)) {
                        int seconds = 0;
                        for (String part : v.get("duration").getAsString().split(":")) {
                            seconds = seconds * 60 + Integer.parseInt(part.trim());
                        }
                        return seconds;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * A web page under /dft/: the article whose uid the path names, the list of a section whose
     * path it names, or else a plain page that leads to the sections.
     */
    String page(String path, String base) {
        String rest = path.startsWith("/dft") ? path.substring(4) : path;
        StringBuilder html = new StringBuilder();
        Matcher m = Pattern.compile("/(\\d+)(?:/[^/]*)?$").matcher(rest);
        JsonObject article = m.find() ? byUid(Integer.parseInt(m.group(1))) : null;
        if (article != null) {
            html.append("<h1>").append(Req.html(article.get("title").getAsString())).append("</h1>")
                    .append("<p class=\"summary\">").append(Req.html(article.get("summary").getAsString())).append("</p>")
                    .append(article.get("body").getAsString());
            return wrap(article.get("title").getAsString(), html, base);
        }
        String title = "DailyPaper";
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            if (rest.equals(s.get("path").getAsString())) {
                title = s.get("name").getAsString();
                html.append("<h1>").append(Req.html(title)).append("</h1><ul>");
                for (JsonObject a : articles) {
                    if (a.getAsJsonArray("sections").contains(s.get("id"))) {
                        html.append("<li><a href=\"").append(Req.html(url(a, base))).append("\">")
                                .append(Req.html(a.get("title").getAsString())).append("</a></li>");
                    }
                }
                return wrap(title, html.append("</ul>"), base);
            }
        }
        html.append("<h1>DailyPaper</h1><p>").append(Req.html(path)).append("</p><ul>");
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            html.append("<li><a href=\"").append(base).append("/dft").append(Req.html(s.get("path").getAsString()))
                    .append("\">").append(Req.html(s.get("name").getAsString())).append("</a></li>");
        }
        return wrap(title, html.append("</ul>"), base);
    }

    static String wrap(String title, CharSequence body, String base) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + Req.html(title) + "</title><link rel=\"stylesheet\" href=\"" + base + "/app/statics/style.css\">"
                + "</head><body>" + body + "</body></html>";
    }
}
