/*
 * Shows one chart image per chart range in a ViewPager, each loaded by Picasso from a URL built
 * from the base URL, the range and the issue. The image size is fixed once in the constructor from
 * the screen width and the aspect ratio, and the same size is requested for every page. Page
 * titles are the range names drawn in a bold font loaded once in the constructor.
 */
package nl.lantabex.dft.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.ChartRange;
import nl.lantabex.dft.models.enums.FontStyle;
import nl.lantabex.dft.ui.custom.DFTTypefaceSpan;
import nl.lantabex.dft.ui.custom.FontUtils;
import nl.lantabex.dft.utils.DeviceUtils;

public class GraphPagerAdapter extends PagerAdapter {

  private final Activity activity;
  private final String baseUrl;
  private final Typeface typeface;

  private final ChartRange[] options;

  private final int width;
  private final int height;
  private final int issue;

  public GraphPagerAdapter(Activity activity, int issue, float aspectRatio, String baseUrl, ChartRange[] options) {
    this.activity = activity;
    this.options = options;
    this.issue = issue;
    this.baseUrl = baseUrl;

    // The chart takes three quarters of the screen width; with a 1080 px screen this gives 810.
    this.width = (int) (DeviceUtils.getScreenWidth(activity) * 0.75);
    // Height follows the aspect ratio, both casts truncating: 810 / 1.5 gives 540.
    this.height = (int) (width / aspectRatio);

    typeface = FontUtils.getTypeface(activity, FontStyle.TABLET_BOLD.getFontPath());
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Context context = container.getContext();

    ImageView imageView = (ImageView)
            LayoutInflater.from(context).inflate(R.layout.page_graph_option, container, false);

    ChartRange option = options[position];

    Uri uri = buildGraphUri(baseUrl, option, issue, width, height);

    // NO_STORE keeps the fetched chart out of Picasso's memory cache, so a page that is built
    // again requests its image anew.
    Picasso.with(context).load(uri).memoryPolicy(MemoryPolicy.NO_STORE).into(imageView);
    container.addView(imageView);
    // The image view serves as both the page object and its view, so isViewFromObject only needs
    // to compare the two.
    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getCount() {
    return options.length;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public CharSequence getPageTitle(int position) {

    SpannableString title = new SpannableString(activity.getString(options[position].getStringResId()));
    // The span covers the whole title, from 0 to its length.
    title.setSpan(new DFTTypefaceSpan("", typeface), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return title;
  }

  /**
   * Adds the query parameters to whatever the base URL already has, so the base may carry its own
   * query; the end date is always the literal today and width and height are pixel counts.
   */
  private static Uri buildGraphUri(String baseUrl, ChartRange option, int issue, int width, int height) {
    return Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("res", option.getResQueryParam())
            .appendQueryParameter("startdate", option.getStartDateQueryParam())
            .appendQueryParameter("enddate", "today")
            .appendQueryParameter("issue", String.valueOf(issue))
            .appendQueryParameter("width", String.valueOf(width))
            .appendQueryParameter("height", String.valueOf(height))
            .build();
  }
}
