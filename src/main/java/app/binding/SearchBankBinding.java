/*
 * Holds the search box, clear button and result list of the bank search screen, found by bind()
 * under the inflated root. The three lookups run in order, and the first missing ID ends bind with
 * an exception that names it. Otherwise the root and the three views go to the constructor
 * unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.store.R;

/**
 * Binding for the bank search screen: the search box, its clear button and the result list.
 */
public final class SearchBankBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EditText searchEt;

    @NonNull
    public final ImageView deleteIv;

    @NonNull
    public final RecyclerView mRecyclerView;

    public SearchBankBinding(@NonNull LinearLayout root, @NonNull EditText searchEt, @NonNull ImageView deleteIv, @NonNull RecyclerView mRecyclerView) {
        this.root = root;
        this.searchEt = searchEt;
        this.deleteIv = deleteIv;
        this.mRecyclerView = mRecyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Requires every view above; the first one absent is named in the exception.
     */
    @NonNull
    public static SearchBankBinding bind(@NonNull View rootView) {
        // Keeps the last ID tried. For example, with searchEt and deleteIv present but
        // mRecyclerView absent, id is R.id.mRecyclerView at the break and the message names it.
        int id;
        missingId: {
            id = R.id.searchEt;
            EditText searchEt = rootView.findViewById(id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.deleteIv;
            ImageView deleteIv = rootView.findViewById(id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = rootView.findViewById(id);
            if (mRecyclerView == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws.
            return new SearchBankBinding((LinearLayout) rootView, searchEt, deleteIv, mRecyclerView);
        }
        // Turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
