/*
 * Binds a layout whose root is a SmartRefreshLayout holding a RecyclerView with ID recycler_view,
 * and exposes both views as final fields. The bind method casts the root, looks up the list, and
 * throws a NullPointerException naming the ID if the list is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding {
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public RefreshListBinding(@NonNull SmartRefreshLayout root,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // The cast comes before the lookup, so a root of another type fails with
        // ClassCastException before the list is checked.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
        int id = R.id.recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // refreshLayout is the root view itself, not a child found by ID.
        return new RefreshListBinding(refreshLayout, refreshLayout, recyclerView);
    }
}
