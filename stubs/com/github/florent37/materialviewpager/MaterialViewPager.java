/*
 * Stacks a toolbar, a 120 dp header, a tab row and the ViewPager in one column. The header keeps
 * its height, unlike the library's, which shrinks as a page's registered scroll view moves.
 */
package com.github.florent37.materialviewpager;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.materialviewpager.header.HeaderDesign;
import com.squareup.picasso.Picasso;

/**
 * Stand-in for com.github.florent37:materialviewpager (not served): a toolbar, a header that takes
 * the listener's HeaderDesign colour and image for the shown page, a title strip of the adapter's
 * page titles that switches pages, and the ViewPager.
 */
public class MaterialViewPager extends LinearLayout {

    public interface Listener {
        HeaderDesign getHeaderDesign(int page);
    }

    private final Toolbar toolbar;
    private final ImageView header;
    private final TitleStrip titleStrip;
    private final ViewPager viewPager;
    private Listener listener;

    public MaterialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toolbar = new Toolbar(context);
        header = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleStrip = new TitleStrip(context);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        int headerHeight = (int) (120 * getResources().getDisplayMetrics().density);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(titleStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyHeaderChanged();
            }
        });
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public TitleStrip getPagerTitleStrip() {
        return titleStrip;
    }

    public void setMaterialViewPagerListener(Listener listener) {
        this.listener = listener;
        notifyHeaderChanged();
    }

    /** Applies the current page's header design; a null design leaves the header as it is. */
    public void notifyHeaderChanged() {
        HeaderDesign design = listener == null ? null : listener.getHeaderDesign(viewPager.getCurrentItem());
        if (design != null) {
            header.setBackgroundColor(ContextCompat.getColor(getContext(), design.getColorRes()));
            Picasso.with(getContext()).load(design.getImageUrl()).into(header);
        }
    }

    /** One tab a page, titled by the adapter; a tap shows that page. */
    public static class TitleStrip extends LinearLayout {
        public TitleStrip(Context context) {
            super(context);
        }

        public void setViewPager(final ViewPager pager) {
            removeAllViews();
            PagerAdapter adapter = pager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                final int page = i;
                TextView tab = new TextView(getContext());
                tab.setText(adapter.getPageTitle(i));
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, 24, 0, 24);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(page);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
