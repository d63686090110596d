/*
 * Binds a list of image URLs to RecyclerView rows. Each row is inflated from ImageLayoutBinding,
 * and Glide loads that row's URL into its image view.
 */
package calvonex.skie.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import calvonex.skie.databinding.ImageLayoutBinding;

import java.util.List;

/**
 * Shows one provider logo per URL.
 */
public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ImageHolder> {
    private final List<String> list;

    public ImageRecyclerAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ImageHolder(ImageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.bind(list.get(position));
    }

    /**
     * A bundle without logos shows an empty row.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageLayoutBinding binding;

        public ImageHolder(ImageLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String url) {
            // Glide ties the load to the view's context. When a holder is recycled, a new load
            // into the same view replaces the earlier one.
            Glide.with(binding.image.getContext()).load(url).into(binding.image);
        }
    }
}
