/*
 * Holds fragments and their titles in two lists that addFragment keeps the same length, so a
 * position picks a fragment and its title together. Fragments must be added before the pager asks
 * for them, because getCount reads the current size.
 */
package nl.lantabex.dft.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for an associative array of fragments by title.
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public TitledFragmentPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Throws for a position with no added fragment, like getItem.
    return titles.get(position);
  }
}
