/*
 * Looks up the 28 child views of a profile form layout by resource ID and keeps them, with the
 * LinearLayout root, in final fields so callers can reach each widget without searching the tree
 * again. The static bind method is the entry point. It calls findViewById once per ID in a fixed
 * order and stops at the first lookup that returns null. When every lookup succeeds, it passes all
 * the views to the constructor along with the root cast to LinearLayout. A missing view becomes a
 * NullPointerException that names the absent resource, so a mismatch between layout and IDs fails
 * at bind time rather than at first use.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the exact
 * view objects it was built from.
 */
public final class ProfileFormBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout; getRoot returns it as well.
     */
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
    public final TextView storeSelectSub;

    @NonNull
    public final TextView storeSelectLegal;

    @NonNull
    public final TextView storeIDStartTime;

    @NonNull
    public final TextView storeIDEndTime;

    @NonNull
    public final EditText storeLegalName;

    @NonNull
    public final TextView infoStartTime;

    @NonNull
    public final TextView infoEndTime;

    @NonNull
    public final TextView storeSelectBank;

    @NonNull
    public final EditText storeLegalId;

    @NonNull
    public final EditText storeLicenseName;

    @NonNull
    public final EditText storeLicenseShort;

    @NonNull
    public final EditText storeLicenseRegisterNum;

    @NonNull
    public final EditText storeLicenseAddress;

    @NonNull
    public final ShapeableImageView storeLicenseIv;

    @NonNull
    public final EditText storeBankId;

    @NonNull
    public final EditText storePersonPhone;

    @NonNull
    public final EditText storeLegalPhone;

    @NonNull
    public final LinearLayout storeLlVerify;

    @NonNull
    public final EditText storeLegalPhoneCode;

    @NonNull
    public final EditText storePersonEmail;

    @NonNull
    public final TextView infoSelectBank;

    @NonNull
    public final TextView infoSelectBranchBank;

    @NonNull
    public final TextView storeGetCode;

    @NonNull
    public final TextView submitTv;

    /**
     * Stores each argument as given, with no checks. The order must match the argument list in
     * bind's return statement. Many parameters share a type, for example the runs of TextView and
     * EditText arguments, so swapping two of them would still compile but would wire the wrong
     * widget to a field.
     */
    public ProfileFormBinding(@NonNull LinearLayout root, @NonNull ShapeableImageView imageOne,
            @NonNull FrameLayout frameOne, @NonNull ShapeableImageView imageTwo,
            @NonNull FrameLayout frameTwo, @NonNull TextView storeSelectSub, @NonNull TextView storeSelectLegal,
            @NonNull TextView storeIDStartTime, @NonNull TextView storeIDEndTime, @NonNull EditText storeLegalName,
            @NonNull TextView infoStartTime, @NonNull TextView infoEndTime, @NonNull TextView storeSelectBank,
            @NonNull EditText storeLegalId, @NonNull EditText storeLicenseName, @NonNull EditText storeLicenseShort,
            @NonNull EditText storeLicenseRegisterNum, @NonNull EditText storeLicenseAddress,
            @NonNull ShapeableImageView storeLicenseIv, @NonNull EditText storeBankId,
            @NonNull EditText storePersonPhone, @NonNull EditText storeLegalPhone,
            @NonNull LinearLayout storeLlVerify, @NonNull EditText storeLegalPhoneCode, @NonNull EditText storePersonEmail,
            @NonNull TextView infoSelectBank, @NonNull TextView infoSelectBranchBank, @NonNull TextView storeGetCode,
            @NonNull TextView submitTv) {
        this.root = root;
        this.imageOne = imageOne;
        this.frameOne = frameOne;
        this.imageTwo = imageTwo;
        this.frameTwo = frameTwo;
        this.storeSelectSub = storeSelectSub;
        this.storeSelectLegal = storeSelectLegal;
        this.storeIDStartTime = storeIDStartTime;
        this.storeIDEndTime = storeIDEndTime;
        this.storeLegalName = storeLegalName;
        this.infoStartTime = infoStartTime;
        this.infoEndTime = infoEndTime;
        this.storeSelectBank = storeSelectBank;
        this.storeLegalId = storeLegalId;
        this.storeLicenseName = storeLicenseName;
        this.storeLicenseShort = storeLicenseShort;
        this.storeLicenseRegisterNum = storeLicenseRegisterNum;
        this.storeLicenseAddress = storeLicenseAddress;
        this.storeLicenseIv = storeLicenseIv;
        this.storeBankId = storeBankId;
        this.storePersonPhone = storePersonPhone;
        this.storeLegalPhone = storeLegalPhone;
        this.storeLlVerify = storeLlVerify;
        this.storeLegalPhoneCode = storeLegalPhoneCode;
        this.storePersonEmail = storePersonEmail;
        this.infoSelectBank = infoSelectBank;
        this.infoSelectBranchBank = infoSelectBranchBank;
        this.storeGetCode = storeGetCode;
        this.submitTv = submitTv;
    }

    /**
     * Returns the root view the binding was built from, which is the same object as the root
     * field.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * findViewById searches rootView and all of its descendants, so the IDs may sit at any depth.
     * rootView itself must be a LinearLayout, since it is cast only after every lookup succeeds.
     */
    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed; the code after the block turns that ID into a resource name.
        int id;
        // The labeled block gives every check a single exit: any null lookup breaks out past the
        // return to the shared throw. For example, if image_one and frame_one resolve but
        // image_two is absent, id equals R.id.image_two when the break happens.
        missingId: {
            // The lookups run in this fixed order, so when several views are missing, only the
            // first one in this sequence is reported.
            id = R.id.image_one;
            // The generic findViewById takes its target type from the variable. If a view with
            // this ID exists but is another class, a ClassCastException is thrown here instead of
            // null being returned.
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

            id = R.id.storeSelectSub;
            TextView storeSelectSub = rootView.findViewById(id);
            if (storeSelectSub == null) {
                break missingId;
            }

            id = R.id.storeSelectLegal;
            TextView storeSelectLegal = rootView.findViewById(id);
            if (storeSelectLegal == null) {
                break missingId;
            }

            id = R.id.storeIDStartTime;
            TextView storeIDStartTime = rootView.findViewById(id);
            if (storeIDStartTime == null) {
                break missingId;
            }

            id = R.id.storeIDEndTime;
            TextView storeIDEndTime = rootView.findViewById(id);
            if (storeIDEndTime == null) {
                break missingId;
            }

            id = R.id.storeLegalName;
            EditText storeLegalName = rootView.findViewById(id);
            if (storeLegalName == null) {
                break missingId;
            }

            id = R.id.infoStartTime;
            TextView infoStartTime = rootView.findViewById(id);
            if (infoStartTime == null) {
                break missingId;
            }

            id = R.id.infoEndTime;
            TextView infoEndTime = rootView.findViewById(id);
            if (infoEndTime == null) {
                break missingId;
            }

            id = R.id.storeSelectBank;
            TextView storeSelectBank = rootView.findViewById(id);
            if (storeSelectBank == null) {
                break missingId;
            }

            id = R.id.storeLegalId;
            EditText storeLegalId = rootView.findViewById(id);
            if (storeLegalId == null) {
                break missingId;
            }

            id = R.id.storeLicenseName;
            EditText storeLicenseName = rootView.findViewById(id);
            if (storeLicenseName == null) {
                break missingId;
            }

            id = R.id.storeLicenseShort;
            EditText storeLicenseShort = rootView.findViewById(id);
            if (storeLicenseShort == null) {
                break missingId;
            }

            id = R.id.storeLicenseRegisterNum;
            EditText storeLicenseRegisterNum = rootView.findViewById(id);
            if (storeLicenseRegisterNum == null) {
                break missingId;
            }

            id = R.id.storeLicenseAddress;
            EditText storeLicenseAddress = rootView.findViewById(id);
            if (storeLicenseAddress == null) {
                break missingId;
            }

            id = R.id.storeLicenseIv;
            ShapeableImageView storeLicenseIv = rootView.findViewById(id);
            if (storeLicenseIv == null) {
                break missingId;
            }

            id = R.id.storeBankId;
            EditText storeBankId = rootView.findViewById(id);
            if (storeBankId == null) {
                break missingId;
            }

            id = R.id.storePersonPhone;
            EditText storePersonPhone = rootView.findViewById(id);
            if (storePersonPhone == null) {
                break missingId;
            }

            id = R.id.storeLegalPhone;
            EditText storeLegalPhone = rootView.findViewById(id);
            if (storeLegalPhone == null) {
                break missingId;
            }

            id = R.id.storeLlVerify;
            LinearLayout storeLlVerify = rootView.findViewById(id);
            if (storeLlVerify == null) {
                break missingId;
            }

            id = R.id.storeLegalPhoneCode;
            EditText storeLegalPhoneCode = rootView.findViewById(id);
            if (storeLegalPhoneCode == null) {
                break missingId;
            }

            id = R.id.storePersonEmail;
            EditText storePersonEmail = rootView.findViewById(id);
            if (storePersonEmail == null) {
                break missingId;
            }

            id = R.id.infoSelectBank;
            TextView infoSelectBank = rootView.findViewById(id);
            if (infoSelectBank == null) {
                break missingId;
            }

            id = R.id.infoSelectBranchBank;
            TextView infoSelectBranchBank = rootView.findViewById(id);
            if (infoSelectBranchBank == null) {
                break missingId;
            }

            id = R.id.storeGetCode;
            TextView storeGetCode = rootView.findViewById(id);
            if (storeGetCode == null) {
                break missingId;
            }

            id = R.id.submitTv;
            TextView submitTv = rootView.findViewById(id);
            if (submitTv == null) {
                break missingId;
            }

            // Reached only after all 28 lookups return non-null. The cast of rootView happens
            // here, so a root that is not a LinearLayout passes every lookup and then fails with
            // ClassCastException instead of the missing-view exception.
            return new ProfileFormBinding((LinearLayout) rootView, imageOne, frameOne, imageTwo, frameTwo, storeSelectSub, storeSelectLegal, storeIDStartTime, storeIDEndTime, storeLegalName, infoStartTime, infoEndTime, storeSelectBank, storeLegalId, storeLicenseName, storeLicenseShort, storeLicenseRegisterNum, storeLicenseAddress, storeLicenseIv, storeBankId, storePersonPhone, storeLegalPhone, storeLlVerify, storeLegalPhoneCode, storePersonEmail, infoSelectBank, infoSelectBranchBank, storeGetCode, submitTv);
        }
        // The resource entry name of the missing ID, such as a package-qualified "id/storeSelectSub",
        // makes the failure traceable back to the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers get either a fully populated binding or
        // an exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
