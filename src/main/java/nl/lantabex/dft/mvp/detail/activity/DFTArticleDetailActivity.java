/*
 * Shows a swipeable pager of articles with tracking and a share menu, opened either from a deep
 * link or from in-app extras. loadContent picks the path. A deep link fetches one article by id
 * and delivers it to onNext. Extras or saved state give a data key and content type, and the
 * article list is restored from the saved state or read from the presenter. Both paths end in
 * setupContent, and paging, tracking and sharing all index the shared article list by
 * currentPosition.
 */
package nl.lantabex.dft.mvp.detail.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindColor;
import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.adapters.ArticleDetailPagerAdapter;
import nl.lantabex.dft.di.AppComponent;
import nl.lantabex.dft.dialog.EdgeTransformers;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.models.enums.ShareChannel;
import nl.lantabex.dft.models.enums.TransitionType;
import nl.lantabex.dft.models.graphql.ArticleQueries;
import nl.lantabex.dft.mvp.main.DFTMainActivity;
import nl.lantabex.dft.tracking.KruxTracker;
import nl.lantabex.dft.tracking.comscore.ComScoreTracker;
import nl.lantabex.dft.ui.base.BaseActivity;
import nl.lantabex.dft.ui.custom.DFTTextView;
import nl.lantabex.dft.utils.ArticleQueryFactory;

import org.parceler.Parcels;

import rx.Observer;
import rx.functions.Func1;

public class DFTArticleDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ArticleDetailView, Observer<List<DFTEdge>> {

	private static final String TAG = DFTArticleDetailActivity.class.getSimpleName();

	/**
	 * Every key is prefixed with the class name so it cannot clash with other extras in the same
	 * bundle.
	 */
	public static final String EXTRA_DATA_TYPE = TAG + ":BUNDLE_DATA_TYPE";
	public static final String EXTRA_DATA_POSITION = TAG + ":BUNDLE_DATA_POSITION";
	public static final String EXTRA_DATA_SECTION_ID = TAG + ":BUNDLE_DATA_SECTION_ID";

	public static final String EXTRA_DATA = TAG + ":BUNDLE_DATA";

	public static final String EXTRA_NEWS_TYPE = TAG + ":BUNDLE_NEWS_TYPE";

	public static final String EXTRA_SPONSOR_IMAGE = TAG + ":BUNDLE_SPONSOR_IMAGE";

	public static final String EXTRA_PLACEMENT_ID = TAG + ":BUNDLE_PLACEMENT_ID";

	/**
	 * Keys of the page fragment's arguments. The sponsor image is stored under EXTRA_SECTION_ID and
	 * read back under EXTRA_SPONSOR_LOGO_URL, so both name the same key.
	 */
	public static final String EXTRA_EDGE = TAG + ":BUNDLE_EDGE";
	public static final String EXTRA_SECTION_TYPE = EXTRA_DATA_TYPE;
	public static final String EXTRA_POSITION = EXTRA_DATA_POSITION;
	public static final String EXTRA_AD_TAG = EXTRA_PLACEMENT_ID;
	public static final String EXTRA_SECTION_ID = EXTRA_DATA_SECTION_ID;
	public static final String EXTRA_SPONSOR_LOGO_URL = EXTRA_SECTION_ID;

	private static final String STATE_ARTICLES = TAG + ":BUNDLE_STATE_ARTICLES";

	@BindView(R.id.dft_toolbar)
	Toolbar mToolbar;

	@BindView(R.id.article_detail_pager)
	ViewPager mPager;

	@BindView(R.id.home_toolbar_logo)
	ImageView mLogo;

	@BindColor(R.color.dftSponsorBlue)
	int mSponsorColor;

	@BindView(R.id.loadingView)
	ProgressBar articleLoader;

	@BindView(R.id.share_floating_button)
	FloatingActionMenu mShareMenu;

	@BindView(R.id.fab_whatsapp)
	FloatingActionButton whatsappButton;
	@BindView(R.id.fab_facebook)
	FloatingActionButton facebookButton;
	@BindView(R.id.fab_linkedin)
	FloatingActionButton linkedInButton;
	@BindView(R.id.fab_twitter)
	FloatingActionButton twitterButton;
	@BindView(R.id.fab_email)
	FloatingActionButton emailButton;

	@BindView(R.id.errorView)
	DFTTextView errorView;

	@BindView(R.id.contentView)
	CoordinatorLayout contentView;

	/**
	 * Index of the article on screen; onPageSelected compares against it before overwriting it,
	 * and onSaveInstanceState stores it for restore.
	 */
	private int currentPosition = 0;

	/**
	 * Set only from the deep link's section parameter and passed to the pager adapter as its
	 * position.
	 */
	private int sectionId = 0;

	private String dataId;

	private ContentType newsType;

	private String sponsorImage = null;

	private String placementId = null;

	private List<DFTEdge> articles;

	/**
	 * Injected through inject and read when an article view is tracked.
	 */
	UserPreferences settings;

	public static void start(BaseActivity activity,
	                         int position,
	                         String data,
	                         ContentType newsType,
	                         String sponsorImage) {
		Intent intent = new Intent(activity, DFTArticleDetailActivity.class);
		intent.putExtra(EXTRA_DATA, data);
		intent.putExtra(EXTRA_DATA_POSITION, position);
		// The type is sent as getValue() and read back in loadContent as
		// ContentType.values()[...], so getValue must equal the constant's ordinal.
		intent.putExtra(EXTRA_NEWS_TYPE, newsType.getValue());
		// The sponsor image extra is added only when non-empty, so its presence in the bundle
		// marks a sponsored article.
		if (!TextUtils.isEmpty(sponsorImage)) {
			intent.putExtra(EXTRA_SPONSOR_IMAGE, sponsorImage);
		}
		BaseActivity.startActivityWithTransition(activity, intent, TransitionType.ENTER_RIGHT);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dft_activity_news_detail;
	}

	@Override
	public void inject(AppComponent component) {
		component.inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		articleLoader.setVisibility(View.VISIBLE);

		// Content is loaded before setupToolbar because the toolbar styling depends on
		// sponsorImage and newsType, which loadContent sets.
		loadContent(savedInstanceState);

		setupToolbar();
	}

	private void loadContent(Bundle savedbundle) {
		// A VIEW intent takes this path even when a saved bundle exists, so after a restore the
		// article is fetched again.
		if (getIntent().getAction() != null &&
				getIntent().getAction().equals(Intent.ACTION_VIEW)) {
			String sectionId = getIntent().getData().getQueryParameter("section");
			String articleId = getIntent().getData().getQueryParameter("article");
			String imageUrl = getIntent().getData().getQueryParameter("sponsor_image");
			String placementId = getIntent().getData().getQueryParameter("placement_id");
			String type = getIntent().getData().getQueryParameter("type");

			// Integer.valueOf throws NumberFormatException for a non-numeric parameter; a missing
			// article parameter leaves id at 0.
			if (sectionId != null) this.sectionId = Integer.valueOf(sectionId);

			int id = 0;
			if (articleId != null) id = Integer.valueOf(articleId);

			// A sponsor image takes precedence over the type parameter. Otherwise only the
			// internal scheme string gives INTERNAL, and anything else, including no type, gives
			// EXTERNAL.
			if (!TextUtils.isEmpty(imageUrl)) {
				sponsorImage = String.valueOf(imageUrl);
				newsType = ContentType.SPONSORED;
			} else {
				if (!TextUtils.isEmpty(type) && type.equals(getString(R.string.dft_article_sheme_internal))) {
					newsType = ContentType.INTERNAL;
					overridePendingTransition(R.anim.enter_from_right, R.anim.scale_out);
				} else {
					newsType = ContentType.EXTERNAL;
				}
			}
			if (!TextUtils.isEmpty(placementId)) {
				this.placementId = String.valueOf(placementId);
			}

			ArticleQueries.SingleArticleQuery request = ArticleQueryFactory.createIdRequest(id);
			((ArticleDetailPresenter) presenter).loadNode(request, id)
					.map(new Func1<DFTNode, DFTEdge>() {
						@Override
						public DFTEdge call(DFTNode node) {
							return toEdge(node);
						}

						DFTEdge toEdge(DFTNode node) {
							// The thrown exception reaches onError, so the error view shows "No
							// article found".
							if (node == null) {
								throw new IllegalStateException("No article found");
							}
							return DFTEdge.wrap(node);
						}
					})
					.toList()
					.compose(EdgeTransformers.<List<DFTEdge>>ioToMainThread())
					.subscribe(this);
		} else {
			if (savedbundle == null) {
				savedbundle = getIntent().getExtras();
			}

			// Both the data key and the content type are required; without them the activity logs
			// a message and closes.
			if (savedbundle == null || !savedbundle.containsKey(EXTRA_DATA) || !savedbundle.containsKey(EXTRA_NEWS_TYPE)) {
				timber.log.Timber.w("%s %s", "Missing content @", DFTArticleDetailActivity.class.getSimpleName());
				finish();
				return;
			}

			dataId = savedbundle.getString(EXTRA_DATA);

			// Relies on the stored int being the enum ordinal; a value outside the range throws
			// ArrayIndexOutOfBoundsException.
			newsType = ContentType.values()[savedbundle.getInt(EXTRA_NEWS_TYPE)];

			if (savedbundle.containsKey(EXTRA_SPONSOR_IMAGE)) {
				sponsorImage = savedbundle.getString(EXTRA_SPONSOR_IMAGE);
			}

			if (savedbundle.containsKey(EXTRA_DATA_POSITION)) {
				currentPosition = savedbundle.getInt(EXTRA_DATA_POSITION, 0);
			}

			// A saved list takes precedence over the presenter lookup, so a restored screen keeps
			// the articles it showed before.
			if (savedbundle.containsKey(STATE_ARTICLES)) {
				articles = Parcels.unwrap(savedbundle.getParcelable(STATE_ARTICLES));
			}

			if (articles == null) {
				articles = ((ArticleDetailPresenter) getPresenter()).getEdges(dataId, newsType);
			}

			// If neither source gives articles, the screen closes instead of showing an empty
			// pager.
			if (articles == null) {
				finish();
			} else {
				setupContent();
				showContent();
			}
		}
	}

	private void setupContent() {
		setupPager();
		setupShareMenu();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_DATA, dataId);
		outState.putInt(EXTRA_DATA_POSITION, currentPosition);
		outState.putInt(EXTRA_NEWS_TYPE, newsType.getValue());
		outState.putParcelable(STATE_ARTICLES, Parcels.wrap(articles));
	}

	private void setupToolbar() {
		int navigationIcon = R.drawable.vc_ic_back_24dp;
		// Sponsored content gets a coloured toolbar, a white back icon and logo, and a matching
		// status bar.
		if (!TextUtils.isEmpty(sponsorImage) || newsType == ContentType.SPONSORED) {
			navigationIcon = R.drawable.vc_ic_back_24dp_white;
			mToolbar.setBackgroundColor(mSponsorColor);
			mLogo.setImageResource(R.drawable.vc_img_dft_logo_74dp_white);
			setupStatusBar();
		}
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(navigationIcon);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setupStatusBar() {
		// setStatusBarColor needs API 21 and the light status bar flag needs API 23, which is why
		// the version checks are nested.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			if (window != null) {
				window.setStatusBarColor(mSponsorColor);
			}
			applyLightStatusBar();
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void applyLightStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mToolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	private void setupPager() {
		ArticleDetailPagerAdapter adapter;
		if (TextUtils.isEmpty(sponsorImage)) {
			adapter = new ArticleDetailPagerAdapter(getSupportFragmentManager(), newsType, articles, placementId);
		} else {
			adapter = new ArticleDetailPagerAdapter(getSupportFragmentManager(), newsType, articles, sponsorImage, placementId);
		}
		adapter.setPosition(sectionId);
		mPager.setAdapter(adapter);
		mPager.addOnPageChangeListener(this);
		mPager.setCurrentItem(currentPosition);
		// The pager already starts at item 0, so selecting 0 is no change and onPageSelected is
		// not called; the first article is tracked here instead. Any other start position is
		// tracked through onPageSelected.
		if(mPager.getCurrentItem() == 0) {
			showArticle(0);
		}
	}

	private void setupShareMenu() {
		mShareMenu.hideMenuButton(false);
		// Each button carries its channel as a tag, which the loop below and onClick read back.
		whatsappButton.setTag(ShareChannel.WHATSAPP);
		facebookButton.setTag(ShareChannel.FACEBOOK);
		linkedInButton.setTag(ShareChannel.LINKEDIN);
		twitterButton.setTag(ShareChannel.TWITTER);
		emailButton.setTag(ShareChannel.EMAIL);
		for(int i = 0; i < mShareMenu.getChildCount(); i++) {
			View fab = mShareMenu.getChildAt(i);
			// Only children tagged with a channel are touched; unavailable channels are hidden and
			// never get a click listener.
			if (fab.getTag() instanceof ShareChannel) {
				if (!((ArticleDetailPresenter) presenter)
						.isShareAvailable(this, (ShareChannel) fab.getTag())) {
					fab.setVisibility(View.GONE);
				} else {
					fab.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The comparison runs before currentPosition is updated below, so a higher index than the
		// last one is tracked as "links" and anything else as "rechts".
		if (position > currentPosition) {
			trackEvent("Content", "Slide", "links");
		} else {
			trackEvent("Content", "Slide", "rechts");
		}
		showArticle(position);
		this.currentPosition = position;
	}

	private void showArticle(int position) {
		// Throws if position is outside the article list. Each view is reported to KruxTracker, to
		// ComScoreTracker with the publish date and the user-locked flag, and to trackEdge.
		DFTEdge edge = articles.get(position);
		KruxTracker.trackArticleRead(edge);
		ComScoreTracker.trackArticleView(edge.getNode().getPublishDate(), settings.isUserLocked());
		trackEdge(edge);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public ArticleDetailPresenter createPresenter() {
		return new ArticleDetailPresenterImpl();
	}

	@Override
	public void showArticle() {
		mShareMenu.showMenuButton(true);
	}

	@Override
	public void onClick(View view) {
		// The tag set in setupShareMenu gives the channel. Whether that channel's app is installed
		// is passed to share along with the current article's node.
		ShareChannel channel = (ShareChannel) view.getTag();
		boolean shareAvailable = ((ArticleDetailPresenter) presenter)
				.isChannelInstalled(this, channel);
		((ArticleDetailPresenter) presenter).share(this,
				shareAvailable, channel, currentNode());
	}

	private DFTNode currentNode() {
		return articles.get(currentPosition).getNode();
	}

	@Override
	public void finish() {
		// External deep links bring the main activity to the front before this screen closes, so
		// the main screen is shown afterwards.
		if (newsType == ContentType.EXTERNAL) {
			Intent upIntent = new Intent(this, DFTMainActivity.class);
			upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(upIntent);
		}
		// The exit transition is used only when other activities sit below this one in the task;
		// as task root it finishes plainly.
		if (!isTaskRoot()) {
			super.finishWithTransition(TransitionType.ENTER_RIGHT);
		} else {
			super.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through finish so it gets the same routing and transition as the home button.
		finish();
	}

	@Override
	public void onNext(List<DFTEdge> edges) {
		setArticles(edges);
	}

	public void setArticles(List<DFTEdge> edges) {
		// Called from onNext once the deep link article arrives. It replaces the list, builds the
		// pager and share menu, then swaps the loader for the content.
		this.articles = edges;
		setupContent();
		showContent();
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		showError(e, false);
	}

	@Override
	public void showLoading(boolean pullToRefresh) {
		// Loader, error view and content are switched together, so exactly one of them is visible
		// in each state.
		articleLoader.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	public void showContent() {
		articleLoader.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showError(Throwable e, boolean pullToRefresh) {
		articleLoader.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		errorView.setText(e.getMessage());
	}

	@Override
	public void loadData(boolean active) {

	}

	@Override
	public void setData(Void result) {
		onFinished(result);
	}

	public void onFinished(Void aVoid) {

	}
}
