package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the device-mode pages. onCreateView inflates the binding the page creates in
 * inflateBinding and returns its root; onViewCreated then runs setupViews, observeViewModel and
 * setListeners in that order.
 */
public abstract class ViewBindingFragment<B extends ViewBinding> extends Fragment {

    /** The page's view binding, set in onCreateView. */
    public B binding;

    /** Log and dialog tag: the page's simple class name. */
    public final String tag = getClass().getSimpleName();

    /** Inflates the page's layout into container (not attached) and returns its binding. */
    protected abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected void setupViews() {
    }

    protected void observeViewModel() {
    }

    protected void setListeners() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (B) inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        observeViewModel();
        setListeners();
    }
}
