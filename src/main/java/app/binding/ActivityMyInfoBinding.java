/*
 * Holds typed references to the views of the store information screen, so code can set them
 * without looking each one up. The only way the shown code builds one is bind(). It searches the
 * inflated root for each required ID in a fixed order, keeps the views it finds and passes them to
 * the constructor, which only stores them. Either every field ends up non-null or bind throws
 * before any object exists.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.store.R;

/**
 * Binding for the store information screen: the registered store, its legal person and its settlement account, read only.
 * The screen includes the deposit form (activity_profile_form); the three images are the form's licence and ID photos.
 */
public final class ActivityMyInfoBinding {
    /**
     * The view bind() received, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Bound from the ID storeLicenseIv rather than from an ID matching the field name, so renaming
     * that ID in the layout changes this lookup.
     */
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView storeSelectSub;

    @NonNull
    public final TextView storeLicenseName;

    @NonNull
    public final TextView storeLicenseShort;

    @NonNull
    public final TextView storeLicenseRegisterNum;

    @NonNull
    public final TextView storeLicenseAddress;

    @NonNull
    public final TextView storeIDStartTime;

    @NonNull
    public final TextView storeIDEndTime;

    @NonNull
    public final TextView infoStartTime;

    @NonNull
    public final TextView infoEndTime;

    @NonNull
    public final TextView storeLegalName;

    @NonNull
    public final TextView storeLegalId;

    @NonNull
    public final TextView storeLegalPhone;

    @NonNull
    public final TextView storePersonPhone;

    @NonNull
    public final TextView storePersonEmail;

    @NonNull
    public final TextView storeSelectBank;

    @NonNull
    public final TextView storeBankId;

    @NonNull
    public final TextView infoSelectBank;

    @NonNull
    public final TextView infoSelectBranchBank;

    /**
     * Bound from image_two, while imageLogo is bound from image_one, so the field names do not
     * follow the ID order.
     */
    @NonNull
    public final ImageView imageAvatar;

    @NonNull
    public final ImageView imageLogo;

    /**
     * Stores its arguments without checks. Most parameters are TextViews, so swapping two
     * arguments still compiles but fills the wrong view; bind() passes them in exactly this order.
     */
    public ActivityMyInfoBinding(@NonNull LinearLayout root, @NonNull ImageView imageIcon, @NonNull TextView storeSelectSub, @NonNull TextView storeLicenseName, @NonNull TextView storeLicenseShort, @NonNull TextView storeLicenseRegisterNum, @NonNull TextView storeLicenseAddress, @NonNull TextView storeIDStartTime, @NonNull TextView storeIDEndTime, @NonNull TextView infoStartTime, @NonNull TextView infoEndTime, @NonNull TextView storeLegalName, @NonNull TextView storeLegalId, @NonNull TextView storeLegalPhone, @NonNull TextView storePersonPhone, @NonNull TextView storePersonEmail, @NonNull TextView storeSelectBank, @NonNull TextView storeBankId, @NonNull TextView infoSelectBank, @NonNull TextView infoSelectBranchBank, @NonNull ImageView imageAvatar, @NonNull ImageView imageLogo) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.storeSelectSub = storeSelectSub;
        this.storeLicenseName = storeLicenseName;
        this.storeLicenseShort = storeLicenseShort;
        this.storeLicenseRegisterNum = storeLicenseRegisterNum;
        this.storeLicenseAddress = storeLicenseAddress;
        this.storeIDStartTime = storeIDStartTime;
        this.storeIDEndTime = storeIDEndTime;
        this.infoStartTime = infoStartTime;
        this.infoEndTime = infoEndTime;
        this.storeLegalName = storeLegalName;
        this.storeLegalId = storeLegalId;
        this.storeLegalPhone = storeLegalPhone;
        this.storePersonPhone = storePersonPhone;
        this.storePersonEmail = storePersonEmail;
        this.storeSelectBank = storeSelectBank;
        this.storeBankId = storeBankId;
        this.infoSelectBank = infoSelectBank;
        this.infoSelectBranchBank = infoSelectBranchBank;
        this.imageAvatar = imageAvatar;
        this.imageLogo = imageLogo;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Requires every view above; the first one absent is named in the exception.
     */
    @NonNull
    public static ActivityMyInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed.
        int id;
        // A break leaves the block and falls through to the throw; the return inside is the only
        // way out when every view is found.
        missingId: {
            // Each findViewById searches rootView and all its descendants, so views nested in the
            // included form match too. For example, if storeLegalId is absent, the eleven lookups
            // before it succeed and id becomes R.id.storeLegalId. The break then skips every later
            // lookup, and the exception names storeLegalId.
            id = R.id.storeLicenseIv;
            ImageView imageIcon = rootView.findViewById(id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.storeSelectSub;
            TextView storeSelectSub = rootView.findViewById(id);
            if (storeSelectSub == null) {
                break missingId;
            }

            id = R.id.storeLicenseName;
            TextView storeLicenseName = rootView.findViewById(id);
            if (storeLicenseName == null) {
                break missingId;
            }

            id = R.id.storeLicenseShort;
            TextView storeLicenseShort = rootView.findViewById(id);
            if (storeLicenseShort == null) {
                break missingId;
            }

            id = R.id.storeLicenseRegisterNum;
            TextView storeLicenseRegisterNum = rootView.findViewById(id);
            if (storeLicenseRegisterNum == null) {
                break missingId;
            }

            id = R.id.storeLicenseAddress;
            TextView storeLicenseAddress = rootView.findViewById(id);
            if (storeLicenseAddress == null) {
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

            id = R.id.storeLegalName;
            TextView storeLegalName = rootView.findViewById(id);
            if (storeLegalName == null) {
                break missingId;
            }

            id = R.id.storeLegalId;
            TextView storeLegalId = rootView.findViewById(id);
            if (storeLegalId == null) {
                break missingId;
            }

            id = R.id.storeLegalPhone;
            TextView storeLegalPhone = rootView.findViewById(id);
            if (storeLegalPhone == null) {
                break missingId;
            }

            id = R.id.storePersonPhone;
            TextView storePersonPhone = rootView.findViewById(id);
            if (storePersonPhone == null) {
                break missingId;
            }

            id = R.id.storePersonEmail;
            TextView storePersonEmail = rootView.findViewById(id);
            if (storePersonEmail == null) {
                break missingId;
            }

            id = R.id.storeSelectBank;
            TextView storeSelectBank = rootView.findViewById(id);
            if (storeSelectBank == null) {
                break missingId;
            }

            id = R.id.storeBankId;
            TextView storeBankId = rootView.findViewById(id);
            if (storeBankId == null) {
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

            // The ID image_two fills imageAvatar, and image_one below fills imageLogo. The upload
            // car info binding reads these same two IDs as ShapeableImageViews.
            id = R.id.image_two;
            ImageView imageAvatar = rootView.findViewById(id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView imageLogo = rootView.findViewById(id);
            if (imageLogo == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this cast throws.
            return new ActivityMyInfoBinding((LinearLayout) rootView, imageIcon, storeSelectSub, storeLicenseName, storeLicenseShort, storeLicenseRegisterNum, storeLicenseAddress, storeIDStartTime, storeIDEndTime, infoStartTime, infoEndTime, storeLegalName, storeLegalId, storeLegalPhone, storePersonPhone, storePersonEmail, storeSelectBank, storeBankId, infoSelectBank, infoSelectBranchBank, imageAvatar, imageLogo);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows
        // package, type and entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller never receives a binding with an unset
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
