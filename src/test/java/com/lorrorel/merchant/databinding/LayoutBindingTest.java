/*
 * Checks the generated data-binding layer under Robolectric. The first test reads
 * DataBinderMapperImpl's private layoutIdLookup table by reflection. It inflates every layout
 * listed there through DataBindingUtil with the app theme, runs its bindings, and collects all
 * failures into one message instead of stopping at the first. The second test binds a
 * CurrentListViewModel to the current orders layout and checks that the loading flag drives the
 * swipe refresh.
 */
package com.lorrorel.merchant.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrorel.merchant.DataBinderMapperImpl;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.viewmodel.CurrentListViewModel;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Every layout of the mapper inflates through DataBindingUtil and gets its binding class. */
    @Test
    public void everyMapperLayoutInflatesWithItsBinding() throws Exception {
        // Wrapping the application in AppTheme lets layouts resolve theme attributes during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Field field = DataBinderMapperImpl.class.getDeclaredField("layoutIdLookup");
        field.setAccessible(true);
        // The field is static, so get takes null; its keys are layout resource ids.
        SparseIntArray layouts = (SparseIntArray) field.get(null);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = context.getResources().getResourceEntryName(layoutId);
            try {
                ViewDataBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
                if (binding == null) {
                    failures.add(name + ": no binding");
                } else {
                    // Running the bindings with no variables set exercises each binding
                    // expression's null paths.
                    binding.executePendingBindings();
                }
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        // Pins the mapper's layout count, so adding a layout to data binding or removing one
        // changes this number.
        assertEquals(157, layouts.size());
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The orders list's spinner follows the view model's loading flag once the bindings run. */
    @Test
    public void loadingFlagReachesTheSwipeRefresh() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        OrdersBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.activity_current_orders, null, false);
        CurrentListViewModel viewModel = new CurrentListViewModel(RuntimeEnvironment.getApplication());
        binding.setViewModel(viewModel);
        viewModel.getLoadingState().set(true);
        // Setting the observable field only schedules a rebind; executePendingBindings applies it
        // now, so the assertion sees the new state.
        binding.executePendingBindings();
        assertTrue(binding.swipeRefresh.isRefreshing());
        viewModel.getLoadingState().set(false);
        binding.executePendingBindings();
        assertFalse(binding.swipeRefresh.isRefreshing());
    }
}
