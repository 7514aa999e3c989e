/*
 * Binds an already inflated activity_fast_release view tree to typed fields, looking up each child
 * by ID once so callers need no findViewById of their own. The constructor only stores the
 * references it is given, while bind() does the lookups in a fixed order. It either returns a
 * complete binding or throws, so no partly filled binding is ever built.
 */
package app.store.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.rendadex.store.R;

/**
 * Binding for activity_fast_release: the car and event tabs and the pager under a LinearLayout
 * root. All references are non-null once bind() returns.
 */
public final class ActivityFastReleaseBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView fastReleaseActive;

    @NonNull
    public final TextView fastReleaseCar;

    @NonNull
    public final ViewPager2 fastReleaseViewPage;

    public ActivityFastReleaseBinding(@NonNull LinearLayout root, @NonNull TextView fastReleaseActive,
            @NonNull TextView fastReleaseCar, @NonNull ViewPager2 fastReleaseViewPage) {
        this.root = root;
        this.fastReleaseActive = fastReleaseActive;
        this.fastReleaseCar = fastReleaseCar;
        this.fastReleaseViewPage = fastReleaseViewPage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Requires views with IDs fast_release_active, fast_release_car and fast_release_viewPage.
     * Whichever is absent first is named in the exception.
     */
    @NonNull
    public static ActivityFastReleaseBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was absent.
        int id;
        // A null lookup breaks out of this labelled block, skipping the return and falling through
        // to the throw below; reaching the return means all three views were found.
        missingId: {
            id = R.id.fast_release_active;
            TextView fastReleaseActive = rootView.findViewById(id);
            if (fastReleaseActive == null) {
                break missingId;
            }

            id = R.id.fast_release_car;
            TextView fastReleaseCar = rootView.findViewById(id);
            if (fastReleaseCar == null) {
                break missingId;
            }

            id = R.id.fast_release_viewPage;
            ViewPager2 fastReleaseViewPage = rootView.findViewById(id);
            if (fastReleaseViewPage == null) {
                break missingId;
            }

            // The root is cast without a check, so a rootView that is not a LinearLayout throws
            // ClassCastException here instead of the missing-view exception.
            return new ActivityFastReleaseBinding((LinearLayout) rootView, fastReleaseActive, fastReleaseCar,
                    fastReleaseViewPage);
        }
        // For example, with fast_release_car absent, id still equals R.id.fast_release_car and the
        // message carries that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
