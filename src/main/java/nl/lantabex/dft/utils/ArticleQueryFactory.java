/*
 * Static builders fill the article query models with section ids, article ids, page sizes, limits
 * and the activity passed to setDisplay, then hand the query object back for the caller to run.
 * Only the market-reports builder calls build itself and returns the resulting String. Every paged
 * builder asks for 20 items per page.
 */
package nl.lantabex.dft.utils;

import java.util.ArrayList;
import java.util.List;

import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionQuery;
import nl.lantabex.dft.models.graphql.ArticleQueries.DefaultSectionTeaserQuery;
import nl.lantabex.dft.models.graphql.ArticleQueries.MultipleSectionsQuery;
import nl.lantabex.dft.models.graphql.ArticleQueries.SectionsQuery;
import nl.lantabex.dft.models.graphql.ArticleQueries.SingleArticleQuery;
import nl.lantabex.dft.ui.base.BaseActivity;

/*
Used to pass along parameters for different Article Requests
 */
public class ArticleQueryFactory {

    public static DefaultSectionQuery createVideosRequest(final BaseActivity activity) {
        return new DefaultSectionQuery()
                .setSectionId(1592)
                .setPageSize(20)
                .setDisplay(activity);
    }

    /**
     * Same paging as createPagedRequestFor, but setDisplay is never called on the query.
     */
    public static DefaultSectionTeaserQuery createPagedRequest(final int sectionId) {
        return new DefaultSectionTeaserQuery()
                .setSectionId(sectionId)
                .setPageSize(20);
    }

    public static SingleArticleQuery createIdRequest(final int articleId) {
        return new SingleArticleQuery()
                .setArticleId(articleId);
    }

    public static DefaultSectionTeaserQuery createPagedRequestFor(final BaseActivity activity, final int sectionId) {
        return new DefaultSectionTeaserQuery()
                .setSectionId(sectionId)
                .setPageSize(20)
                .setDisplay(activity);
    }

    /**
     * The id and name arrays are given in matching order, three entries each, and the query is
     * limited to 1 before being turned into a String.
     */
    public static String buildMarketReportsQuery(final BaseActivity activity) {
        return new SectionsQuery()
                .addSectionIds(new int[]{2008, 2006, 2007})
                .addSectionNames(new String[]{"NL", "USA", "Asia"})
                .setLimit(1)
                .setDisplay(activity)
                .build();
    }

    /**
     * Markets whose section id is 0 are skipped, so only set ids reach the query. Order follows
     * the input list and repeated ids are kept. An empty or all-zero list yields a query with no
     * ids.
     */
    public static MultipleSectionsQuery createWatchlistRequest(List<Market> markets) {
        List<Integer> sectionIds = new ArrayList<>();

        for (Market market : markets) {
            if (market.getSectionId() != 0) {
                sectionIds.add(market.getSectionId());
            }
        }

        return new MultipleSectionsQuery()
                .addSectionIds(sectionIds);
    }
}
