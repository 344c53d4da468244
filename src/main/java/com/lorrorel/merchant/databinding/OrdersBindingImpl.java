/*
 * Concrete binding that keeps a SwipeRefreshLayout in step with the view model's observable
 * loading flag and forwards pull-to-refresh to the view model. Data flows in through setViewModel
 * or a change to the observed ObservableBoolean, each of which sets a bit in mDirtyFlags.
 * executeBindings then reads and clears those bits, re-registers the observer and updates the
 * refresh spinner. The refresh listener is attached only on a full rebind, and the constructor
 * triggers one.
 */
package com.lorrorel.merchant.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrorel.merchant.BR;
import com.lorrorel.merchant.R;
import com.lorrorel.merchant.generated.callback.RefreshListener;
import com.lorrorel.merchant.viewmodel.CurrentListViewModel;

public class OrdersBindingImpl extends OrdersBinding implements RefreshListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The swipe layout sits at slot 1 with no entry here, so mapBindings finds it by its tag,
        // as it does the root at slot 0.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.rcvOrders, 3);
        sViewsWithIds.put(R.id.llEmpty, 4);
        sViewsWithIds.put(R.id.ivEmptyOrder, 5);
        sViewsWithIds.put(R.id.tvEmptyOrder, 6);
    }

    /**
     * Created once in the constructor and attached to swipeRefresh during the first full rebind.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    // bit 0: loading state changed, bit 1: view model set, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public OrdersBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Seven slots: the root, the swipe layout and the five mapped ids up to index 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OrdersBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 1 reserves one observer slot, id 0, which executeBindings uses for the
        // loading flag.
        super(bindingComponent, root, 1
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        // Both views were located by tag, so their tags are cleared; the base constructor has
        // already stored them as clMain and swipeRefresh.
        this.clMain.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new RefreshListener(this, 1);
        // Runs after refreshListener is assigned, so the first executeBindings can attach a
        // non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit. It replaces the initial -1, so the first pass attaches
            // the listener and reads the loading state.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only registration made, through updateRegistration(0, ...)
                // in executeBindings.
                return onLoadingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(final ObservableBoolean viewModelLoading, final int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for the whole observable changing. Setting bit 0 and returning true
            // has ViewDataBinding schedule a rebind, and other field ids are ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(final CurrentListViewModel ViewModel) {
        // The reference is written before the flag, so the rebind that follows reads the new view
        // model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 alone refreshes the loading state but does not reattach the listener, because
            // 0x2 & 0x4 is 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change made during the updates
        // below sets fresh bits and is not lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CurrentListViewModel viewModel = mViewModel;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingIsRefreshing = false;

        // Any of bits 0 to 2 re-reads the loading state. A null view model leaves viewModelLoading
        // null, and updateRegistration then drops the earlier observer.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoadingState();
            }
            updateRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                // When no observable is present the value stays false, so the spinner is switched
                // off.
                viewModelLoadingIsRefreshing = viewModelLoading.get();
            }
        }
        // Only a full rebind (bit 2) attaches the listener. For example, a later setViewModel
        // yields flags 2, and 2 & 4 is 0, so the listener is not set again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Every pass that re-read the loading state pushes the result to the spinner, even
            // when the value is unchanged.
            this.swipeRefresh.setRefreshing(viewModelLoadingIsRefreshing);
        }
    }

    @Override
    public final void onRefreshCallback(int sourceId) {
        // Reads the current view model once. If none is set, the callback does nothing.
        CurrentListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and the value must be a CurrentListViewModel or the cast
        // throws. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CurrentListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
