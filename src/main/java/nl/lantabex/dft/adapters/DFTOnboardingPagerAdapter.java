/*
 * Shows a fixed array of onboarding pages in a ViewPager, each inflated from one layout and filled
 * with the page's image and text resources. The pager's page object is the PageViewHolder itself,
 * not its view, so isViewFromObject and destroyItem both reach the view through itemView, and
 * destroyItem also releases the holder's view bindings.
 */
package nl.lantabex.dft.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.OnboardingPage;

public class DFTOnboardingPagerAdapter extends PagerAdapter {

  private final OnboardingPage[] pages;

  public DFTOnboardingPagerAdapter(OnboardingPage[] pages) {
    this.pages = pages;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Inflated without attaching (false) so that the explicit addView below is the only time the
    // view joins the container.
    PageViewHolder holder  = new PageViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.page_onboarding, container, false));
    holder.bind(pages[position]);
    container.addView(holder.itemView);
    // Returning the holder lets destroyItem unbind the same bindings that were made here.
    return holder;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    PageViewHolder holder = (PageViewHolder) object;
    container.removeView(holder.itemView);
    holder.unbind();
  }

  @Override
  public int getCount() {
    return pages.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == ((PageViewHolder) object).itemView;
  }

  /**
   * Keeps the inflated page view together with the Butter Knife bindings made on it in the
   * constructor.
   */
  static class PageViewHolder {
    final View itemView;

    private final Unbinder unbinder;

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.text)
    TextView mTextView;

    PageViewHolder(View itemView) {
      this.itemView = itemView;
      unbinder = ButterKnife.bind(this, itemView);
    }

    void unbind() {
      unbinder.unbind();
    }

    /**
     * Assumes the constructor's binding filled both views; calling it after unbind would find them
     * cleared.
     */
    void bind(OnboardingPage page) {
      mImageView.setImageResource(page.getImageRes());
      mTextView.setText(page.getTextRes());
    }
  }
}
