/*
 * Runs a three-slide onboarding pager whose Back, Skip and Next controls move between slides and,
 * on the last slide, open the login screen. onCreate builds the pager from a list of layout
 * resource ids. The size of that same list decides which slide counts as last, both for the
 * buttons and for the page listener. A main-thread handler delays each button-state update after a
 * page change, and a newer page change cancels any update still pending. The nested adapter
 * inflates one slide per position and removes it when the pager discards it.
 */
package calvonex.skie.ui.mobile.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import calvonex.skie.R;
import calvonex.skie.databinding.ActivityIntroductionBinding;
import calvonex.skie.ui.mobile.login.MLoginActivity;

import java.util.Arrays;
import java.util.List;

public class IntroductionActivity extends AppCompatActivity {
    /**
     * Runs on the main looper so the delayed callbacks may touch views. It is shared by every page
     * selection, so each one can cancel the update still pending from the one before.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, IntroductionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityIntroductionBinding binding = ActivityIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // List order is slide order. The last entry is the slide where Skip hides and Next shows
        // the get-started text.
        List<Integer> viewList = Arrays.asList(R.layout.layout_slide1, R.layout.layout_slide2, R.layout.layout_slide3);

        binding.slidePager.setAdapter(new CustomPagerAdapter(this, viewList));
        binding.slidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing every pending callback first means a quick swipe from slide 0 to slide
                // 2 applies only the state for slide 2, not a stale one for slide 1.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    if (position == 0)
                        binding.back.setVisibility(View.GONE);
                    else
                        binding.back.setVisibility(View.VISIBLE);

                    // With three layouts, position 2 is last, so Skip hides and Next changes its
                    // text; positions 0 and 1 restore both.
                    if (position == viewList.size() - 1) {
                        binding.skip.setVisibility(View.GONE);
                        binding.next.setText(R.string.get_started);
                    } else {
                        binding.next.setText(R.string.next);
                        binding.skip.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager clamps the target index, so on slide 0 the value -1 leaves the pager on slide
        // 0.
        binding.back.setOnClickListener(view -> binding.slidePager.setCurrentItem(binding.slidePager.getCurrentItem() - 1));

        binding.skip.setOnClickListener(view -> binding.slidePager.setCurrentItem(viewList.size() - 1));

        // Next advances one slide until the last one. There the same button opens login, which
        // starts with a cleared task, so the intro is not kept behind it.
        binding.next.setOnClickListener(view -> {
            if (binding.slidePager.getCurrentItem() != viewList.size() - 1)
                binding.slidePager.setCurrentItem(binding.slidePager.getCurrentItem() + 1);
            else {
                MLoginActivity.start(IntroductionActivity.this);
            }
        });

        // Binding the dots to the pager keeps them in step with both swipes and button moves.
        binding.dotsIndicator.setViewPager(binding.slidePager);
    }

    /**
     * Holds only layout ids. Each slide is inflated when the pager asks for it, and the inflated
     * root also serves as the page's key object.
     */
    private static class CustomPagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<Integer> views;

        public CustomPagerAdapter(Context context, List<Integer> views) {
            this.context = context;
            this.views = views;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false so the pager supplies layout params, but the view is added
            // explicitly on the next line. The cast requires each slide's root to be a ViewGroup.
            ViewGroup layout = (ViewGroup) inflater.inflate(views.get(position), collection, false);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity works here because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }
}
