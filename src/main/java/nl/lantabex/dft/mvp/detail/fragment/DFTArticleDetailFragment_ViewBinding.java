/*
 * Binds and releases the view fields of DFTArticleDetailFragment. The constructor looks up each
 * annotated view by id in the inflated layout, casts it to its field's type, and copies the banner
 * placement string from resources. unbind sets every bound field back to null and can run only
 * once per binding. Construction has to happen before the fragment's bind steps touch any of these
 * fields.
 */
package nl.lantabex.dft.mvp.detail.fragment;

import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvevo.mobilesdk.publisher.view.GarvevoBannerView;

import me.relex.circleindicator.CircleIndicator;

import nl.lantabex.dft.R;
import nl.lantabex.dft.ui.custom.DFTAspectRatioViewPager;
import nl.lantabex.dft.ui.custom.DFTTextView;

public class DFTArticleDetailFragment_ViewBinding<T extends DFTArticleDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Each findRequired call throws if the id is missing from the layout or the view has the wrong
     * type. The quoted field description appears in that error message.
     */
    public DFTArticleDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'rootScrollView'", NestedScrollView.class);
        target.mSponsorWrapper = Utils.findRequiredView(source, R.id.article_detail_sponsor_wrapper, "field 'mSponsorWrapper'");
        target.mSponsorImageView = Utils.findRequiredViewAsType(source, R.id.article_detail_sponsor_logo, "field 'mSponsorImageView'", ImageView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", GarvevoBannerView.class);
        target.mAdWrapper = Utils.findRequiredView(source, R.id.article_detail_ad_wrapper, "field 'mAdWrapper'");
        target.mRelatedSponsorsWrapper = Utils.findRequiredView(source, R.id.article_detail_ad_list_wrapper, "field 'mRelatedSponsorsWrapper'");
        target.mRelatedSponsorsList = Utils.findRequiredViewAsType(source, R.id.article_detail_ad_list, "field 'mRelatedSponsorsList'", RecyclerView.class);
        target.mRelatedSponsorsTitle = Utils.findRequiredViewAsType(source, R.id.article_detail_ad_list_title, "field 'mRelatedSponsorsTitle'", DFTTextView.class);
        target.mPublishInfoWrapper = Utils.findRequiredView(source, R.id.article_detail_publish_info_wrapper, "field 'mPublishInfoWrapper'");
        target.mAuthor = Utils.findRequiredViewAsType(source, R.id.article_detail_author, "field 'mAuthor'", DFTTextView.class);
        target.mPublishDate = Utils.findRequiredViewAsType(source, R.id.article_detail_publish_date, "field 'mPublishDate'", DFTTextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.article_detail_title, "field 'mTitle'", DFTTextView.class);
        target.mImagePager = Utils.findRequiredViewAsType(source, R.id.article_detail_image_pager, "field 'mImagePager'", DFTAspectRatioViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.article_detail_pager_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.article_detail_summary, "field 'mSummary'", TextView.class);
        target.mBody = Utils.findRequiredViewAsType(source, R.id.article_detail_body, "field 'mBody'", WebView.class);
        target.mStockWrapper = Utils.findRequiredView(source, R.id.article_detail_stock_wrapper, "field 'mStockWrapper'");
        target.mVideoWrapper = Utils.findRequiredView(source, R.id.article_detail_video_wrapper, "field 'mVideoWrapper'");
        target.mVideoSection = Utils.findRequiredView(source, R.id.article_detail_video_section, "field 'mVideoSection'");

        // The string is read through the source view's resources, so it resolves against the
        // inflated layout's context.
        Resources res = source.getResources();
        target.mGarveVoPlacementId = res.getString(R.string.garvevo_placement_id_banner);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The fragment retains its instance across configuration changes, so clearing these
        // references keeps it from holding on to a destroyed view hierarchy.
        target.rootScrollView = null;
        target.mSponsorWrapper = null;
        target.mSponsorImageView = null;
        target.mAdContainer = null;
        target.mAdWrapper = null;
        target.mRelatedSponsorsWrapper = null;
        target.mRelatedSponsorsList = null;
        target.mRelatedSponsorsTitle = null;
        target.mPublishInfoWrapper = null;
        target.mAuthor = null;
        target.mPublishDate = null;
        target.mTitle = null;
        target.mImagePager = null;
        target.mCircleIndicator = null;
        target.mSummary = null;
        target.mBody = null;
        target.mStockWrapper = null;
        target.mVideoWrapper = null;
        target.mVideoSection = null;

        // Clearing target marks this binding as spent, which is what the check at the top of
        // unbind tests.
        this.target = null;
    }
}
