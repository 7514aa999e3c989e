/*
 * Covers the two-step store application. StoreApplyActivity collects the store type, role, address
 * or location, name and head image. Its submit starts StoreDepositInfoApplyActivity with the
 * collected StoreStateBean under the params extra. The deposit form picks a bank and a branch
 * through BankAccountSelectActivity, sends an SMS code and takes certificate dates. It submits to
 * addStore2 for a new store, or to the update endpoint when type 1 marks an edit. Canned answers
 * are registered before each screen opens, and a static store state on the deposit form is cleared
 * before every test.
 */
package com.rendadex.store.business.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.store.R;
import com.rendadex.store.ScreenTest;
import com.rendadex.store.entity.StoreStateBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Applying for a store (the store form, then the deposit account form) and the bank search it uses. */
public class StoreApplyTest extends ScreenTest {
    /**
     * Reads the current text of a view by id. The cast fails if that view is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /**
     * Sets an EditText's text directly, which runs its text listeners just as typing would.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The deposit form keeps a store state in a companion property that outlives any one screen.
     * Resetting it means a state left by an earlier test cannot fill this test's form.
     */
    @Before
    public void noFormLeftFromAnEarlierApplication() {
        StoreDepositInfoApplyActivity.Companion.setStoreState(null);
    }

    /**
     * Takes the next started intent, requires that it targets the deposit form, and returns the
     * StoreStateBean passed under params.
     */
    private StoreStateBean handedOn() {
        Intent next = nextStarted();
        assertEquals(StoreDepositInfoApplyActivity.class.getName(), next.getComponent().getClassName());
        return (StoreStateBean) next.getSerializableExtra("params");
    }

    @Test
    public void storeTypeRoleAndAddressArePickedAndHandedToTheDepositForm() throws Exception {
        answer("GET/api/store/v1/dictionary/type/STORETYPE", ok("[{\"id\":\"11\",\"value\":\"综合店\"},{\"id\":\"12\",\"value\":\"品牌店\"}]"));
        answer("GET/api/store/v1/dictionary/type/MYROLE", ok("[{\"id\":\"10\",\"value\":\"店长\"}]"));
        // As the store chooser opens it, for a new store.
        StoreApplyActivity apply = open(StoreApplyActivity.class);
        click(apply.findViewById(R.id.storeTypeLayout));
        // The second type is chosen so its id, 12, can be told apart from the first type's id.
        clickText(dialogView(), "品牌店");
        assertEquals("品牌店", text(apply, R.id.storeTypeTv));
        click(apply.findViewById(R.id.roleTypeLayout));
        clickText(dialogView(), "店长");

        click(apply.findViewById(R.id.selectAddressLayout));
        // Confirming the address dialog without scrolling keeps its first entries. These must give
        // the shown text and the area id checked below.
        clickText(dialogView(), "确定");
        assertEquals("北京市 北京市 东城区", text(apply, R.id.selectAddressTv));

        type(apply, R.id.storeNameEt, "Main Street Cars");
        click(apply.findViewById(R.id.submitTv));
        StoreStateBean params = handedOn();
        assertEquals("Main Street Cars", params.storeName);
        assertEquals("12", params.storeTypeId);
        assertEquals("10", params.myRoleId);
        assertEquals("110101", params.areaId);
        assertEquals("1001", params.uid);
    }

    @Test
    public void locatingFillsTheCoordinatesThatAreHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.72);
        fix.setLongitude(106.63);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        StoreApplyActivity apply = open(StoreApplyActivity.class);

        // Clicking the location layout reads the planted fix. The coordinates must reach the bean
        // within 0.0001, and no area id is set because no address was picked.
        click(apply.findViewById(R.id.locationLayout));
        click(apply.findViewById(R.id.submitTv));
        StoreStateBean params = handedOn();
        assertEquals(29.72, params.latitude, 0.0001);
        assertEquals(106.63, params.longitude, 0.0001);
        assertNull(params.areaId);
    }

    @Test
    public void aPickedHeadImageIsUploadedAndItsAddressHandedOn() throws Exception {
        ossToken();
        StoreApplyActivity apply = open(StoreApplyActivity.class);
        click(apply.findViewById(R.id.headIv));
        pick(apply);
        request("GET /api/file/v1/oss/upload-token");
        // Waits for the upload to reach the server after the token request, then sleeps and
        // settles so the upload's result is stored before submit.
        until(() -> api.server.getRequestCount() >= 2);
        Thread.sleep(300);
        settle();

        click(apply.findViewById(R.id.submitTv));
        StoreStateBean params = handedOn();
        // The uploaded head image address must be handed on in the bean. The message argument
        // prints the actual value if the check fails.
        assertTrue(params.headSculpture, params.headSculpture.startsWith("https://oss.example/zero/store/"));
    }

    @Test
    public void depositFormSearchesBankAndBranchAndSendsTheSmsCode() throws Exception {
        answer("GET/api/store/v1/store/select/linkBankCoding/City", ok("[{\"bankInstitutionsName\":\"City Bank\",\"bankInstitutionsCode\":\"313\"}]"));
        answer("GET/api/store/v1/store/select/linkBankLineNumbers/City", ok("[{\"bankName\":\"City Bank Riverside Branch\",\"bankLineNumbers\":\"313001\"}]"));
        // Type 0 opens the form for a new store, and an empty bean is enough to reach the bank
        // search.
        StoreDepositInfoApplyActivity form = open(StoreDepositInfoApplyActivity.class, new Intent().putExtra("params", new StoreStateBean()).putExtra("type", 0));

        // The same picker serves both the bank and the branch. The bank title is checked here.
        click(form.findViewById(R.id.infoSelectBank));
        BankAccountSelectActivity banks = follow(BankAccountSelectActivity.class);
        assertEquals("开户银行", text(banks, R.id.titleTv));
        // The keyword goes into the path of the bank request. Settling after setText lets the
        // canned City answer be listed.
        type(banks, R.id.searchEt, "City");
        settle();
        clickText(decor(banks), "City Bank");
        // Choosing a bank must finish the picker and write the bank name back into the form.
        assertTrue(banks.isFinishing());
        assertEquals("City Bank", text(form, R.id.infoSelectBank));

        click(form.findViewById(R.id.infoSelectBranchBank));
        BankAccountSelectActivity branches = follow(BankAccountSelectActivity.class);
        type(branches, R.id.searchEt, "City");
        settle();
        clickText(decor(branches), "City Bank Riverside Branch");
        assertEquals("City Bank Riverside Branch", text(form, R.id.infoSelectBranchBank));

        type(form, R.id.storeLegalPhone, "13800138000");
        click(form.findViewById(R.id.storeGetCode));
        // The phone number must appear in the path of the verification-code request.
        request("GET /api/store/v1/store/get/sendVerCode/13800138000");
    }

    @Test
    public void depositFormWithItsDatesIsSubmittedAsANewStore() throws Exception {
        // The answer's data is the new store id as a JSON string, and sp.getStoreId() must return
        // it after submit.
        answer("POST/api/store/v2/store/addStore2", ok("\"2009\""));
        StoreStateBean fromStoreForm = new StoreStateBean();
        fromStoreForm.storeName = "Main Street Cars";
        fromStoreForm.uid = "1001";
        StoreDepositInfoApplyActivity form = open(StoreDepositInfoApplyActivity.class, new Intent().putExtra("params", fromStoreForm).putExtra("type", 0));
        // Each start date is today's, each end date is "永久" (permanent).
        click(form.findViewById(R.id.storeIDStartTime));
        clickText(dialogView(), "确定");
        click(form.findViewById(R.id.storeIDEndTime));
        clickText(dialogView(), "永久");
        // A permanent end date leaves the start date free to be picked again.
        click(form.findViewById(R.id.storeIDStartTime));
        clickText(dialogView(), "确定");
        // Picking the start date again after a permanent end date must not raise the toast saying
        // the start must come before the end.
        assertFalse(toasts().contains("开始时间不能大于或等于结束时间"));
        click(form.findViewById(R.id.infoStartTime));
        clickText(dialogView(), "确定");
        click(form.findViewById(R.id.infoEndTime));
        clickText(dialogView(), "永久");
        assertEquals("永久", text(form, R.id.infoEndTime));
        type(form, R.id.storeLegalName, "Li Lei");
        type(form, R.id.storeBankId, "6222000011112222");

        click(form.findViewById(R.id.submitTv));
        JSONObject sent = new JSONObject(request("POST /api/store/v2/store/addStore2").getBody().readUtf8());
        assertEquals("Main Street Cars", sent.getString("storeName"));
        assertEquals("Li Lei", sent.getString("corprateName"));
        assertEquals("6222000011112222", sent.getString("bankAccountNo"));
        // A permanent end date is sent as 0, and the chosen start date is sent as a positive
        // timestamp.
        assertEquals(0, sent.getLong("corprateCertExpiryEnd"));
        assertTrue(sent.getLong("corprateCertExpiry") > 0);
        assertEquals("2009", sp.getStoreId());
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEditedStoreGoesThroughTheUpdate() throws Exception {
        StoreStateBean store = new StoreStateBean();
        store.storeId = "2001";
        store.storeName = "Main Street Cars";
        store.phone = "13800138000";
        store.province = "北京市";
        store.city = "北京市";
        store.area = "东城区";
        // The certificate dates are set with permanent ends so that the deposit form, filled from
        // this bean, passes its date checks with no further input.
        store.examineType = "NOT_THROUGH";
        store.corprateCertExpiry = 1600000000000L;
        store.corprateCertExpiryEnd = 0L;
        store.customerCertExpiry = 1600000000000L;
        store.customerCertExpiryEnd = 0L;
        // As the store info screen opens it for a change.
        StoreApplyActivity apply = open(StoreApplyActivity.class, new Intent().putExtra("data", store).putExtra("type", 1));
        click(apply.findViewById(R.id.submitTv));
        StoreDepositInfoApplyActivity form = follow(StoreDepositInfoApplyActivity.class);
        click(form.findViewById(R.id.submitTv));
        JSONObject sent = new JSONObject(request("PUT /api/store/v2/store/update/store2").getBody().readUtf8());
        assertEquals("2001", sent.getString("storeId"));
        assertTrue(form.isFinishing());
        // Both screens must finish after the update.
        assertTrue(apply.isFinishing());
    }

    @Test
    public void formsRefuseABadPhoneAMissingAddressOrMissingDates() throws Exception {
        StoreStateBean store = new StoreStateBean();
        // A three-digit phone number fails the phone check before the address check is reached.
        store.phone = "123";
        StoreApplyActivity apply = open(StoreApplyActivity.class, new Intent().putExtra("data", store).putExtra("type", 1));
        click(apply.findViewById(R.id.submitTv));
        assertEquals("请输入正确的手机号", toast());
        type(apply, R.id.phoneEt, "13800138000");
        // Moves the looper on before the second submit, which must then fail on the missing
        // province, city and district address.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        click(apply.findViewById(R.id.submitTv));
        assertEquals("请填写省市区地址", toast());

        StoreDepositInfoApplyActivity form = open(StoreDepositInfoApplyActivity.class, new Intent().putExtra("params", new StoreStateBean()).putExtra("type", 0));
        // An empty bean with type 0 fails first on the missing business licence start date.
        click(form.findViewById(R.id.submitTv));
        assertEquals("营业执照起始日期不能为空", toast());
        // The SMS button checks the number before sending anything, and it refuses a two-digit
        // one.
        type(form, R.id.storeLegalPhone, "12");
        click(form.findViewById(R.id.storeGetCode));
        assertEquals("请输入正确的手机号", toast());
        // None of the failed checks may start another screen.
        assertEquals(null, nextStarted());
    }
}
