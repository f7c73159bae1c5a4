/*
 * Builds the history screen. onCreateView inflates pager_layout into a PagerLayoutBinding.
 * onViewCreated then gets a BatteryViewModel from the application component, wires the card's
 * scroll behavior and the show-card button to that binding, observes the view model's state to
 * update the pager, and launches the loader of recorded days in the view-model scope. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package app.ui.battery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import app.battery.ObserverWrapper;

import com.daldero.MyApplication;
import com.daldero.batterysense.R;
import com.daldero.batterysense.ui.fragments.history.util.CardScrollHolder;
import com.daldero.batterysense.ui.fragments.history.util.ScrollAwareBehavior;

import component.ApplicationComponent;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The history screen: one page per recorded day, under a card that hides while the list scrolls down. */
public final class PagerFragment extends Fragment {
    public PagerLayoutBinding binding;
    public ListPagerAdapter pagerAdapter;
    public boolean cardHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_layout, container, false);
        // The cast needs a CoordinatorLayout at the root of pager_layout; the generic findViewById
        // results take the binding's field types by inference.
        binding = new PagerLayoutBinding((CoordinatorLayout) view, view.findViewById(R.id.card),
                view.findViewById(R.id.view_pager), view.findViewById(R.id.show_card));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApplicationComponent component = (ApplicationComponent) ((MyApplication) requireActivity().getApplication()).generatedComponent();
        // The factory runs only on the first get for this fragment; later gets, such as after a
        // configuration change, return the stored view model and skip create.
        BatteryViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new BatteryViewModel(component.batteryMonitoringUseCase());
            }
        }).get(BatteryViewModel.class);
        ((ScrollAwareBehavior<?>) ((CoordinatorLayout.LayoutParams) binding.card.getLayoutParams()).getBehavior()).bindingHolder =
                new CardScrollHolder(this, binding);
        binding.showCard.setOnClickListener(new ClickHandler(this, 0, binding));
        // Observing with the view lifecycle owner stops updates once the view is destroyed, before
        // binding becomes null.
        viewModel.state.observe(getViewLifecycleOwner(), new ObserverWrapper(5, new ListUpdateHandler(this, 0, binding)));
        // The loader runs in the view-model scope, so it outlives a view recreation, and each call
        // of onViewCreated launches one more.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new HistoryDatesLoader(viewModel));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // itself is kept.
        binding = null;
    }
}
