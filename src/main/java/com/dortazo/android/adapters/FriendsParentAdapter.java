/*
 * Supplies the three pages of a ViewPager, titled FRIENDS, EXPLORE and REQUESTS, together with the
 * tab views for a MaterialTabs strip. getItem creates a fresh fragment per position.
 * instantiateItem and destroyItem keep a SparseArray of the fragments currently attached, so
 * getRegisteredFragment can reach a live page. The tab callbacks build and restyle one
 * CustomTextView per tab, switching its colour between black and theme blue as selection changes.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.views.fragments.home_fragments.FadeContactsFragment;
import com.dortazo.android.views.fragments.home_fragments.FindFriendsFragment;
import com.dortazo.android.views.fragments.home_fragments.FriendsRequestFragment;

import io.karim.MaterialTabs;

/**
 * Pager adapter for create fragments and define titles
 */

public class FriendsParentAdapter extends FragmentPagerAdapter implements MaterialTabs.CustomTabProvider {
    /**
     * TITLES, getItem and NUM_ITEMS must agree on order and count. Index 0 is FRIENDS with
     * FadeContactsFragment, 1 is EXPLORE with FindFriendsFragment, and 2 is REQUESTS with
     * FriendsRequestFragment.
     */
    private final String[] TITLES = {"FRIENDS", "EXPLORE", "REQUESTS"};
    private static final int NUM_ITEMS = 3;
    /**
     * Maps a position to the fragment that instantiateItem last returned for it. The entry is
     * dropped when destroyItem runs for that position.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    Context context;

    public FriendsParentAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 returns null.
        Fragment f = null;
        switch (position) {
            case 0:
                f = new FadeContactsFragment();
                break;
            case 1:
                f = new FindFriendsFragment();
                break;
            case 2:
                f = new FriendsRequestFragment();
                break;
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may reuse a fragment already held by the FragmentManager without
        // calling getItem. Recording the fragment here, rather than in getItem, keeps the map
        // pointing at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a page that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int tabIndex) {
        // Padding is the margin_10 dimension truncated to whole pixels on all four sides. Text is
        // 14sp, centred, black and set in the roboto regular face.
        CustomTextView textView = new CustomTextView(context, null);
        int paddingSize = (int) context.getResources().getDimension(R.dimen.margin_10);
        textView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        textView.setText(TITLES[tabIndex]);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        TypefaceHelper.getInstance().setTypeface(textView, "robotoregular.ttf");
        return textView;
    }

    @Override
    public void onCustomTabViewSelected(View view, int tabIndex, boolean isSelected) {
        // Assumes view is the CustomTextView built by getCustomTabView. The full styling is
        // reapplied, and only the colour differs from the unselected state; gravity keeps the
        // value set at creation.
        CustomTextView textView = (CustomTextView) view;
        int paddingSize = (int) context.getResources().getDimension(R.dimen.margin_10);
        textView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        textView.setText(TITLES[tabIndex]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.theme_color_blue));
        TypefaceHelper.getInstance().setTypeface(textView, "robotoregular.ttf");
    }

    @Override
    public void onCustomTabViewUnselected(View view, int tabIndex, boolean isSelected) {
        CustomTextView textView = (CustomTextView) view;
        int paddingSize = (int) context.getResources().getDimension(R.dimen.margin_10);
        textView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        textView.setText(TITLES[tabIndex]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        TypefaceHelper.getInstance().setTypeface(textView, "robotoregular.ttf");
    }
}
