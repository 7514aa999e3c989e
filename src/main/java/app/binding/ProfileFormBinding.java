package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds typed references to every view in the profile form so callers never look them up by ID
 * themselves. An instance comes from bind() after all 28 child views were found, so every field is
 * non-null for the life of the object.
 */
public final class ProfileFormBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ShapeableImageView imageOne;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final ShapeableImageView imageTwo;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final EditText inputTwo;

    @NonNull
    public final EditText inputThree;

    @NonNull
    public final EditText inputFour;

    @NonNull
    public final EditText inputFive;

    @NonNull
    public final EditText inputSix;

    @NonNull
    public final ShapeableImageView imageThree;

    @NonNull
    public final EditText inputSeven;

    @NonNull
    public final EditText inputEight;

    @NonNull
    public final EditText inputNine;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final EditText inputTen;

    @NonNull
    public final EditText inputEleven;

    @NonNull
    public final TextView labelEight;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

    /**
     * Stores each view as given, with no checks. Callers other than bind() must pass non-null
     * views in exactly this order, because many neighbouring parameters share a type and a swap
     * would compile silently.
     */
    public ProfileFormBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView imageOne,
            @NonNull FrameLayout frameOne, @NonNull ShapeableImageView imageTwo,
            @NonNull FrameLayout frameTwo, @NonNull TextView labelOne, @NonNull TextView labelTwo,
            @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull EditText inputOne,
            @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven,
            @NonNull EditText inputTwo, @NonNull EditText inputThree, @NonNull EditText inputFour,
            @NonNull EditText inputFive, @NonNull EditText inputSix,
            @NonNull ShapeableImageView imageThree, @NonNull EditText inputSeven,
            @NonNull EditText inputEight, @NonNull EditText inputNine,
            @NonNull LinearLayout layoutTwo, @NonNull EditText inputTen, @NonNull EditText inputEleven,
            @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen,
            @NonNull TextView labelEleven) {
        this.root = root;
        this.imageOne = imageOne;
        this.frameOne = frameOne;
        this.imageTwo = imageTwo;
        this.frameTwo = frameTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.inputOne = inputOne;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.inputSix = inputSix;
        this.imageThree = imageThree;
        this.inputSeven = inputSeven;
        this.inputEight = inputEight;
        this.inputNine = inputNine;
        this.layoutTwo = layoutTwo;
        this.inputTen = inputTen;
        this.inputEleven = inputEleven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
    }

    /**
     * Returns the same LinearLayout that was passed to bind(), which is the view to attach or
     * return from onCreateView.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Looks up each required child under rootView and throws on the first one that is missing.
     * Nothing is bound partially: either every field is filled or no object is created.
     */
    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // Holds the ID being searched at the moment of failure. It is updated before each lookup
        // so the error message can name the exact view that was absent.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and falling through to
        // the throw below. A successful pass returns from inside it.
        missingId: {
            // Lookups run in this fixed order, so if several views are absent only the first one
            // in this sequence is reported.
            id = R.id.image_one;
            ShapeableImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.frame_one;
            FrameLayout frameOne = rootView.findViewById(id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ShapeableImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.frame_two;
            FrameLayout frameTwo = rootView.findViewById(id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.label_one;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.label_three;
            TextView labelThree = rootView.findViewById(id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.label_four;
            TextView labelFour = rootView.findViewById(id);
            if (labelFour == null) {
                break missingId;
            }

            id = R.id.input_one;
            EditText inputOne = rootView.findViewById(id);
            if (inputOne == null) {
                break missingId;
            }

            id = R.id.label_five;
            TextView labelFive = rootView.findViewById(id);
            if (labelFive == null) {
                break missingId;
            }

            id = R.id.label_six;
            TextView labelSix = rootView.findViewById(id);
            if (labelSix == null) {
                break missingId;
            }

            id = R.id.label_seven;
            TextView labelSeven = rootView.findViewById(id);
            if (labelSeven == null) {
                break missingId;
            }

            id = R.id.input_two;
            EditText inputTwo = rootView.findViewById(id);
            if (inputTwo == null) {
                break missingId;
            }

            id = R.id.input_three;
            EditText inputThree = rootView.findViewById(id);
            if (inputThree == null) {
                break missingId;
            }

            id = R.id.input_four;
            EditText inputFour = rootView.findViewById(id);
            if (inputFour == null) {
                break missingId;
            }

            id = R.id.input_five;
            EditText inputFive = rootView.findViewById(id);
            if (inputFive == null) {
                break missingId;
            }

            id = R.id.input_six;
            EditText inputSix = rootView.findViewById(id);
            if (inputSix == null) {
                break missingId;
            }

            id = R.id.image_three;
            ShapeableImageView imageThree = rootView.findViewById(id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.input_seven;
            EditText inputSeven = rootView.findViewById(id);
            if (inputSeven == null) {
                break missingId;
            }

            id = R.id.input_eight;
            EditText inputEight = rootView.findViewById(id);
            if (inputEight == null) {
                break missingId;
            }

            id = R.id.input_nine;
            EditText inputNine = rootView.findViewById(id);
            if (inputNine == null) {
                break missingId;
            }

            id = R.id.layout_two;
            LinearLayout layoutTwo = rootView.findViewById(id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = R.id.input_ten;
            EditText inputTen = rootView.findViewById(id);
            if (inputTen == null) {
                break missingId;
            }

            id = R.id.input_eleven;
            EditText inputEleven = rootView.findViewById(id);
            if (inputEleven == null) {
                break missingId;
            }

            id = R.id.label_eight;
            TextView labelEight = rootView.findViewById(id);
            if (labelEight == null) {
                break missingId;
            }

            id = R.id.label_nine;
            TextView labelNine = rootView.findViewById(id);
            if (labelNine == null) {
                break missingId;
            }

            id = R.id.label_ten;
            TextView labelTen = rootView.findViewById(id);
            if (labelTen == null) {
                break missingId;
            }

            id = R.id.label_eleven;
            TextView labelEleven = rootView.findViewById(id);
            if (labelEleven == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout. Any other root type causes a
            // ClassCastException here rather than the missing-view error.
            return new ProfileFormBinding((LinearLayout) rootView, imageOne, frameOne, imageTwo, frameTwo, labelOne, labelTwo, labelThree, labelFour, inputOne, labelFive, labelSix, labelSeven, inputTwo, inputThree, inputFour, inputFive, inputSix, imageThree, inputSeven, inputEight, inputNine, layoutTwo, inputTen, inputEleven, labelEight, labelNine, labelTen, labelEleven);
        }
        // The resource entry name of the missing ID, such as a package-qualified "id/label_one",
        // makes the failure traceable back to the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException so that a layout lacking a required view fails at bind
        // time instead of later, at first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
