/*
 * Builds GraphQL query documents as plain strings for fetching articles. Each nested builder
 * collects its parameters through chained setters that return the builder itself. Its build() then
 * fills them into a text template with String.format under Locale.US, so numbers never get locale
 * digits or separators, and appends the named fragments that the query spreads. The builders share
 * no state; each has its own width and height, starting at 640×360, which set the thumbnail sizes
 * inside the fragments. Call the setters first and build() last, because build() reads the fields
 * at that moment and some builders write defaults back into them.
 */
package nl.lantabex.dft.models.graphql;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.utils.DeviceUtils;

public class ArticleQueries {

    /**
     * Section uid that DefaultSectionQuery.build() asks for when no positive section id was set.
     */
    private static final int DEFAULT_SECTION_ID = 1592;
    /**
     * Page size used whenever a builder's limit or page size is zero or negative.
     */
    private static final int DEFAULT_SECTION_PAGE_SIZE = 20;

    /**
     * Builder for a query that fetches several sections of articles,
     * each section having its own fetch clause and alias.
     */
    public static class SectionsQuery {
        /**
         * Ids and names are kept in insertion order so that build() can pair the n-th id with the
         * n-th name. Repeated values are dropped silently, which changes the count that build()
         * compares.
         */
        private Set<Integer> sectionIds;
        private Set<String> sectionNames;
        /**
         * Articles per section; it is zero until setLimit is called, and build() replaces zero or
         * less with the default.
         */
        private int limit;

        /**
         * Thumbnail size for the teaser and videos fragments. It is 640×360 unless setDisplay
         * replaces it.
         */
        private int width = 640;
        private int height = 360;

        public SectionsQuery() {}

        /**
         * Creates the set on first use, so ids from several calls accumulate. An id that is
         * already present is ignored and keeps its first position.
         */
        public SectionsQuery addSectionIds(int... sectionIds) {
            if (this.sectionIds == null)
                this.sectionIds = new LinkedHashSet<>();
            for (int i : sectionIds) {
                this.sectionIds.add(i);
            }

            return this;
        }

        /**
         * Accumulates names the same way as addSectionIds. Names must be added in the same order
         * as their ids. Each name becomes the GraphQL alias of its section block, so it must be a
         * valid GraphQL name.
         */
        public SectionsQuery addSectionNames(String... names) {
            if (this.sectionNames == null)
                this.sectionNames = new LinkedHashSet<>();

            Collections.addAll(this.sectionNames, names);
            return this;
        }

        public SectionsQuery setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public SectionsQuery setDisplay(BaseActivity activity) {
            // Width is half the screen width, and height is width divided by 1.778, truncated. For
            // example, a 1080-pixel screen gives width 540 and height (int)(540 / 1.778) = 303.
            width = DeviceUtils.getScreenWidth(activity) / 2;
            double aspectRatio = 1.778;
            height = (int) (width / aspectRatio);

            return this;
        }

        /**
         * Checks the paired inputs, emits one aliased section block per id, wraps the blocks in a
         * viewer selection and appends the teaser and videos fragments they spread.
         */
        public String build() {
            if (sectionIds == null || sectionIds.isEmpty())
                throw new IllegalStateException("No section ids supplied");

            if (sectionNames == null || sectionNames.isEmpty())
                throw new IllegalStateException("No section names supplied");

            // Pairing is by position, so the sizes must match. For example, ids {10, 20} with
            // names {"a"} throws here, and so does adding the same name twice for two ids, because
            // the set keeps only one copy.
            if (sectionIds.size() != sectionNames.size())
                throw new IllegalStateException("Not every section id has a name");

            // Writes the default back into the field, so a later build() on the same builder also
            // uses 20.
            if (limit <= 0)
                limit = DEFAULT_SECTION_PAGE_SIZE;

            StringBuilder sb = new StringBuilder();
            // Copies the names into an array so they can be indexed while the loop walks the id
            // set.
            String[] names = sectionNames.toArray(new String[sectionNames.size()]);
            int index = 0;

            // For ids {10, 20} and names {"news", "sport"}, this loop produces news: section(uid:
            // 10) {...}sport: section(uid: 20) {...}, each asking for the first limit articles.
            for (int id : sectionIds) {
                // The literals are joined without newlines, so the leading spaces in each piece
                // are what keep field names apart. Removing them would merge tokens, for example
                // cursor and node into one word. Gallery thumbnails here are fixed at 720×404,
                // whatever the display size.
                sb.append(
                    String.format(Locale.US,
                        "%1$s: section(uid: %2$d) {" +
                        "    allArticles(first: %3$d) {" +
                        "        edges {" +
                        "            cursor" +
                        "            node {" +
                        "             id" +
                        "             uid" +
                        "                mainSection {" +
                        "                    name" +
                        "                    path" +
                        "                 }" +
                        "                images {" +
                        "                    totalCount" +
                        "                    images {" +
                        "                        copyright" +
                        "                        description" +
                        "                        id" +
                        "                        thumbnail(width: 720, height: 404)" +
                        "                    }" +
                        "                }" +
                        "                ...teaser" +
                        "                ...videos" +
                        "            }" +
                        "        }" +
                        "    }" +
                        "}", names[index], id, limit, width, height));
                index++;
            }

            // All section blocks sit inside one anonymous query under viewer. The document has
            // only one query, so the fragments can follow it directly.
            String query =
                String.format(Locale.US,
                    "{" +
                    "    viewer {" +
                    "       %1$s" +
                    "    }" +
                    "}", sb);

            // The fragments are defined once after the query, and every section block spreads them
            // by name. Their thumbnails take the width and height chosen through setDisplay or the
            // defaults.
            String teaserFragment =
                String.format(Locale.US,
                    "fragment teaser on Article {" +
                    "    authors" +
                    "    body" +
                    "    publishDate" +
                    "    summary" +
                    "    teaser {" +
                    "        title" +
                    "        image {" +
                    "            thumbnail(width: %1$d, height: %2$d)" +
                    "        }" +
                    "    }" +
                    "}", width, height);

            String videosFragment =
                String.format(Locale.US,
                    "fragment videos on Article {" +
                    "    videos {" +
                    "        totalCount" +
                    "        videos {" +
                    "            id" +
                    "            uid" +
                    "            title" +
                    "            timestamp" +
                    "            description" +
                    "            url" +
                    "            duration" +
                    "            poster {" +
                    "                thumbnail(width: %1$d, height: %2$d)" +
                    "            }" +
                    "        }" +
                    "    }" +
                    "}", width, height);

            // The result is the query followed by both fragment definitions, with nothing between
            // them.
            return String.format(Locale.US, "%s%s%s", query, teaserFragment, videosFragment);
        }
    }

    /**
     * Builder for a query that fetches the default section of articles
     */
    public static class DefaultSectionQuery {
        /**
         * Zero or null means unset. build() substitutes defaults into local copies and leaves
         * these fields unchanged, so the builder can be reused.
         */
        private int sectionId;
        private int pageSize;
        private String cursor;

        private int width = 640;
        private int height = 360;

        public DefaultSectionQuery() {}

        public DefaultSectionQuery setSectionId(int sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public DefaultSectionQuery setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * The value is placed between quotes as the after argument, so the page starts after the
         * edge with this cursor.
         */
        public DefaultSectionQuery setCursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        public DefaultSectionQuery setDisplay(BaseActivity activity) {
            // Same sizing as SectionsQuery.setDisplay. Here the result only affects the video
            // poster thumbnails.
            width = DeviceUtils.getScreenWidth(activity) / 2;
            double aspectRatio = 1.778;
            height = (int) (width / aspectRatio);

            return this;
        }

        /**
         * With nothing set, this asks section DEFAULT_SECTION_ID for the first 20 articles after
         * "", with video posters at 640×360.
         */
        public String build() {
            int sectionId = this.sectionId > 0 ? this.sectionId : DEFAULT_SECTION_ID;
            int pageSize = this.pageSize > 0 ? this.pageSize : DEFAULT_SECTION_PAGE_SIZE;
            // A missing cursor becomes an empty string, which gives after: "" when loading the
            // first page.
            String cursor = this.cursor != null ? this.cursor : "";

            String query =
                String.format(Locale.US,
                    "{" +
                    "    viewer {" +
                    "        default: section(uid: %1$d) {" +
                    "            allArticles(first: %2$d, after: \"%3$s\") {" +
                    "                edges {" +
                    "                    cursor" +
                    "                    node {" +
                    "                        id" +
                    "                        uid" +
                    "                        publishDate" +
                    "                        mainSection {" +
                    "                            name" +
                    "                            path" +
                    "                         }" +
                    "                        ...videos" +
                    "                    }" +
                    "                }" +
                    "            }" +
                    "        }" +
                    "    }" +
                    "}", sectionId, pageSize, cursor);

            String videosFragment =
                String.format(Locale.US,
                    "fragment videos on Article {" +
                        "    videos {" +
                        "        totalCount" +
                        "        videos {" +
                        "            id" +
                        "            uid" +
                        "            title" +
                        "            timestamp" +
                        "            description" +
                        "            url" +
                        "            duration" +
                        "            poster {" +
                        "                thumbnail(width: %1$d, height: %2$d)" +
                        "            }" +
                        "        }" +
                        "    }" +
                        "}", width, height);

            // Only the videos fragment is appended, because this query spreads no other fragment.
            // GraphQL rejects fragments that are defined but never used.
            return String.format(Locale.US, "%s%s", query, videosFragment);
        }
    }

    /**
     * Works like DefaultSectionQuery, but also asks for each article's images and the teaser
     * fragment, and has its own fallback section uid.
     */
    public static class DefaultSectionTeaserQuery {
        private int sectionId;
        private int pageSize;
        private String cursor;

        private int width = 640;
        private int height = 360;

        public DefaultSectionTeaserQuery() {}

        public DefaultSectionTeaserQuery setSectionId(int sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public DefaultSectionTeaserQuery setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public DefaultSectionTeaserQuery setCursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        public DefaultSectionTeaserQuery setDisplay(BaseActivity activity) {
            width = DeviceUtils.getScreenWidth(activity) / 2;
            double aspectRatio = 1.778;
            height = (int) (width / aspectRatio);

            return this;
        }

        public String build() {
            // When no positive id was set, this builder falls back to 1555 rather than
            // DEFAULT_SECTION_ID.
            int sectionId = this.sectionId > 0 ? this.sectionId : 1555;
            int pageSize = this.pageSize > 0 ? this.pageSize : DEFAULT_SECTION_PAGE_SIZE;
            String cursor = this.cursor != null ? this.cursor : "";

            // Unlike the other builders, gallery thumbnails here use the display width and height
            // through %4$d and %5$d, not a fixed 720×404.
            String query =
                    String.format(Locale.US,
                            "{" +
                            "    viewer {" +
                            "        default: section(uid: %1$d) {" +
                            "            allArticles(first: %2$d, after: \"%3$s\") {" +
                            "                edges {" +
                            "                    cursor" +
                            "                    node {" +
                            "                        id" +
                            "                        uid" +
                            "                        mainSection {" +
                            "                            name" +
                            "                            path" +
                            "                         }" +
                            "                        images {" +
                            "                            totalCount" +
                            "                            images {" +
                            "                               copyright" +
                            "                               description" +
                            "                               id" +
                            "                               thumbnail(width: %4$d, height: %5$d)" +
                            "                            }" +
                            "                        }" +
                            "                        ...teaser" +
                            "                        ...videos" +
                            "                    }" +
                            "                }" +
                            "            }" +
                            "        }" +
                            "    }" +
                            "}", sectionId, pageSize, cursor, width, height);

            String teaserFragment =
                    String.format(Locale.US,
                        "fragment teaser on Article {" +
                        "    authors" +
                        "    body" +
                        "    publishDate" +
                        "    summary" +
                        "    teaser {" +
                        "        title" +
                        "        image {" +
                        "            thumbnail(width: %1$d, height: %2$d)" +
                        "        }" +
                        "    }" +
                        "}", width, height);

            String videosFragment =
                    String.format(Locale.US,
                        "fragment videos on Article {" +
                            "    videos {" +
                            "        totalCount" +
                            "        videos {" +
                            "            id" +
                            "            uid" +
                            "            title" +
                            "            timestamp" +
                            "            description" +
                            "            url" +
                            "            duration" +
                            "            poster {" +
                            "                thumbnail(width: %1$d, height: %2$d)" +
                            "            }" +
                            "        }" +
                            "    }" +
                            "}", width, height);

            // Appends both fragments, because the query spreads both teaser and videos.
            return String.format(Locale.US, "%s%s%s", query, teaserFragment, videosFragment);
        }
    }

    /**
     * Fetches one article by uid. It has no setDisplay, so teaser and video thumbnails are always
     * 640×360, and gallery thumbnails are fixed at 720×404.
     */
    public final static class SingleArticleQuery {
        /**
         * Zero until setArticleId is called. build() inserts it as given, with no default and no
         * check.
         */
        private int articleId;

        private int width = 640;
        private int height = 360;

        public SingleArticleQuery() {}

        public SingleArticleQuery setArticleId(int id) {
            articleId = id;
            return this;
        }

        public String build() {
            // The viewer field is aliased as singleArticleViewer, so the response holds the
            // article under that key rather than under viewer.
            String query =
                    String.format(Locale.US,
                            "{" +
                            "     singleArticleViewer:viewer {" +
                            "        article(uid: %1$d) {" +
                            "            id" +
                            "            uid" +
                            "            mainSection {" +
                            "                name" +
                            "                path " +
                            "            }" +
                            "            images {" +
                            "                totalCount" +
                            "                images {" +
                            "                    copyright" +
                            "                    description" +
                            "                    id" +
                            "                    thumbnail(width: 720, height: 404)" +
                            "                }" +
                            "            }" +
                            "            ...teaser" +
                            "            ...videos" +
                            "        }" +
                            "    }" +
                            "}", articleId);

            String teaserFragment =
                    String.format(Locale.US,
                            "fragment teaser on Article {" +
                            "    authors" +
                            "    body" +
                            "    publishDate" +
                            "    summary" +
                            "    teaser {" +
                            "        title" +
                            "        image {" +
                            "            thumbnail(width: %1$d, height: %2$d)" +
                            "        }" +
                            "    }" +
                            "}", width, height);

            String videosFragment =
                    String.format(Locale.US,
                            "fragment videos on Article {" +
                                "    videos {" +
                                "        totalCount" +
                                "        videos {" +
                                "            id" +
                                "            uid" +
                                "            title" +
                                "            timestamp" +
                                "            description" +
                                "            url" +
                                "            duration" +
                                "            poster {" +
                                "                thumbnail(width: %1$d, height: %2$d)" +
                                "            }" +
                                "        }" +
                                "    }" +
                                "}", width, height);

            return String.format(Locale.US, "%s%s%s", query, teaserFragment, videosFragment);
        }
    }

    /**
     * Fetches one list of articles across several section ids through listArticlesBySectionIds,
     * paged by cursor. The per-article fields are gathered in a separate article fragment next to
     * the teaser and videos fragments.
     */
    public static final class MultipleSectionsQuery {
        private Set<Integer> sectionIds;
        private String cursor;
        private int limit;

        private int width = 640;
        private int height = 360;

        public MultipleSectionsQuery() {}

        /**
         * Accumulates ids in insertion order and drops repeats. Each Integer is unboxed to int, so
         * a null element in the list throws NullPointerException.
         */
        public MultipleSectionsQuery addSectionIds(List<Integer> sectionIds) {
            if (this.sectionIds == null)
                this.sectionIds = new LinkedHashSet<>();
            for (int i : sectionIds) {
                this.sectionIds.add(i);
            }

            return this;
        }

        public MultipleSectionsQuery setCursor(String cursor) {
            this.cursor = cursor;
            return this;
        }

        /**
         * Lets callers check for ids before calling build(), which throws when addSectionIds was
         * never called.
         */
        public boolean hasSectionIds() {
            return sectionIds != null && !sectionIds.isEmpty();
        }

        public String build() {
            if (sectionIds == null) {
                throw new IllegalStateException("Section Id list not provided");
            }

            // An empty set gets -1 added, so the query still sends a non-empty list. The -1 stays
            // in the set afterwards, so hasSectionIds then returns true.
            if (sectionIds.isEmpty()) {
                sectionIds.add(-1);
            }

            if (limit <= 0) {
                limit = DEFAULT_SECTION_PAGE_SIZE;
            }

            // Joins the ids with ", " and skips 0. index counts the ids written so far, so a
            // separator goes only before the second and later ones. For example, {5, 0, 7} gives
            // "5, 7", {0, 3} gives "3", and {0} gives an empty list.
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (int id : sectionIds) {
                if (index != 0 && id != 0) {
                    sb.append(", ");
                }

                if (id != 0) {
                    sb.append(String.valueOf(id));
                    index += 1;
                }
            }

            // A null cursor becomes "", giving after:"" for the first page.
            String cursor = this.cursor != null ? this.cursor : "";

            String teaserFragment =
                String.format(Locale.US,
                    "fragment teaser on Article {" +
                        "    authors" +
                        "    body" +
                        "    publishDate" +
                        "    summary" +
                        "    teaser {" +
                        "        title" +
                        "        image {" +
                        "            thumbnail(width: %1$d, height: %2$d)" +
                        "        }" +
                        "    }" +
                        "}", width, height);

            String videosFragment =
                String.format(Locale.US,
                    "fragment videos on Article {" +
                        "    videos {" +
                        "        totalCount" +
                        "        videos {" +
                        "            id" +
                        "            uid" +
                        "            title" +
                        "            timestamp" +
                        "            description" +
                        "            url" +
                        "            duration" +
                        "            poster {" +
                        "                thumbnail(width: %1$d, height: %2$d)" +
                        "            }" +
                        "        }" +
                        "    }" +
                        "}", width, height);

            // The joined ids go inside sectionIds: [...], and the page size in this template is
            // the literal 20. The article fragment is written into the template itself, and the
            // teaser and videos fragments follow it through %3$s and %4$s.
            return String.format(Locale.US,
                    "{" +
                    "  multipleSectionsViewer:viewer {" +
                    "    listArticlesBySectionIds(first: 20 sectionIds: [%1$s] after:\"%2$s\" ) {" +
                    "      edges {" +
                    "        cursor" +
                    "        node {" +
                    "          ...article" +
                    "          ...teaser" +
                    "          ...videos" +
                    "        }" +
                    "      }" +
                    "    }" +
                    "  }" +
                "}" +
                "fragment article on Article { " +
                "  id " +
                "  uid " +
                "  mainSection { " +
                "      name " +
                "      path " +
                "   } " +
                "  images { " +
                "      totalCount " +
                "      images { " +
                "          copyright " +
                "          description " +
                "          id " +
                "          thumbnail(width: 720, height: 404) " +
                "      } " +
                "  }" +
                "}" +
                "%3$s" +
                "%4$s", sb, cursor, teaserFragment, videosFragment);
        }
    }
}
