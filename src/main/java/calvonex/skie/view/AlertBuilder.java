/*
 * Full-screen confirmation overlay with a title, a message and cancel and OK buttons. It is
 * inflated hidden; build attaches it, matching the parent, to a given RelativeLayout and shows it.
 * A tap on the backdrop or on cancel detaches it and reports onCancel, while OK detaches it and
 * reports onOk. The listener is optional, and both events are skipped while it is null.
 */
package calvonex.skie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import calvonex.skie.R;
import calvonex.skie.databinding.AlertViewBinding;

public class AlertBuilder extends RelativeLayout {


    Listener listener;
    private RelativeLayout root;
    private AlertViewBinding binding;

    public interface Listener {
        void onCancel();
        void onOk();
    }
    public AlertBuilder(Context context) {
        super(context);
        init();
    }

    public AlertBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlertBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = AlertViewBinding.bind(inflater.inflate(R.layout.alert_view, this ));
        setVisibility(GONE);
        initListeners();
    }

    /**
     * Must run before clearView can detach the overlay, since root stays null until here; adding
     * the view again while it still has a parent makes addView throw.
     */
    public AlertBuilder build(RelativeLayout root) {
        this.root = root;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
        this.root.addView(this);
        return this;
    }

    private void initListeners() {
        // A tap on the dimmed backdrop counts as a cancel.
        binding.root.setOnClickListener(view -> {
            clearView();
            if (listener != null)
                listener.onCancel();
        });
        binding.cancel.setOnClickListener(view -> {
            clearView();
            if (listener != null)
                listener.onCancel();
        });
        binding.ok.setOnClickListener(view -> {
            clearView();
            if (listener != null)
                listener.onOk();
        });
    }

    /**
     * Only detaches the view; visibility stays VISIBLE, so isVisible keeps returning true after
     * the dialog is dismissed.
     */
    private void clearView() {
        if (root != null)
            root.removeView(this);
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setMessage(String message) {
        binding.message.setText(message);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reflects the visibility set by init and build, not whether the view is currently attached to
     * a root.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
