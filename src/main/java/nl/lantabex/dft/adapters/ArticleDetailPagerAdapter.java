/*
 * Supplies the fragments of an article detail pager, one per edge, each built by
 * DFTArticleDetailFragment with the content type and placement id. When a sponsor logo URL is
 * present, every page is built through the sponsored factory instead of the plain one.
 */
package nl.lantabex.dft.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.enums.ContentType;
import nl.lantabex.dft.mvp.detail.fragment.DFTArticleDetailFragment;

public class ArticleDetailPagerAdapter extends FragmentStatePagerAdapter {

  private final List<DFTEdge> edges;
  private final ContentType contentType;
  private final String sponsorLogoUrl;

  /**
   * Set from outside through setPosition and handed unchanged to every fragment built afterwards;
   * it is not the page index that getItem receives.
   */
  private int position;
  private String placementId;

  public ArticleDetailPagerAdapter(FragmentManager fm, ContentType type, List<DFTEdge> edges, String placementId) {
    this(fm, type, edges, null, placementId);
  }

  public ArticleDetailPagerAdapter(FragmentManager fm, ContentType type, List<DFTEdge> edges, String sponsorLogoUrl, String placementId) {
    super(fm);
    this.edges = edges;
    this.contentType = type;
    this.sponsorLogoUrl = sponsorLogoUrl;
    this.placementId = placementId;
  }

  @Override
  public Fragment getItem(int position) {
    // An empty or null sponsorLogoUrl picks newInstance, any other value picks
    // newSponsoredInstance.
    return TextUtils.isEmpty(sponsorLogoUrl) ? DFTArticleDetailFragment.newInstance(contentType, edges.get(position), this.position, placementId) :
            DFTArticleDetailFragment.newSponsoredInstance(contentType, edges.get(position), sponsorLogoUrl, this.position, placementId);
  }

  @Override
  public int getCount() {
    // A null edge list shows as an empty pager, so getItem is never asked for a page.
    if (edges == null) {
      return 0;
    } else {
      return edges.size();
    }
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
