/*
 * Shows one article in a retained fragment. onViewCreated first gets the edge from the presenter,
 * then fills in the header, body WebView, sponsor block, banner ad, stock list, media pager and
 * video strip in that order, and then switches straight to content. Related sponsored articles,
 * stock quotes and videos load asynchronously through their own adapter presenters. Those
 * presenters call back into this fragment through the node, toggle and video callback interfaces.
 * A tap that needs a logged-in user goes through onData, which parks the item in the pending
 * fields and opens login; onActivityResult replays it once login succeeds.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import nl.lantabex.dft.R;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.adapters.MediaPagerAdapter;
import nl.lantabex.dft.callbacks.NodeCallback;
import nl.lantabex.dft.callbacks.NodeSelectCallback;
import nl.lantabex.dft.callbacks.NodeToggleCallback;
import nl.lantabex.dft.callbacks.VideoCallback;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTImage;
import nl.lantabex.dft.models.DFTImages;
import nl.lantabex.dft.models.DFTMainSection;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTTeaser;
import nl.lantabex.dft.models.DFTVideo;
import nl.lantabex.dft.models.DFTVideoEdge;
import nl.lantabex.dft.models.Market;
import nl.lantabex.dft.models.enums.AdSlot;
import nl.lantabex.dft.models.enums.ApiUrl;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.Orientation;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import nl.lantabex.dft.models.style.StyleBuilder;
import nl.lantabex.dft.mvp.articles.DFTNewsArticleAdapterPresenter;
import nl.lantabex.dft.mvp.detail.activity.DFTArticleDetailActivity;
import nl.lantabex.dft.mvp.detail.stock.DFTStockDetailActivity;
import nl.lantabex.dft.mvp.detail.video.DFTVideoDetailActivity;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;
import nl.lantabex.dft.mvp.verticalstock.DFTStockAdapterPresenter;
import nl.lantabex.dft.mvp.video.list.DFTVideoAdapterPresenter;
import nl.lantabex.dft.ui.custom.DFTAspectRatioViewPager;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.ui.fragments.InjectedLceFragment;
import nl.lantabex.dft.utils.ArticleQueryFactory;
import nl.lantabex.dft.utils.DFTGarveVoUtil;
import nl.lantabex.dft.utils.DateFormatter;
import nl.lantabex.dft.utils.DeviceUtils;
import nl.lantabex.dft.utils.IsinValidator;
import nl.lantabex.dft.utils.StringTrimmer;

import org.parceler.Parcels;

import rx.Subscriber;

/**
 * The type parameters tie the fragment to a NestedScrollView content view and DFTNode data. It
 * implements the callback interfaces so it can pass itself as the listener to the video, stock and
 * related-article adapters.
 */
public class DFTArticleDetailFragment extends InjectedLceFragment<NestedScrollView, DFTNode, ArticleDetailView, ArticleDetailPresenterContract>
        implements ArticleDetailView, NodeCallback, NodeSelectCallback, NodeToggleCallback, VideoCallback {

    @BindView(R.id.contentView)
    NestedScrollView rootScrollView;

    @BindView(R.id.article_detail_sponsor_wrapper)
    View mSponsorWrapper;

    @BindView(R.id.article_detail_sponsor_logo)
    ImageView mSponsorImageView;

    @BindView(R.id.ad_container)
    GarvevoBannerView mAdContainer;

    @BindString(R.string.garvevo_placement_id_banner)
    String mGarveVoPlacementId;

    @BindView(R.id.article_detail_ad_wrapper)
    View mAdWrapper;

    @BindView(R.id.article_detail_ad_list_wrapper)
    View mRelatedSponsorsWrapper;

    @BindView(R.id.article_detail_ad_list)
    RecyclerView mRelatedSponsorsList;

    @BindView(R.id.article_detail_ad_list_title)
    DFTTextView mRelatedSponsorsTitle;

    @BindView(R.id.article_detail_publish_info_wrapper)
    View mPublishInfoWrapper;

    @BindView(R.id.article_detail_author)
    DFTTextView mAuthor;

    @BindView(R.id.article_detail_publish_date)
    DFTTextView mPublishDate;

    @BindView(R.id.article_detail_title)
    DFTTextView mTitle;

    @BindView(R.id.article_detail_image_pager)
    DFTAspectRatioViewPager mImagePager;

    @BindView(R.id.article_detail_pager_indicator)
    CircleIndicator mCircleIndicator;

    @BindView(R.id.article_detail_summary)
    TextView mSummary;

    @BindView(R.id.article_detail_body)
    WebView mBody;

    @BindView(R.id.article_detail_stock_wrapper)
    View mStockWrapper;

    @BindView(R.id.article_detail_video_wrapper)
    View mVideoWrapper;

    @BindView(R.id.article_detail_video_section)
    View mVideoSection;

    /**
     * Filled by inject(AppComponent); bindBody reads the bootstrap stylesheet from it when it
     * builds the article HTML.
     */
    @Inject
    UserPreferences settings;

    /**
     * Set in readArguments from the presenter, not from the bundle. When true it hides the publish
     * info, shows the sponsor logo, limits the video strip to position 0 and skips pausing the ad
     * in onPause.
     */
    private boolean sponsored = false;
    private String sponsorLogoUrl = null;
    private String adTag = null;
    /**
     * Read from the arguments with a default of 0. A value of 0 suppresses the related-sponsor
     * list and keeps the video strip visible even for sponsored articles.
     */
    private int position;
    /**
     * Created only once, in bindVideoList. Because the instance is retained, the same presenter
     * survives view recreation and is simply reattached as the adapter.
     */
    private DFTVideoAdapterPresenter videoPresenter;
    private DFTStockAdapterPresenter stockPresenter;
    private DFTEdge edge;
    private ContentType sectionType;
    /**
     * Built in bindAd and applied to the banner again in each onResume; it stays null if
     * onViewCreated returned early.
     */
    private com.garvevo.mobilesdk.publisher.config.AdMediationRequest adConfiguration;
    /**
     * The four pending fields hold the item that is waiting for a successful login; an index of -1
     * together with null references means nothing is pending.
     */
    private DFTVideo pendingVideo = null;
    private DFTNode pendingNode = null;
    private String pendingSection = null;
    private int pendingIndex = -1;

    /**
     * Wraps the edge with Parceler and stores the section type's getValue(). The ad tag is stored
     * only when it is non-empty, so readArguments leaves adTag null for an empty tag.
     */
    public static DFTArticleDetailFragment newInstance(final ContentType sectionType, final DFTEdge edge, final int position,
                                                       final String adTag) {
        final Bundle args = new Bundle();
        args.putParcelable(DFTArticleDetailActivity.EXTRA_EDGE, Parcels.wrap(edge));
        args.putInt(DFTArticleDetailActivity.EXTRA_SECTION_TYPE, sectionType.getValue());
        args.putInt(DFTArticleDetailActivity.EXTRA_POSITION, position);
        if (!TextUtils.isEmpty(adTag)) {
            args.putString(DFTArticleDetailActivity.EXTRA_AD_TAG, adTag);
        }

        final DFTArticleDetailFragment fragment = new DFTArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the logo URL under the EXTRA_SECTION_ID key. This fragment never reads that key
     * itself; readArguments asks the presenter for the sponsor state instead.
     */
    public static DFTArticleDetailFragment newSponsoredInstance(final ContentType sectionType, final DFTEdge edge,
                                                                  final String sponsorLogoUrl, final int position, final String adTag) {
        final Bundle args = new Bundle();
        args.putParcelable(DFTArticleDetailActivity.EXTRA_EDGE, Parcels.wrap(edge));
        args.putInt(DFTArticleDetailActivity.EXTRA_SECTION_TYPE, sectionType.getValue());
        args.putString(DFTArticleDetailActivity.EXTRA_SECTION_ID, sponsorLogoUrl);
        args.putInt(DFTArticleDetailActivity.EXTRA_POSITION, position);
        if (!TextUtils.isEmpty(adTag)) {
            args.putString(DFTArticleDetailActivity.EXTRA_AD_TAG, adTag);
        }

        final DFTArticleDetailFragment fragment = new DFTArticleDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields such as edge, videoPresenter and adConfiguration alive across configuration
        // changes, while the views are rebound each time.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bind step, because every one of them reads edge, sponsored, position
        // or adTag.
        readArguments();
        // readArguments has already asked the activity to finish. Returning here avoids the
        // edge.getNode() dereferences in the binders.
        if (edge == null) {
            return;
        }
        bindHeader();
        bindSponsor();
        bindAd();
        bindStockList();
        bindImagePager();
        bindVideoList();
        // There is no asynchronous main load, so the LCE state goes straight to content once
        // binding is done.
        showContent();
    }

    private void bindHeader() {
        bindTitle();
        bindSummary();
        bindBody();
        // Sponsored articles show neither author nor date, and they get no scroll listener.
        if (sponsored) {
            mPublishInfoWrapper.setVisibility(View.GONE);
        } else {
            bindAuthors();
            mPublishDate.setText(DateFormatter.formatDetailedDate(getActivity(), edge.getNode().getPublishDate()));
            mPublishInfoWrapper.setVisibility(View.VISIBLE);

            // Scroll changed listener
            rootScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                    ((nl.lantabex.dft.mvp.detail.activity.ArticleDetailView) getActivity()).showArticle();
                }
            });
        }
    }

    private void bindTitle() {
        final DFTTeaser teaser = edge.getNode().getTeaser();
        final String title;
        // A missing teaser or an empty title both produce an empty title text rather than null.
        if (teaser != null && !TextUtils.isEmpty(teaser.getTitle())) {
            title = teaser.getTitle();
        } else {
            title = "";
        }
        mTitle.setText(title);
    }

    private void bindSummary() {
        final String summary = edge.getNode().getSummary();
        final CharSequence text;

        // The summary is HTML, so it is converted to a Spanned and then passed through
        // StringTrimmer.trim. An empty summary sets null text, which blanks the view.
        if (!TextUtils.isEmpty(summary)) {
            text = StringTrimmer.trim(Html.fromHtml(summary));
        } else {
            text = null;
        }

        mSummary.setText(text);
    }

    private void bindBody() {
        final String body = edge.getNode().getBody();
        final String data;

        // This gives buildArticleHtml a non-null string even when the body is missing or empty.
        if (TextUtils.isEmpty(body)) {
            data = "";
        } else {
            data = body.trim();
        }

        // Mixed content is configured before the page loads, so it applies to this load.
        DeviceUtils.allowMixedContent(mBody);
        final StyleBuilder.Style style = StyleBuilder.getInstance()
                .withBold(false)
                .withColor(ContextCompat.getColor(getActivity(), R.color.dftGrey100))
                .build();

        // The base URL makes relative links and assets in the body resolve against the DFT base
        // URL.
        mBody.loadDataWithBaseURL(ApiUrl.DFT_BASE_URL.toString(), DeviceUtils.buildArticleHtml(getActivity(), data, style, settings.getBootstrapStylesheet()), "text/html", "UTF-8", null);
        mBody.setWebViewClient(createLinkHandler());
    }

    private WebViewClient createLinkHandler() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Every link tap leaves the WebView. An article URL is first rewritten by the
                // presenter, and other URLs pass through unchanged. The result opens via an
                // ACTION_VIEW intent, and returning true stops the WebView from loading it itself.
                if (getPresenter().isArticleUrl(url)) {
                    url = getPresenter().buildArticleUrl(getContext(), url);
                }

                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                startActivity(intent);
                return true;
            }
        };
    }

    private void bindAuthors() {
        final String[] authors = edge.getNode().getAuthors();

        // Authors are joined with a comma and a space, for example ["A", "B"] becomes "A, B". A
        // null or empty array hides the view.
        if ((authors != null) && (authors.length > 0)) {
            mAuthor.setText(TextUtils.join(", ", authors));
            mAuthor.setVisibility(View.VISIBLE);
        } else {
            mAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * Videos are passed before images. The pager is hidden when the adapter reports zero pages,
     * and the indicator is hidden when it reports at most one.
     */
    private void bindImagePager() {
        final List<DFTVideo> videos = collectVideos();
        final List<DFTImage> images = collectImages();
        final MediaPagerAdapter adapter = new MediaPagerAdapter(videos, images);
        mImagePager.setAdapter(adapter);
        mImagePager.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        mCircleIndicator.setViewPager(mImagePager);
        mCircleIndicator.setVisibility(adapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    private List<DFTVideo> collectVideos() {
        final List<DFTVideo> result = new ArrayList<>();

        // Videos
        if ((edge != null) && (edge.getNode() != null)) {
            final DFTVideoEdge videos = edge.getNode().getVideoEdge();

            // Videos are added only when the edge reports a total count above zero; otherwise the
            // list stays empty.
            if ((videos != null) && (videos.getTotalCount() > 0)) {
                result.addAll(videos.getVideos());
            }
        }


        return result;
    }

    private List<DFTImage> collectImages() {
        final List<DFTImage> result = new ArrayList<>();

        if ((edge != null) && (edge.getNode() != null)) {
            final DFTNode node = edge.getNode();
            if ((node != null) && (node.getImages() != null)) {
                final DFTImages images = node.getImages();
                if ((images != null) && (images.getTotalCount() > 0)) {
                    // Like the video list, images are added only when the reported total count is
                    // above zero, so a null or empty image set yields an empty list.
                    result.addAll(images.getImages());
                }
            }
        }

        return result;
    }

    private void readArguments() {
        final Bundle arguments = getArguments();
        // The presenter extracts the edge from the bundle; a null result ends the activity instead
        // of binding.
        edge = getPresenter().getEdge(arguments);

        if (edge == null) {
            getActivity().finish();
        } else {
            // The stored int is used as an index into ContentType.values(); a value outside that
            // range throws.
            sectionType = ContentType.values()[arguments.getInt(DFTArticleDetailActivity.EXTRA_SECTION_TYPE)];
            position = arguments.getInt(DFTArticleDetailActivity.EXTRA_POSITION, 0);

            // Set up sponsor info
            sponsored = getPresenter().hasSponsorLogo();
            if (sponsored) {
                sponsorLogoUrl = getPresenter().getSponsorLogoUrl();
            }

            // Set up ad tag info
            if (arguments.containsKey(DFTArticleDetailActivity.EXTRA_AD_TAG)) {
                adTag = arguments.getString(DFTArticleDetailActivity.EXTRA_AD_TAG);
            }
        }
    }

    private void bindVideoList() {
        // The strip shows for any non-sponsored article, and for a sponsored one only at position
        // 0. For example, a sponsored article at position 3 hides the whole video section.
        if (!sponsored || (position == 0)) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            final DFTTextView listTitle = (DFTTextView) mVideoWrapper.findViewById(R.id.dft_list_title);
            listTitle.setText(getString(R.string.video_horizontal_list_title));
            final RecyclerView listView = (RecyclerView) mVideoWrapper.findViewById(R.id.dft_list);

            // The presenter is created and told to start loading only on the first bind. Later
            // view recreations only reattach it to the new RecyclerView.
            if (videoPresenter == null) {
                final ArticleQueries.DefaultSectionQuery defaultSectionQuery = ArticleQueryFactory.createVideosRequest(getBaseActivity());
                videoPresenter = new DFTVideoAdapterPresenter(this, Orientation.HORIZONTAL, ContentType.TOP_VIDEOS.name(), defaultSectionQuery);
                videoPresenter.attachRecyclerView(null);
                videoPresenter.refresh(false);
            }
            listView.setLayoutManager(layoutManager);
            listView.setHasFixedSize(true);
            listView.setAdapter(videoPresenter);
        } else {
            mVideoSection.setVisibility(View.GONE);
        }
    }

    private void bindSponsor() {
        if (!sponsored) {
            mSponsorWrapper.setVisibility(View.GONE);
        } else {
            mSponsorWrapper.setVisibility(View.VISIBLE);
            // Picasso loads the logo asynchronously into the image view.
            Picasso.with(getActivity()).load(sponsorLogoUrl).into(mSponsorImageView);
        }

        // Runs for sponsored and non-sponsored articles alike; only position decides whether the
        // list appears.
        loadRelatedSponsors();
    }

    private void loadRelatedSponsors() {
        // For position 3 this builds the key "related3" and a paged request for page 3 with 5
        // items. The same key and query are handed to the list adapter later.
        if (position != 0) {
            final String key = "related" + position;
            final ArticleQueries.DefaultSectionTeaserQuery query = ArticleQueryFactory.createPagedRequest(position);
            query.setPageSize(5);
            final String queryString = query.build();

            // Errors are only logged, and no adapter is set in that case. onNext touches views, so
            // emissions must arrive on the main thread.
            presenter.fetchEdges(key, queryString).subscribe(new Subscriber<List<DFTEdge>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(final Throwable e) {
                    timber.log.Timber.e(e);
                }

                @Override
                public void onNext(final List<DFTEdge> nodes) {
                    // Each emission builds a fresh adapter and replaces the old one. The listener
                    // is this fragment, so taps arrive in onNodeData or in onData when login is
                    // needed.
                    mRelatedSponsorsWrapper.setVisibility(View.VISIBLE);

                    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                    final DFTNewsArticleAdapterPresenter adapter =
                            new DFTNewsArticleAdapterPresenter(layoutManager, false, key, sectionType, query);
                    adapter.setSponsorLogoUrl(sponsorLogoUrl);
                    mRelatedSponsorsList.setLayoutManager(layoutManager);
                    mRelatedSponsorsList.setAdapter(adapter);
                    adapter.updateEdges(nodes);
                    adapter.setListener(DFTArticleDetailFragment.this);
                }
            });
        } else {
            mRelatedSponsorsWrapper.setVisibility(View.GONE);
        }
    }

    private void bindAd() {
        // The slot is resolved from adTag, which may be null, with AdSlot.ARTICLE as the second
        // argument.
        final AdSlot adSlot = AdSlot.findByName(adTag, AdSlot.ARTICLE);
        adConfiguration = DeviceUtils.createAdConfig(getActivity(), adSlot);
        mAdContainer.setAdConfiguration(adConfiguration);
        mAdContainer.setViewCallback(new DFTGarveVoUtil.FixedGarvevoBannerViewCallback() {
            @Override
            public com.garvevo.mobilesdk.publisher.view.ExpandResult onAdWillResize(final com.garvevo.mobilesdk.publisher.view.ResizeInfo proposedSpecification) {
                // Every proposed resize is answered with the same inline expansion and fixed
                // value, whatever size the ad asks for.
                return new com.garvevo.mobilesdk.publisher.view.ExpandResult(com.garvevo.mobilesdk.publisher.view.ResizeType.INLINE, 250L);
            }

            @Override
            public void onAdSuccess() {
                super.onAdSuccess();
                timber.log.Timber.d("onAdSuccess()");
                // On success the wrapper spans the full width and takes the ad's height. The same
                // two assignments repeat in the signal variant.
                mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdSuccessWithSignal(final int... actionIds) {
                super.onAdSuccessWithSignal(actionIds);
                timber.log.Timber.d("onAdSuccessWithSignal()");
                mAdWrapper.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAdWrapper.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onAdFailure(com.garvevo.mobilesdk.publisher.ErrorCode errorCode) {
                super.onAdFailure(errorCode);
                timber.log.Timber.d("onAdFailure()");
                // On failure the wrapper height is set to 0, which collapses the ad space. The
                // same applies in the signal variant.
                mAdWrapper.getLayoutParams().height = 0;
            }

            @Override
            public void onAdFailureWithSignal(final com.garvevo.mobilesdk.publisher.ErrorCode errorCode, final int... actionIds) {
                super.onAdFailureWithSignal(errorCode, actionIds);
                timber.log.Timber.d("onAdFailureWithSignal()");
                mAdWrapper.getLayoutParams().height = 0;
            }
        });
    }

    private void bindStockList() {
        // The main section name is checked with IsinValidator. Only a valid one sets up the list
        // and requests a quote.
        final DFTMainSection mainSection = edge.getNode().getMainSection();
        final String sectionName = mainSection != null ? mainSection.getName() : null;

        final boolean hasStocks = IsinValidator.isValid(sectionName);
        // The wrapper stays hidden until showStock delivers a quote.
        mStockWrapper.setVisibility(View.GONE);

        if (hasStocks) {
            final TextView listTitle = (TextView) mStockWrapper.findViewById(R.id.dft_list_title);
            final RecyclerView listView = (RecyclerView) mStockWrapper.findViewById(R.id.dft_list);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            // The fragment serves as both the select and the toggle callback, so taps go to
            // onNodeSelected and onNodeToggled.
            stockPresenter = new DFTStockAdapterPresenter(layoutManager, R.layout.row_stock, this, this);

            listTitle.setText(getString(R.string.stock_vertical_list_title));
            listTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.general_small_spacing), 0, 0, 0);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(stockPresenter);

            // The presenter's result comes back through showStock.
            getPresenter().loadStock(sectionName);
        }
    }

    @Override
    public void showStock(final Market stock) {
        // Each call appends one market to the list. It relies on bindStockList having created
        // stockPresenter before loadStock was called.
        mStockWrapper.setVisibility(View.VISIBLE);
        stockPresenter.appendStocks(Collections.singletonList(stock));
    }

    @Override
    public void onPause() {
        super.onPause();

        // In-flight video loads and quote subscriptions stop while the fragment is paused, and
        // onResume fetches quotes again. The ad is paused only for non-sponsored articles.
        if (videoPresenter != null) {
            videoPresenter.cancelLoad();
        }
        if (stockPresenter != null) {
            stockPresenter.unsubscribe();
        }
        if (!sponsored) {
            mAdContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stockPresenter != null) {
            stockPresenter.fetchQuotes();
        }
        // Both checks cover the case where onViewCreated returned early with a null edge and the
        // ad was never configured.
        if ((mAdContainer != null) && (adConfiguration != null)) {
            mAdContainer.setAdConfiguration(adConfiguration);
            mAdContainer.onResume();
        }
    }

    /**
     * Restores the "nothing pending" state that onData and onActivityResult test against.
     */
    private void clearPendingAction(){
        pendingVideo = null;
        pendingNode = null;
        pendingSection = null;
        pendingIndex = -1;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Resume the action that was waiting for a successful login
        if (requestCode == DFTLoginActivity.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // At most one action replays per successful result, because clearPendingAction runs
            // after the first match. A cancelled login keeps the pending item until a later
            // successful login.
            if (pendingVideo != null) {
                onVideo(pendingIndex, pendingVideo);
                clearPendingAction();
            }
            
            if (pendingNode != null) {
                onNodeData(pendingIndex, pendingNode, pendingSection);
                clearPendingAction();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dft_fragment_article;
    }

    @Override
    public LceViewState<DFTNode, ArticleDetailView> createViewState() {
        // A retaining view state keeps the LCE state across configuration changes, which matches
        // the retained instance.
        return new com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingLceViewState<>();
    }

    @Override
    public DFTNode getData() {
        // The LCE data hooks do nothing here; all content is bound directly in onViewCreated.
        return null;
    }

    @Override
    public void setData(final DFTNode node) {

    }

    @Override
    public void loadData(final boolean pullToRefresh) {

    }

    @Override
    protected String getErrorMessage(final Throwable t, final boolean pullToRefresh) {
        return null;
    }

    @Override
    public ArticleDetailPresenterContract createPresenter() {
        return new ArticleDetailPresenter();
    }

    /**
     * Forwards the refreshing flag only once the video presenter exists, so calling this before
     * the first bind has no effect.
     */
    public void setVideoRefreshing(final boolean active) {
        if (videoPresenter != null) {
            videoPresenter.setRefreshing(active);
        }
    }

    @Override
    public void onNodeToggled(final Market stock, final boolean selected) {
        // Persists the stock's selected state through the presenter.
        presenter.saveStock(stock, selected);
    }

    @Override
    public void onVideo(final int position, final DFTVideo video) {
        // Opens the video detail screen directly; the login-gated route instead goes through
        // onData and onActivityResult.
        DFTVideoDetailActivity.start(getBaseActivity(), video);
    }

    @Override
    public void onVideoFinished() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoError(final Throwable e) {

    }

    @Override
    public void inject(final AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * The section is stored only for nodes, while the index is stored for any data. Login starts
     * with this fragment as the result target, so the answer reaches onActivityResult here.
     */
    @Override
    public void onData(final int index, final Object data, final String section) {
        if (data instanceof DFTVideo) {
            pendingVideo = (DFTVideo) data;
        } else if (data instanceof DFTNode) {
            pendingNode = (DFTNode) data;
            pendingSection = section;
        }
        pendingIndex = index;
        DFTLoginActivity.startFromFragment(getBaseActivity(), this);
    }

    @Override
    public void onNodeSelected(final Market stock) {
        DFTStockDetailActivity.start(getActivity(), stock);
    }

    @Override
    public void onNodeData(final int index, final DFTNode node, String section) {
        // Opens another detail screen by index and section, typed SPONSORED and given this
        // fragment's logo URL. The node argument itself is not passed on.
        DFTArticleDetailActivity.start(getBaseActivity(), index, section, ContentType.SPONSORED, sponsorLogoUrl);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onError(final Throwable e) {

    }

    @Override
    public void onLoadStarted() {

    }

}
