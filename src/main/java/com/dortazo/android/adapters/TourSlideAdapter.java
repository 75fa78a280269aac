/*
 * Shows six tour slides in a pager, each built from one layout with a title and subtitle chosen by
 * position and an image from a local drawable loaded through Fresco. The constructor records the
 * screen size once. instantiateItem uses that size as the resize target, so each bitmap is decoded
 * at screen size rather than at full resource size. The first slide hides its text and lets the
 * image fill the page, while later slides place the image below the subtitle. Each page is added
 * to the container when it is created and removed in destroyItem.
 */
package com.dortazo.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.utils.ViewUtils;

public class TourSlideAdapter extends PagerAdapter {

    /**
     * Drawable ids in page order. The array length sets the page count and instantiateItem indexes
     * it by position, so a slide at position 6 or higher would keep whatever text the inflated
     * layout holds.
     */
    private final int[] IMAGES = {
            R.drawable.new_tour_1,
            R.drawable.new_tour_2,
           R.drawable.new_tour_3,
            R.drawable.new_tour_4,
            R.drawable.new_tour_5,
            R.drawable.new_tour_6,
    };


    /**
     * Rebuilt from the shared builder on each instantiateItem call and set on that page's image
     * view.
     */
    GenericDraweeHierarchy hierarchy;

    LayoutInflater inflater;

    Context context;

    /**
     * Created once per adapter from the context's resources. Each page sets FIT_XY on it again
     * before building, so every page gets the same settings.
     */
    GenericDraweeHierarchyBuilder builder;


    /**
     * Keeps the context for inflation and string lookups, and stores the display size in pixels,
     * for example 1080 by 1920, for use as resize options.
     */
    public TourSlideAdapter(Context context) {
        this.context = context;
        builder = new GenericDraweeHierarchyBuilder(context.getResources());


        DisplayMetrics metrics =
                context.getResources().getDisplayMetrics();

         width = metrics.widthPixels;
         height = metrics.heightPixels;

    }


    @Override
    public int getCount() {
        // Six, one page per entry in IMAGES.
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check
        // matches a page to its view.
        return view == object;
    }

    /**
     * Screen size in pixels, set in the constructor. Fresco decodes each slide to fit within these
     * bounds.
     */
    int width;
    int height;
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly, after its
        // image request is set up.
        View view = inflater.inflate(R.layout.layout_tour_slides, container,
                false);

        try {
            SimpleDraweeView imgDisplay;
            CustomTextView title,subtitle;
            RelativeLayout.LayoutParams params;


            imgDisplay = (SimpleDraweeView) view.findViewById(R.id.tour_slider_image);
            title=(CustomTextView)view.findViewById(R.id.tv_tileTitle);
            subtitle=(CustomTextView)view.findViewById(R.id.tv_tileSubtitle);

            // Slide one has no text: both text views are hidden and the image gets full-size,
            // centred layout params without a BELOW rule.
            if (position == 0) {
                ViewUtils.hideView(title);
                ViewUtils.hideView(subtitle);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgDisplay.setLayoutParams(params);
            }
            else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Later slides anchor the image below the subtitle, so the title and subtitle sit
                // above it.
                params.addRule(RelativeLayout.BELOW, subtitle.getId());
                imgDisplay.setLayoutParams(params);
                // Shows the text views only if the inflated layout has them hidden.
                if (title.getVisibility() != View.VISIBLE){
                    ViewUtils.showView(title);
                    ViewUtils.showView(subtitle);
                }

                if (position == 1) {
                    title.setText(context.getString(R.string.tour_screen_2_title));
                    subtitle.setText(context.getString(R.string.tour_screen_2_subtitle));
                }
                else if (position == 2){
                    title.setText(context.getString(R.string.tour_screen_3_title));
                    // Slide three has only a title, so its subtitle is set to empty.
                    subtitle.setText("");
                }
                else if (position == 3){
                    title.setText(context.getString(R.string.tour_screen_4_title));
                    subtitle.setText(context.getString(R.string.tour_screen_4_subtitle));
                }
                else if (position == 4) {
                    title.setText(context.getString(R.string.tour_screen_5_title));
                    subtitle.setText(context.getString(R.string.tour_screen_5_subtitle));
                }
                else if (position == 5) {
                    title.setText(context.getString(R.string.tour_screen_6_title));
                    subtitle.setText(context.getString(R.string.tour_screen_6_subtitle));
                }
            }

            // Stretch the slide image to fill the whole view
            hierarchy =
                    builder
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .build();
            imgDisplay.setHierarchy(hierarchy);

            ImageRequest request= null;
            request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("res:///"+IMAGES[position]))
                    .setResizeOptions(new ResizeOptions(width,height))
                    .build();
            // Passing the view's existing controller lets Fresco reuse it instead of building a
            // new one.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(imgDisplay.getController())
                    .setImageRequest(request)
                    .build();

            imgDisplay.setController(controller);
            container.addView(view);
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught. It asks for garbage collection and falls through to
            // return the view, which in that case has not been added to the container.
            System.gc();
        }
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the key. The cast throws
        // ClassCastException unless the root of layout_tour_slides is a RelativeLayout.
        container.removeView((RelativeLayout) object);

    }

}
