/*
 * Shows one content category, chosen by the service type given to newInstance, as a stack of
 * titled horizontal rows, with an optional auto-advancing ad carousel above them. The ads come
 * from the validation response's advertisement JSON, looked up under the service type key. The
 * rows come from an HttpClient.getContent request, and updateContent turns each entry of the
 * result into a header and a RecyclerView. One main-thread handler carries both the ad timer and a
 * 500 ms debounced reload, and onDestroyView clears it. Results go to the hosting activity through
 * Listener, which onViewCreated wires by casting the activity to MMainActivity.
 */
package calvonex.skie.ui.mobile.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import calvonex.skie.R;
import calvonex.skie.adapter.ContentRecyclerAdapter;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.FragmentContentBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Queries;
import calvonex.skie.preference.Preference;
import calvonex.skie.view.AdView;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFragment extends Fragment {
    private FragmentContentBinding binding;
    /**
     * Main-thread handler shared by the ad timer and the debounced reload, so onDestroyView can
     * drop both with one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable adRunnable, dataRunnable;
    private String serviceType;
    private Listener listener;
    /**
     * Ads decoded in onViewCreated; stays null when the service type has no ads, which keeps
     * startNextAd from scheduling anything.
     */
    private List<ContentResponse.Data> adData;
    /**
     * Last successful response; it stays null until one arrives, and every failed attempt leaves
     * it null, which makes loadData fetch again.
     */
    private List<ContentResponse> data;
    /**
     * Query languages recorded when the last fetch was started; loadData compares this value with
     * the current preference to spot a change.
     */
    private String languages;

    public ContentFragment() {
    }

    /**
     * Stores the service type under the "title" argument so it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static ContentFragment newInstance(String type) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString("title", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceType = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        binding = FragmentContentBinding.bind(view);
        binding.reloadContent.setOnClickListener(view1 -> getData());
        // The swipe spinner is stopped at once because showProgress shows the fragment's own
        // loader while getData runs.
        binding.refresh.setOnRefreshListener(() -> {
            binding.refresh.setRefreshing(false);
            getData();
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MMainActivity; any other activity makes this throw
        // ClassCastException.
        setListener(((MMainActivity) getActivity()));
        JsonArray jsonArray = Config.getValidationResponse().getAdvertisements().getAsJsonArray(serviceType);
        if (jsonArray != null && jsonArray.size() > 0) {
            adData = Arrays.asList(new Gson().fromJson(jsonArray, ContentResponse.Data[].class));
            binding.adPager.setClipToPadding(false);
            // Side padding with clipToPadding turned off lets the neighbouring ads show at the
            // edges.
            binding.adPager.setPadding(40, 0, 40, 0);
            binding.adPager.setPageMargin(20);
            AdPagerAdapter adapter = new AdPagerAdapter(getContext(), adData);
            binding.adPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Every page change, including a manual swipe, restarts the 30 second
                    // countdown.
                    startNextAd();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            startNextAd();
            binding.adPager.setAdapter(adapter);
        } else {
            binding.adPager.setVisibility(View.GONE);
        }
        loadData();
    }

    private void startNextAd() {
        // With one ad there is nothing to rotate to, so no timer is set.
        if (adData != null && adData.size() > 1) {
            removeAdHandler();
            // Moves one page forward; because the adapter count is Integer.MAX_VALUE, the index
            // keeps growing and the adapter wraps it onto the ad list.
            adRunnable = () -> binding.adPager.setCurrentItem(binding.adPager.getCurrentItem() + 1, true);
            handler.postDelayed(adRunnable, 30000L);
        }
    }

    @Override
    public void onDestroyView() {
        // The null token removes every pending runnable, both the ad advance and a queued reload,
        // so neither touches the binding after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void removeAdHandler() {
        if (adRunnable != null) {
            handler.removeCallbacks(adRunnable);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again resumes the ad timer and rechecks whether a reload is needed;
        // hiding pauses only the ad timer.
        if (!hidden) {
            startNextAd();
            loadData();
        } else {
            removeAdHandler();
        }
    }

    public void loadData() {
        // Dropping the pending runnable debounces bursts of calls, such as onResume and
        // onHiddenChanged arriving together, into one check 500 ms after the last call.
        if (dataRunnable != null) {
            handler.removeCallbacks(dataRunnable);
        }
        dataRunnable = () -> {
            // Fetches only when nothing has loaded yet or the query languages differ from the last
            // ones used; a failed fetch leaves data null, so the next call retries.
            if (languages == null || data == null || !languages.equals(Preference.getQueryLanguages())) {
                getData();
                // The languages are recorded when the request starts, not when it succeeds.
                languages = Preference.getQueryLanguages();
            }
        };
        handler.postDelayed(dataRunnable, 500L);
    }

    private void getData() {
        showProgress();
        // Queries carries only the service type and the languages; the other three fields are
        // passed as null.
        HttpClient.getContent(new Queries(serviceType, Preference.getQueryLanguages(), null, null, null)).enqueue(new Callback<List<ContentResponse>>() {
            @Override
            public void onResponse(Call<List<ContentResponse>> call, Response<List<ContentResponse>> response) {
                // A null body, as on an HTTP error, is handled the same way as a network failure.
                if (response.body() != null) {
                    updateContent(response.body());
                } else {
                    updateContent(null);
                }
            }

            @Override
            public void onFailure(Call<List<ContentResponse>> call, Throwable t) {
                updateContent(null);
            }
        });
    }

    private void updateContent(List<ContentResponse> response) {
        // A response that lands after the view is gone has nothing left to show.
        if (getView() == null) return;
        if (response == null) {
            failed();
            // Only the HOME page reports failure upward, so the activity can show its own reload
            // button while its main loader is up.
            if (serviceType.equals("HOME")) {
                listener.pageFailed();
            }
            return;
        }
        if (serviceType.equals("HOME")) {
            // HOME results also drive the activity's tab and menu setup.
            listener.homeLoaded(response);
        }
        listener.pageFinished();
        // Clears the rows from any earlier load, so a reload replaces them rather than appending.
        binding.recycler.removeAllViews();
        for (ContentResponse contentResponse : response) {
            MaterialTextView header = (MaterialTextView) getLayoutInflater().inflate(R.layout.header_text, null);
            header.setGravity(Gravity.START);
            ContentRecyclerAdapter adapter = new ContentRecyclerAdapter(getContext(), serviceType, contentResponse.getContents());
            if (serviceType.equals("HOME")) {
                // HOME rows are titled by the display name of their section type; rows on other
                // pages take the entry's genres.
                header.setText(Config.serviceMap.get(contentResponse.getScType()));
            } else {
                header.setText(contentResponse.getGenres());
            }
            RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.recycler_view, null);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            binding.recycler.addView(header);
            binding.recycler.addView(recyclerView);
        }
        hideProgress();
        binding.recycler.setVisibility(View.VISIBLE);
        // Set last, so loadData sees data only after a complete render.
        this.data = response;
    }

    private void failed() {
        binding.reloadContent.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void showProgress() {
        binding.recycler.setVisibility(View.GONE);
        binding.reloadContent.setVisibility(View.GONE);
        binding.progressLoader.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        binding.progressLoader.setVisibility(View.GONE);
    }

    /**
     * Supplies AdView pages for the carousel, mapping each position of the endless count onto the
     * ad list.
     */
    private static class AdPagerAdapter extends PagerAdapter {

        private final List<ContentResponse.Data> dataList;
        private final Context context;

        public AdPagerAdapter(Context context, List<ContentResponse.Data> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        // Effectively endless paging; positions wrap around the ad list.
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            AdView view = new AdView(context);
            // The view itself is returned as the page key, and isViewFromObject matches it by
            // identity.
            collection.addView(view, 0);
            ContentResponse.Data data = getItem(getItemPosition(position));
            // Passes the wrapped index and the list size along with the ad.
            view.setContent(data, getItemPosition(position), dataList.size());
            view.play.setOnClickListener(view1 -> Config.startVod(context, data));
            return view;
        }

        public ContentResponse.Data getItem(int position) {
            return dataList.get(position);
        }

        /**
         * An int overload, separate from PagerAdapter's getItemPosition(Object); with 3 ads,
         * position 7 gives 7 % 3 = 1. It requires a non-empty list, and onViewCreated only builds
         * the adapter when the ad array has entries.
         */
        public int getItemPosition(int position) {
            return position % dataList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The activity uses this as the fragment manager tag for this page.
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * Callbacks to the host: homeLoaded and pageFailed come only from the HOME page, while
     * pageFinished comes from every page on success.
     */
    interface Listener {
        void homeLoaded(List<ContentResponse> response);
        void pageFinished();
        void pageFailed();
    }
}
