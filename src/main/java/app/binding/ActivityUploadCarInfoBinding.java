/*
 * Gives typed access to the views of the upload car info screen. bind() looks up eight IDs under
 * the inflated root in a fixed order and stops at the first missing one. When all eight are found,
 * it hands them and the root to the constructor. The constructor keeps six of them as fields; the
 * two frames must exist but are not kept.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Typed view references for the upload-car-info screen (activity_upload_car_info). Instances built by bind() have every stored field
 * non-null.
 */
public final class ActivityUploadCarInfoBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Looked up under image_one. The result of findViewById is cast to ShapeableImageView at
     * assignment, so if that ID names a plain ImageView here, bind() throws ClassCastException
     * instead of the missing-view error.
     */
    @NonNull
    public final ShapeableImageView avatarOne;

    @NonNull
    public final ShapeableImageView avatarTwo;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EditText uploadCarInfoEt;

    @NonNull
    public final ImageView uploadCarInfoIv;

    @NonNull
    public final TextView uploadCarInfoName;

    /**
     * Receives two FrameLayout arguments in addition to the views it stores. Positional order must
     * match bind() because the two avatar parameters share a type.
     */
    public ActivityUploadCarInfoBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView avatarOne,
            @NonNull FrameLayout frameOne, @NonNull ShapeableImageView avatarTwo,
            @NonNull FrameLayout frameTwo, @NonNull LinearLayout contentLayout,
            @NonNull EditText uploadCarInfoEt, @NonNull ImageView uploadCarInfoIv, @NonNull TextView uploadCarInfoName) {
        // frameOne and frameTwo are not assigned, so once bind() has checked that they exist, the
        // object has no way to reach them.
        this.root = root;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.contentLayout = contentLayout;
        this.uploadCarInfoEt = uploadCarInfoEt;
        this.uploadCarInfoIv = uploadCarInfoIv;
        this.uploadCarInfoName = uploadCarInfoName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Finds all eight required children under rootView. The first one missing stops the lookup and
     * is named in the thrown exception.
     */
    @NonNull
    public static ActivityUploadCarInfoBinding bind(@NonNull View rootView) {
        // Holds the ID being tried, so when the block is left by break it is always the failing
        // one.
        int id;
        // Reuses the same IDs as the profile form's avatars (image_one, frame_one, and so on), so
        // both layouts must declare these IDs for bind() to succeed.
        missingId: {
            id = R.id.image_one;
            ShapeableImageView avatarOne = rootView.findViewById(id);
            if (avatarOne == null) {
                break missingId;
            }

            // This lookup only proves the frame exists. For example, a layout without frame_one
            // fails here with frame_one named, after image_one has already been found.
            id = R.id.frame_one;
            FrameLayout frameOne = rootView.findViewById(id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ShapeableImageView avatarTwo = rootView.findViewById(id);
            if (avatarTwo == null) {
                break missingId;
            }

            id = R.id.frame_two;
            FrameLayout frameTwo = rootView.findViewById(id);
            if (frameTwo == null) {
                break missingId;
            }

            // A LinearLayout nested under the root, distinct from root itself, and cast at
            // assignment like every lookup here.
            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.upload_car_info_et;
            EditText uploadCarInfoEt = rootView.findViewById(id);
            if (uploadCarInfoEt == null) {
                break missingId;
            }

            id = R.id.upload_car_info_iv;
            ImageView uploadCarInfoIv = rootView.findViewById(id);
            if (uploadCarInfoIv == null) {
                break missingId;
            }

            id = R.id.upload_car_info_name;
            TextView uploadCarInfoName = rootView.findViewById(id);
            if (uploadCarInfoName == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ActivityUploadCarInfoBinding((LinearLayout) rootView, avatarOne, frameOne, avatarTwo, frameTwo, contentLayout, uploadCarInfoEt, uploadCarInfoIv, uploadCarInfoName);
        }
        // The resolved name of the last ID tried, which is the one that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
