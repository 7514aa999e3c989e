/*
 * Gathers shared constants: a per-post picture cap and the request codes that tell apart the
 * results of picture picking and uploads.
 */
package app.common.util;

/**
 * App-wide limits and the request codes of picture picking; each code is distinct.
 */
public class AppConfig {
    /** Pictures one post may carry. */
    public static final int MAX_PICS = 9;

    /**
     * The codes run consecutively from 1001 to 1011; a new one takes the next free value so that
     * no two results are confused.
     */
    public static final int REQUEST_HEAD = 1001;
    public static final int REQUEST_STORE_HEAD = 1002;
    public static final int REQUEST_LICENSE = 1003;
    public static final int REQUEST_EMPOWER = 1004;
    public static final int CHOOSE_IMAGE_REQUEST = 1005;
    public static final int TYPE_BUSINESS_LICENSE = 1006;
    public static final int TYPE_CORPRATE_PIC1 = 1007;
    public static final int TYPE_CORPRATE_PIC2 = 1008;
    public static final int UPLOAD_CAR_PHOTO = 1009;
    public static final int UPLOAD_INVOICE = 1010;
    public static final int REQUEST_CODE_PUBLISH_COVER = 1011;
}
