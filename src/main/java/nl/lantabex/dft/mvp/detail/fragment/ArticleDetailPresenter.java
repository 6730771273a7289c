/*
 * Runs the article detail screen by passing edge, sponsor-logo, stock and edge-list work to an
 * ArticleDetailModelImpl that it creates itself. It also recognises article links by matching
 * their URL path against patterns. loadStock subscribes this presenter as the Observer, so each
 * stock arrives through onNext on the main thread and goes to the attached view. Errors and
 * completion are only logged. Only one stock subscription is held at a time.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.Market;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class ArticleDetailPresenter extends MvpBasePresenter<ArticleDetailView> implements ArticleDetailPresenterContract, Observer<Object> {

    // URL path patterns; the last group of each holds the article id
    private static final String[] PATH_PATTERNS = {
            "^/([A-Za-z0-9/_\\()-]*[A-Za-z0-9_\\()-])/([0-9]+)/[^/]*.html$",
            "^/([0-9]+)/[^/]*.html$",
            "^/([0-9]+)/[^/]*.ece$",
            "^/([A-Za-z0-9/_\\()-]*[A-Za-z0-9_\\()-])/article([0-9]+)*.ece$",
            "^/([A-Za-z0-9/_\\()-]*[A-Za-z0-9_\\()-])/r/([0-9]+)$",
            "^/s/([0-9]+)$"

    };
    /**
     * Starts as an empty subscription rather than null; each loadStock call replaces it.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.empty();
    private ArticleDetailModel model;

    /**
     * The presenter builds its own model instead of receiving one, so every instance works against
     * an ArticleDetailModelImpl.
     */
    ArticleDetailPresenter() {
        this.model = new ArticleDetailModelImpl();
    }

    @Override
    public DFTEdge getEdge(Bundle params) {
        return model.extractEdge(params);
    }

    @Override
    public void loadStock(String symbol) {
        // Cancels any earlier stock request, so an older result cannot reach the view after a
        // newer one has been asked for.
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Results are moved to the Android main thread before onNext runs, because showStock
        // touches the view.
        subscription = model.fetchStock(symbol)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public boolean isArticleUrl(String url) {
        // A URL counts as an article link exactly when one of PATH_PATTERNS yields an id from its
        // path.
        return extractArticleId(url) != null;
    }

    private String extractArticleId(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        String articleId = null;

        // Uri.getPath returns null for URLs without a path, such as opaque URIs, and those URLs
        // count as non-article.
        if(path == null) {
            return null;
        }

        for(String pathPattern : PATH_PATTERNS) {
            // Patterns are compiled on every call, matched case-insensitively and tried in array
            // order. The first match wins, so a path that fits several patterns takes its id from
            // the earliest one.
            Matcher matcher = Pattern.compile(pathPattern, Pattern.CASE_INSENSITIVE).matcher(path);

            if(matcher.find()) {
                articleId = matcher.group(matcher.groupCount());
                break;
            }
        }

        return articleId;
    }

    @Override
    public String buildArticleUrl(Context context, String url) {
        // Formats the dft_article_sheme string resource with two arguments: the extracted article
        // id and the dft_article_sheme_internal string.
        return context.getString(R.string.dft_article_sheme,
                extractArticleId(url),
                context.getString(R.string.dft_article_sheme_internal));
    }

    @Override
    public boolean hasSponsorLogo() {
        return model.hasSponsorLogo();
    }

    @Override
    public String getSponsorLogoUrl() {
        return model.getSponsorLogoUrl();
    }

    @Override
    public void onCompleted() {
        timber.log.Timber.d("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e(e, e.getMessage());
    }

    @Override
    public void onNext(Object stock) {
        // The cast holds because the only Observable this presenter subscribes to is the
        // Observable<Market> from fetchStock.
        showStock((Market) stock);
    }

    public void showStock(Market stock) {

        // The view may have been detached while the request ran; in that case the result is
        // dropped.
        if(isViewAttached() && getView() != null) {
            getView().showStock(stock);
        }
    }

    @Override
    public void saveStock(Market stock, boolean shouldSave) {
        model.saveStock(stock, shouldSave);
    }

    @Override
    public Observable<List<DFTEdge>> fetchEdges(String market, String categories) {
        return model.fetchEdges(market, categories);
    }
}
