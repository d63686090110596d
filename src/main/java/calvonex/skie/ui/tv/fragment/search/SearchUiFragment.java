/*
 * Runs the TV search screen. The public methods appendText and removeText edit the query, and
 * searchContents sends any query longer than two characters to the server. Results are posted to
 * SearchViewModel's response stream, whose observer hands them to the nested SearchFragment.
 * SearchFragment fills the grid and, when results span several service types, posts a map of type
 * to items back to the view model. The map observer shows one label per type with its count;
 * focusing a label swaps the grid to that type after a 500 ms debounce. lastView and
 * SearchFragment.filterData keep repeated focus on the same label from reloading the grid.
 */
package calvonex.skie.ui.tv.fragment.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.lifecycle.ViewModelProvider;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.FragmentUiSearchBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.presenter.ContentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchUiFragment extends Fragment {

    public static SearchUiFragment newInstance() {
        return new SearchUiFragment();
    }

    private FragmentUiSearchBinding binding;

    private SearchFragment searchFragment;

    /**
     * Used only to debounce filter changes; it is built in a field initializer, so it uses the
     * looper of the thread that creates the fragment.
     */
    private final Handler handler = new Handler();

    private FragmentActivity activity;

    /**
     * Starts as a no-op so the first removeCallbacks in loadRows has a runnable to remove; each
     * loadRows replaces it.
     */
    private Runnable rowRunnable = () -> {

    };

    private SearchViewModel searchViewModel;

    /**
     * Starts as the "ALL" label, so the first focus on "ALL" does not reload the grid, which
     * already holds every result from SearchFragment.loadRows.
     */
    private TextView lastView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUiSearchBinding.inflate(getLayoutInflater(), container, false);
        // The child grid gets a reference to this fragment.
        searchFragment = SearchFragment.newInstance(this);
        activity = getActivity();
        lastView = binding.all;
        initViewModel();
        getChildFragmentManager().beginTransaction().add(binding.searchFragment.getId(), searchFragment).commit();


        return binding.getRoot();
    }

    private void initViewModel() {
        searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Each response list is forwarded with the view model so the grid can post its service map
        // back through it.
        searchViewModel.getResponseModel().observe(getViewLifecycleOwner(), contentResponses -> searchFragment.loadRows(contentResponses, searchViewModel));

        searchViewModel.getServiceMap().observe(getViewLifecycleOwner(), serviceMap -> {
            // The whole label block depends on a non-empty "ALL" entry. SearchFragment adds "ALL"
            // with items only when results span more than one service type, so a single type or no
            // results shows no labels at all.
            List<ContentResponse.Data> data = serviceMap.get("ALL");
            if (data != null && data.size() > 0) {
                // For example, 12 combined results fill the search_results format with "ALL" and
                // "12".
                binding.all.setText(getString(R.string.search_results, "ALL", String.valueOf(Objects.requireNonNull(serviceMap.get("ALL")).size())));
                binding.all.setVisibility(View.VISIBLE);
                // Focus jumps to the "ALL" label each time a new map arrives.
                binding.all.requestFocus();
                // Focus bolds the label and blur returns it to normal. The grid reloads only when
                // focus comes from a different label, which also updates lastView.
                binding.all.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        if (lastView != binding.all) {
                            lastView = binding.all;
                            loadRows(serviceMap.get("ALL"));
                        }
                        binding.all.setTypeface(binding.all.getTypeface(), Typeface.BOLD);
                    } else {
                        binding.all.setTypeface(binding.all.getTypeface(), Typeface.NORMAL);
                    }
                });

                // Each type label is shown only if its key is in the map; its display name comes
                // from getServiceType. A key with an empty list would still show a label with a
                // count of 0.
                if (serviceMap.get("LIVE") != null) {
                    binding.liveTv.setText(getString(R.string.search_results, searchFragment.getServiceType("LIVE"), String.valueOf(Objects.requireNonNull(serviceMap.get("LIVE")).size())));
                    binding.liveTv.setVisibility(View.VISIBLE);
                    binding.liveTv.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            if (lastView != binding.liveTv) {
                                lastView = binding.liveTv;
                                loadRows(serviceMap.get("LIVE"));
                            }
                            binding.liveTv.setTypeface(binding.liveTv.getTypeface(), Typeface.BOLD);
                        } else {
                            binding.liveTv.setTypeface(binding.liveTv.getTypeface(), Typeface.NORMAL);
                        }
                    });
                }

                // Movies follow the same pattern as the "LIVE" label above, under the "MV" key.
                if (serviceMap.get("MV") != null) {
                    binding.movies.setText(getString(R.string.search_results, searchFragment.getServiceType("MV"), String.valueOf(Objects.requireNonNull(serviceMap.get("MV")).size())));
                    binding.movies.setVisibility(View.VISIBLE);
                    binding.movies.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            if (lastView != binding.movies) {
                                lastView = binding.movies;
                                loadRows(serviceMap.get("MV"));
                            }
                            binding.movies.setTypeface(binding.movies.getTypeface(), Typeface.BOLD);
                        } else {
                            binding.movies.setTypeface(binding.movies.getTypeface(), Typeface.NORMAL);
                        }
                    });
                }

                // TV shows use the "TS" key; the visibility, focus and bolding rules are the same
                // as for the other labels.
                if (serviceMap.get("TS") != null) {
                    binding.tvShows.setText(getString(R.string.search_results, searchFragment.getServiceType("TS"), String.valueOf(Objects.requireNonNull(serviceMap.get("TS")).size())));
                    binding.tvShows.setVisibility(View.VISIBLE);
                    binding.tvShows.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            if (lastView != binding.tvShows) {
                                lastView = binding.tvShows;
                                loadRows(serviceMap.get("TS"));
                            }
                            binding.tvShows.setTypeface(binding.tvShows.getTypeface(), Typeface.BOLD);
                        } else {
                            binding.tvShows.setTypeface(binding.tvShows.getTypeface(), Typeface.NORMAL);
                        }
                    });
                }
                // Web series use the "WS" key; all labels are hidden again at the start of each
                // searchContents call.
                if (serviceMap.get("WS") != null) {
                    binding.webSeries.setText(getString(R.string.search_results, searchFragment.getServiceType("WS"), String.valueOf(Objects.requireNonNull(serviceMap.get("WS")).size())));
                    binding.webSeries.setVisibility(View.VISIBLE);
                    binding.webSeries.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            if (lastView != binding.webSeries) {
                                lastView = binding.webSeries;
                                loadRows(serviceMap.get("WS"));
                            }
                            binding.webSeries.setTypeface(binding.webSeries.getTypeface(), Typeface.BOLD);
                        } else {
                            binding.webSeries.setTypeface(binding.webSeries.getTypeface(), Typeface.NORMAL);
                        }
                    });
                }
            }

        });
    }


    /**
     * Debounces the filter: any pending filter is cancelled and the new one is posted 500 ms
     * later. For example, moving focus from "ALL" to "LIVE" to "MV" within 500 ms filters only
     * once, to the "MV" items.
     */
    private void loadRows(List<ContentResponse.Data> data) {
        handler.removeCallbacks(rowRunnable);
        rowRunnable = () -> searchFragment.filterView(data);
        handler.postDelayed(rowRunnable, 500L);
    }


    /**
     * Appends to the end of the current query; no length limit is applied here.
     */
    public void appendText(CharSequence s) {
        String text = binding.keyLayout.searchText.getText().toString();
        binding.keyLayout.searchText.setText(text.concat(s.toString()));
    }

    /**
     * Drops the last character; an empty query is left unchanged.
     */
    public void removeText() {
        String text = binding.keyLayout.searchText.getText().toString();
        if (text.length() == 0) {
            return;
        }
        binding.keyLayout.searchText.setText(text.substring(0, text.length() - 1));
    }


    /**
     * All type labels are hidden first, so counts from the previous search never stay on screen
     * while a new one runs.
     */
    public void searchContents() {
        String searchQuery = binding.keyLayout.searchText.getText().toString();

        binding.all.setVisibility(View.GONE);
        binding.liveTv.setVisibility(View.GONE);
        binding.movies.setVisibility(View.GONE);
        binding.tvShows.setVisibility(View.GONE);
        binding.webSeries.setVisibility(View.GONE);

        // At least three characters are needed to send a request. For example, "ab" shows
        // search_message and an empty result list instead.
        if (searchQuery.length() > 2) {
            binding.progressLoader.setVisibility(View.VISIBLE);
            HttpClient.searchContent(searchQuery).enqueue(new Callback<List<ContentResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<ContentResponse>> call, @NonNull Response<List<ContentResponse>> response) {
                    // Responses can arrive after the fragment is detached, and getString and the
                    // views need it attached, so late callbacks are ignored.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        // A non-empty body clears the message and shows the grid. An empty or null
                        // body posts an empty list and shows the query in a "no results" message.
                        if (response.body() != null && response.body().size() > 0) {
                            showMessage(null);
                            searchViewModel.updateResponseModel(response.body());
                        } else {
                            searchViewModel.updateResponseModel(new ArrayList<>());
                            // String.valueOf turns the parsed Spanned into a plain String, so the
                            // heading style is not kept in the message.
                            showMessage(String.valueOf(
                                    Html.fromHtml(
                                            String.format("No results found for<br><h2>%s</h2>", searchQuery),
                                            Html.FROM_HTML_MODE_LEGACY
                                    )
                            ));
                        }
                    } else {
                        // A non-2xx reply and a network failure are handled the same way: empty
                        // results plus the failure message.
                        searchViewModel.updateResponseModel(new ArrayList<>());
                        showMessage(getString(R.string.search_failed_message));

                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ContentResponse>> call, @NonNull Throwable t) {
                    if (!isAdded()) return;
                    searchViewModel.updateResponseModel(new ArrayList<>());
                    showMessage(getString(R.string.search_failed_message));
                }
            });
        } else {
            showMessage(getString(R.string.search_message));
            searchViewModel.updateResponseModel(new ArrayList<>());
        }

    }

    /**
     * A null message means results are showing: the loader hides, the text clears and the grid
     * appears. Any message hides the grid with INVISIBLE, which keeps its space in the layout.
     */
    private void showMessage(String message) {
        binding.progressLoader.setVisibility(View.GONE);
        binding.searchMessage.setText(message);
        if (message == null) {
            binding.searchFragment.setVisibility(View.VISIBLE);
        } else {
            binding.searchFragment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the search result cards in a vertical grid and owns the grouping of results by service
     * type.
     */
    public static class SearchFragment extends VerticalGridSupportFragment {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SearchUiFragment searchUiFragment;

        private ArrayObjectAdapter arrayObjectAdapter;

        /**
         * A new map is made on each loadRows, so a map already posted to the view model is never
         * changed afterwards.
         */
        private HashMap<String, List<ContentResponse.Data>> serviceMap;
        private List<ContentResponse.Data> filterData;

        /**
         * Holds the total number of items in the latest results.
         */
        private int maxItemSize;


        /**
         * Used by the system when it recreates the fragment.
         */
        public SearchFragment() {
            this(null);
        }

        public SearchFragment(SearchUiFragment searchUiFragment) {
            this.searchUiFragment = searchUiFragment;
        }

        public static SearchFragment newInstance(SearchUiFragment searchUiFragment) {
            return new SearchFragment(searchUiFragment);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The presenters and the adapter are set in onCreate, before any view exists, and the
            // adapter is kept for the fragment's lifetime.
            setGridPresenter(new ContentPresenter.SearchGridPresenter());
            ContentPresenter.SearchCardPresenter cardPresenter = new ContentPresenter.SearchCardPresenter();
            arrayObjectAdapter = new ArrayObjectAdapter(cardPresenter);
            setAdapter(arrayObjectAdapter);
            initListener();
        }

        /**
         * Rebuilds the grid from a full response list. An empty list posts a map holding only an
         * empty "ALL", which the parent treats as nothing to show. Otherwise each response's
         * scType maps to its contents and all contents are combined. For example, LIVE with 3 and
         * MV with 5 give {LIVE, MV, ALL of 8} and a max size of 8. With a single type the map is
         * never posted and the labels stay hidden. A repeated scType overwrites its map entry, but
         * its items still join the combined list.
         */
        public void loadRows(List<ContentResponse> responseData, SearchViewModel searchViewModel) {
            resetServiceMap();
            // The map is reset even when the adapter does not exist yet, before onCreate.
            if (arrayObjectAdapter == null) return;
            arrayObjectAdapter.clear();
            if (responseData.size() <= 0) {
                serviceMap.put("ALL", new ArrayList<>());
                searchViewModel.updateServiceMap(serviceMap);
                return;
            }
            List<ContentResponse.Data> contents = new ArrayList<>();
            for (ContentResponse response : responseData) {
                serviceMap.put(response.getScType(), response.getContents());
                contents.addAll(response.getContents());
            }
            setMaxSize(contents.size());
            if (serviceMap.size() > 1) {
                serviceMap.put("ALL", contents);
                searchViewModel.updateServiceMap(serviceMap);
            }
            arrayObjectAdapter.addAll(0, contents);
        }

        /**
         * Private, but reachable from the enclosing fragment; returns the display name from
         * Config.serviceMap, or null for an unknown type.
         */
        private String getServiceType(String type) {
            return Config.serviceMap.get(type);
        }

        /**
         * Compares by identity, so focusing a label whose list instance is already shown does
         * nothing, even after the debounce delay.
         */
        public void filterView(List<ContentResponse.Data> data) {
            if (filterData == data) {
                return;
            }
            if (arrayObjectAdapter == null) return;
            arrayObjectAdapter.clear();
            filterData = data;
            arrayObjectAdapter.addAll(0, data);
        }

        private void setMaxSize(int maxSize) {
            maxItemSize = maxSize;
        }

        public int getMaxItemSize() {
            return maxItemSize;
        }

        private void resetServiceMap() {
            serviceMap = new HashMap<>();
        }


        private void initListener() {
            // Live items open an external app on TV devices when marked native, or otherwise start
            // the live player; all other items start VOD playback.
            setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {

                if (getActivity() != null && item != null) {
                    ContentResponse.Data data = (ContentResponse.Data) item;
                    if (data.isLive()) {
                        if (data.isNativeMethod() && Preference.isTvDevice()) {
                            try {
                                startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()))
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                );
                            } catch (ActivityNotFoundException e) {
                                // If the item's URL has no handler, the fallback tries a store
                                // page. If that also fails, a toast is shown instead of letting
                                // the exception escape.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.graymatrix.did")));
                                } catch (ActivityNotFoundException noStore) {
                                    Toast.makeText(getActivity(), "No Video Available", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Config.startLive(getActivity(), data, null);
                        }
                    } else {
                        Config.startVod(getActivity(), data);
                    }
                }

            });
        }

    }

}
