// Stands in for io.karim's MaterialTabs: a tab strip for a ViewPager, one tab per page, the selected one underlined.
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
  /** An adapter implementing this supplies and styles its own tab views instead of page-title text. */
  public interface CustomTabProvider {
    View getCustomTabView(ViewGroup parent, int position);

    void onCustomTabViewSelected(View view, int position, boolean isSelected);

    void onCustomTabViewUnselected(View view, int position, boolean isSelected);
  }

  private final LinearLayout tabsContainer;
  private final Paint indicatorPaint = new Paint();
  private final int indicatorHeight;
  private ViewPager pager;
  private boolean allCaps = true;
  private Typeface typefaceSelected = Typeface.DEFAULT_BOLD;
  private int textSize;
  private int indicatorPosition;
  private float indicatorOffset;

  public MaterialTabs(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFillViewport(true);
    setHorizontalScrollBarEnabled(false);
    tabsContainer = new LinearLayout(context);
    addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    TypedValue accent = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
    indicatorPaint.setColor(accent.data);
  }

  public void setViewPager(ViewPager viewPager) {
    pager = viewPager;
    pager.addOnPageChangeListener(this);
    tabsContainer.removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      View tab;
      if (adapter instanceof CustomTabProvider) {
        tab = ((CustomTabProvider) adapter).getCustomTabView(tabsContainer, i);
      } else {
        TextView title = new TextView(getContext());
        title.setText(adapter.getPageTitle(i));
        title.setGravity(Gravity.CENTER);
        tab = title;
      }
      final int position = i;
      tab.setOnClickListener(v -> pager.setCurrentItem(position));
      tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }
    indicatorPosition = pager.getCurrentItem();
    updateTabs();
  }

  public void setAllCaps(boolean allCaps) {
    this.allCaps = allCaps;
    updateTabs();
  }

  public void setTypefaceSelected(Typeface typeface) {
    typefaceSelected = typeface;
    updateTabs();
  }

  /** Size in pixels of the page-title text. */
  public void setTextSize(int textSizePx) {
    textSize = textSizePx;
    updateTabs();
  }

  private void updateTabs() {
    if (pager == null) return;
    PagerAdapter adapter = pager.getAdapter();
    int current = pager.getCurrentItem();
    for (int i = 0; i < tabsContainer.getChildCount(); i++) {
      View tab = tabsContainer.getChildAt(i);
      boolean selected = i == current;
      tab.setSelected(selected);
      if (adapter instanceof CustomTabProvider) {
        if (selected) ((CustomTabProvider) adapter).onCustomTabViewSelected(tab, i, true);
        else ((CustomTabProvider) adapter).onCustomTabViewUnselected(tab, i, false);
      } else {
        TextView title = (TextView) tab;
        title.setAllCaps(allCaps);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setTypeface(selected ? typefaceSelected : Typeface.DEFAULT);
      }
    }
    invalidate();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    indicatorPosition = position;
    indicatorOffset = positionOffset;
    invalidate();
  }

  @Override
  public void onPageSelected(int position) {
    updateTabs();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    View tab = tabsContainer.getChildAt(indicatorPosition);
    if (tab == null) return;
    float left = tab.getLeft(), right = tab.getRight();
    View next = tabsContainer.getChildAt(indicatorPosition + 1);
    if (next != null) {
      left += (next.getLeft() - left) * indicatorOffset;
      right += (next.getRight() - right) * indicatorOffset;
    }
    canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
  }
}
