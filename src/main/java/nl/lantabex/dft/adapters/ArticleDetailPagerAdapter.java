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
  private final String title;

  private int position;
  private String date;

  public ArticleDetailPagerAdapter(FragmentManager fm, ContentType type, List<DFTEdge> edges, String date) {
    this(fm, type, edges, null, date);
  }

  public ArticleDetailPagerAdapter(FragmentManager fm, ContentType type, List<DFTEdge> edges, String title, String date) {
    super(fm);
    this.edges = edges;
    this.contentType = type;
    this.title = title;
    this.date = date;
  }

  @Override
  public Fragment getItem(int position) {
    return TextUtils.isEmpty(title) ? DFTArticleDetailFragment.newInstance(contentType, edges.get(position), this.position, date) :
            DFTArticleDetailFragment.newSponsoredInstance(contentType, edges.get(position), title, this.position, date);
  }

  @Override
  public int getCount() {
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
