/*
 * Shows a list of bundles as data-bound cards, one card per list entry. Each holder receives the
 * same expiry flag from the adapter. On bind, it hands its card the bundle, the context, a nested
 * adapter for the bundle's provider logos and that flag.
 */
package calvonex.skie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import calvonex.skie.R;
import calvonex.skie.databinding.BundleCardBinding;
import calvonex.skie.model.USBundle;

import java.util.List;

public class BundleRecyclerAdapter extends RecyclerView.Adapter<BundleRecyclerAdapter.BundleHolder> {
    private final List<USBundle> list;
    /**
     * Fixed for the adapter's life, so every card gets the same value.
     */
    private final boolean planExpired;

    public BundleRecyclerAdapter(List<USBundle> list, boolean planExpired) {
        this.list = list;
        this.planExpired = planExpired;
    }


    @NonNull
    @Override
    public BundleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to the parent here, because the RecyclerView adds the row itself.
        BundleCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.bundle_card, parent, false);
        return new BundleHolder(binding, planExpired);
    }

    @Override
    public void onBindViewHolder(@NonNull BundleHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class BundleHolder extends RecyclerView.ViewHolder {
        private final BundleCardBinding binding;
        private final Context context;
        private final boolean planExpired;

        public BundleHolder(BundleCardBinding binding, boolean planExpired) {
            super(binding.getRoot());
            this.context = binding.getRoot().getContext();
            this.binding = binding;
            this.planExpired = planExpired;
        }

        public void bind(USBundle usBundle) {
            binding.setBundle(usBundle);
            binding.setContext(context);
            // A new logo adapter is built on every bind, so a recycled card never keeps the logos
            // of its previous bundle.
            binding.setRecyclerAdapter(new ImageRecyclerAdapter(usBundle.getProviderLogos()));
            binding.setPlanExpired(planExpired);
            binding.title.setSelected(true);
        }
    }
}
