/*
 * Holds two TextViews found under a LinearLayout root. The bind method looks up text_one and then
 * text_two, and either returns a binding with both or throws a NullPointerException naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

public final class TwoLabelBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Filled from the view with ID text_one, and labelTwo from text_two; the field names differ
     * from the ID names.
     */
    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    public TwoLabelBinding(@NonNull LinearLayout root, @NonNull TextView labelOne,
            @NonNull TextView labelTwo) {
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoLabelBinding bind(@NonNull View rootView) {
        int id;
        // For example, if text_one exists and text_two does not, the break leaves id equal to
        // R.id.text_two, and the exception message ends with that ID's resource name.
        missingId: {
            id = R.id.text_one;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.text_two;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }

            // The root is cast only after both labels are found, so a root of another type fails
            // here with ClassCastException.
            return new TwoLabelBinding((LinearLayout) rootView, labelOne, labelTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
