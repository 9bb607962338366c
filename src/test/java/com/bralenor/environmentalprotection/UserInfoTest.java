/*
 * Drives the profile screens under Robolectric against the test server: a member is signed in
 * through TestSupport.signIn, then UserInfoActivity and the editors it opens are built and used.
 * Each change is checked in up to three places: the server's user record, the shared preferences
 * under Constant.UserInfo, and the texts the screen shows. An editor is reached by clicking a row,
 * taking the intent the shadow recorded, building the editor from it, filling its EditTexts and
 * clicking the title's 保存 label. An editor's result is handed back with receiveResult, because
 * activities built one by one are not linked by Robolectric. Offline cases call server.stop() and
 * then wait for the network-error toast.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.center.GetBoxActivity;
import com.bralenor.environmentalprotection.ui.center.ModificationUserInfo;
import com.bralenor.environmentalprotection.ui.center.ModificationUserPass;
import com.bralenor.environmentalprotection.ui.center.NewsDetails;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.ui.center.UserInfoActivity;
import com.bralenor.environmentalprotection.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.signIn;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server field comes from ServerTest; its users() records are read to check what requests
 * changed, and in some tests written before login to set up a member.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends ServerTest {

    /**
     * Linear scan by loginname that returns null when no user matches, so a mistyped name fails as
     * a NullPointerException at the caller's field read.
     */
    StandInServer.User user(String name) {
        for (StandInServer.User u : server.users()) if (u.loginname.equals(name)) return u;
        return null;
    }

    /**
     * This is the file the app stores the signed-in member in; callers pass defaults such as "x"
     * so that an assertion on "" proves the key was written empty rather than left missing.
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.UserInfo, Context.MODE_PRIVATE);
    }

    /**
     * Built with no extras after signIn, so it shows the member that login just stored.
     */
    UserInfoActivity info() {
        return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
    }

    /**
     * Depth-first and parent before children, returning the first TextView (EditTexts included)
     * whose whole text equals text, or null; it is used to reach title-bar actions by their label.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Collects pickers in layout order and does not descend into them; the region test relies on
     * that order being province, city, area.
     */
    static List<NumberPicker> pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Checks that the row starts an editor for result, with both requestCode and the "modtype"
     * extra equal to modtype.
     */
    static ModificationUserInfo edit(UserInfoActivity a, int row, int modtype, String... values) {
        click(a.findViewById(row));
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(modtype, req.requestCode);
        assertEquals(modtype, req.intent.getIntExtra("modtype", 0));
        // With no values, only the modtype is checked and no editor is built; the first test uses
        // this to check the phone, housing and address rows.
        if (values.length == 0) return null;
        final ModificationUserInfo e = Robolectric.buildActivity(ModificationUserInfo.class, req.intent).setup().get();
        // Values fill these fields in order, so at most three may be given; edit(a,
        // R.id.ct_Address, 4, "5", "1", "202") fills building, unit and room.
        int[] ids = {R.id.et_info, R.id.et_info2, R.id.et_info3};
        for (int i = 0; i < values.length; i++) ((EditText) e.findViewById(ids[i])).setText(values[i]);
        click(find(e.findViewById(R.id.Title), "保存"));
        // The editor finishes only after a successful server answer (offline it stays open), so
        // this also waits for the request to complete.
        waitFor(e::isFinishing);
        // Delivers the editor's result intent to the profile, which is what makes the edited row
        // show the new value.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        return e;
    }

    /**
     * Encodes a blank size-by-size bitmap; the avatar test reads size back as the bitmap width, so
     * 40 and 30 tell the camera image from the gallery image.
     */
    static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // Job 1, family: the profile from the centre, each row's editor and modtype, a name edit stored and shown, the service page;
    // with no server an edit is told as failed and its editor stays.
    @Test
    public void familyProfileOpensEachEditorAndStoresTheAnswer() {
        signIn("zhangsan", "123456");
        PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // The centre must start the profile for result; the profile is built from that same
        // intent.
        click(centre.findViewById(R.id.ll_UserInfo));
        IntentForResult open = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), open.intent.getComponent().getClassName());
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup().get();
        // The province, city and area are shown joined with "-"; the list also holds the district,
        // address and box name of the signed-in member.
        assertTrue(texts(a).containsAll(Arrays.asList("个人信息", "zhangsan", "张三", "13800000001", "山东省-青岛市-市南区",
                "小区名称", "海信花园", "3号楼2单元501室", "海信花园回收站01")));
        // Hidden for a family member, unlike the unit test, where this row is visible and edited
        // with modtype 8.
        assertEquals(View.GONE, a.findViewById(R.id.ct_Mansion).getVisibility());
        edit(a, R.id.ct_Phone, 5);
        edit(a, R.id.ct_housing, 3);
        edit(a, R.id.ct_Address, 4);

        ModificationUserInfo e = edit(a, R.id.ct_Name, 1, "张先生");
        // 修改称呼 is the title the editor shows for modtype 1.
        assertTrue(texts(e).contains("修改称呼"));
        assertEquals("张先生", user("zhangsan").name);
        assertEquals("张先生", prefs().getString(Constant.Name, ""));
        assertTrue(texts(a.findViewById(R.id.ct_Name)).contains("张先生"));

        // 客服 starts NewsDetails with a plain start, not for result, so it is read with
        // getNextStartedActivity.
        click(find(a.findViewById(R.id.Title), "客服"));
        NewsDetails page = Robolectric.buildActivity(NewsDetails.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(texts(page).contains("客服"));
        assertEquals(Constant.ServiceUrl, shadowOf((WebView) page.findViewById(R.id.wv_News)).getLastLoadedUrl());

        // From here requests fail at the connection.
        server.stop();
        click(a.findViewById(R.id.ct_Name));
        // Each earlier edit call consumed its own recorded intent, so the next one for result is
        // this ct_Name click.
        ModificationUserInfo offline = Robolectric.buildActivity(ModificationUserInfo.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) offline.findViewById(R.id.et_info)).setText("张三");
        click(find(offline.findViewById(R.id.Title), "保存"));
        // The failure is reported asynchronously, so the toast is polled for rather than read at
        // once.
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }

    // Family rules: a housing change clears the box on both sides; the address takes three fields; the row is built only with a building.
    @Test
    public void housingChangeClearsTheBoxAndAddressRowNeedsABuilding() {
        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        edit(a, R.id.ct_housing, 3, "浮山湾小区");
        // Polled, because clearing the box can land after the editor has finished.
        waitFor(() -> "".equals(user("zhangsan").boxid));
        assertEquals("浮山湾小区", user("zhangsan").district);
        assertEquals("", prefs().getString(Constant.BoxName, "x"));
        assertEquals("浮山湾小区", prefs().getString(Constant.District, ""));
        // The old box name is gone from the whole screen, not only from its row.
        assertFalse(texts(a).contains("海信花园回收站01"));
        assertTrue(texts(a.findViewById(R.id.ct_housing)).contains("浮山湾小区"));

        ModificationUserInfo e = edit(a, R.id.ct_Address, 4, "5", "1", "202");
        // The third field is shown only for the address editor.
        assertEquals(View.VISIBLE, e.findViewById(R.id.ll_info3).getVisibility());
        assertEquals("202", user("zhangsan").number);
        // The row joins the building, unit and room as building+号楼+unit+单元+room+室, while the
        // server's number field keeps only the room.
        assertTrue(texts(a.findViewById(R.id.ct_Address)).contains("5号楼1单元202室"));

        signIn("lisi", "123456");
        // lisi's profile shows only the row label, so no composed address is drawn without a
        // building.
        assertEquals(Arrays.asList("详细地址"), texts(info().findViewById(R.id.ct_Address)));
    }

    // Unit layout: org rows and the mansion row; the modtype 8 editor posts as 3 and the box is cleared on both sides.
    @Test
    public void unitProfileAndMansionEditorPostsAsHousingAndClearsTheBox() {
        // Gives shop1 box 3 on the server before login, so the profile shows a box name that the
        // mansion edit must then clear.
        user("shop1").boxid = "3";
        signIn("shop1", "123456");
        UserInfoActivity a = info();
        assertTrue(texts(a).containsAll(Arrays.asList("单位信息", "单位名称", "海信便利店", "单位地址", "香港中路10号",
                "小区/大厦", "浮山湾回收站01")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ct_Mansion).getVisibility());
        edit(a, R.id.ct_housing, 6);
        // For a unit member the housing and address rows use modtypes 6 and 7 instead of 3 and 4.
        edit(a, R.id.ct_Address, 7);

        ModificationUserInfo e = edit(a, R.id.ct_Mansion, 8, "金融大厦");
        assertTrue(texts(e).contains("小区/大厦"));
        assertEquals("金融大厦", user("shop1").district);
        waitFor(() -> "".equals(user("shop1").boxid));
        assertEquals("", prefs().getString(Constant.BoxName, "x"));
        assertEquals("金融大厦", prefs().getString(Constant.District, ""));
        assertTrue(texts(a.findViewById(R.id.ct_Mansion)).contains("金融大厦"));
        assertFalse(texts(a).contains("浮山湾回收站01"));
    }

    // Job 2: three linked pickers start on the stored region; a choice posts modtype 2 and is stored and shown.
    @Test
    public void regionPickerStartsOnStoredRegionAndStoresTheChoice() {
        signIn("zhangsan", "123456");
        final UserInfoActivity a = info();
        click(a.findViewById(R.id.ct_City));
        Dialog d = ShadowDialog.getLatestDialog();
        // The region is chosen in a dialog, not in an editor activity.
        List<NumberPicker> p = pickers(d.getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, p.size());
        String[] start = new String[3];
        // Reads the label at each picker's current index, so this checks where the pickers start,
        // not only what they list.
        for (int i = 0; i < 3; i++) start[i] = p.get(i).getDisplayedValues()[p.get(i).getValue()];
        assertEquals(Arrays.asList("山东省", "青岛市", "市南区"), Arrays.asList(start));

        p.get(0).setValue(Arrays.asList(p.get(0).getDisplayedValues()).indexOf("广东省"));
        // Changing the province replaces the city column with that province's cities only.
        assertEquals(Arrays.asList("广州市", "深圳市"), Arrays.asList(p.get(1).getDisplayedValues()));
        p.get(1).setValue(1);
        // Index 2 of the area column is 南山区 once 深圳市, at city index 1, is chosen.
        assertEquals("南山区", p.get(2).getDisplayedValues()[2]);
        p.get(2).setValue(2);
        click(find(d.getWindow().getDecorView(), "确定"));
        // The preferences are written only after the server answers, so the province is polled for
        // before the city and area are checked.
        waitFor(() -> "广东省".equals(prefs().getString(Constant.Province, "")));
        assertEquals("深圳市", prefs().getString(Constant.City, ""));
        assertEquals("南山区", prefs().getString(Constant.Area, ""));
        assertEquals("南山区", user("zhangsan").area);
        assertTrue(texts(a.findViewById(R.id.ct_City)).contains("广东省-深圳市-南山区"));
    }

    // Job 3: camera (100, the named file) and gallery (200) avatars are shown and stored; back reports avatar "true";
    // under native graphics, as the app runs, the centre then opens with the new picture.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromCameraAndGalleryIsShownStoredAndReported() throws Exception {
        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        click(a.findViewById(R.id.ll_UserAvatar));
        // Item 0 is the camera, which asks for result code 100 and names its output file in
        // EXTRA_OUTPUT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, cam.requestCode);
        File photo = new File(((Uri) cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The photo is written to the named file before the result arrives; the result carries no
        // data, so the app must read that file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(40));
        }
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, null);
        assertEquals(40, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_UserAvatar)).getDrawable()).getBitmap().getWidth());
        // For a camera picture the stored path is the named file itself.
        assertEquals(photo.getAbsolutePath(), prefs().getString(Constant.UserAvatar, ""));

        click(a.findViewById(R.id.ll_UserAvatar));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        final byte[] img = png(30);
        // Lets the content resolver open the gallery Uri, giving back the 30-pixel PNG.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(img));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(30, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_UserAvatar)).getDrawable()).getBitmap().getWidth());
        File stored = new File(prefs().getString(Constant.UserAvatar, ""));
        // The gallery image is copied into a file of the app's own, whose length matches the
        // picked bytes.
        assertEquals(img.length, stored.length());

        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("true", shadowOf(a).getResultIntent().getStringExtra("avatar"));
        // A fresh centre reads the stored path, so it shows the 30-pixel gallery picture.
        PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        assertEquals(30, ((BitmapDrawable) ((ImageView) centre.findViewById(R.id.iv_Avatar)).getDrawable()).getBitmap().getWidth());
    }

    // Job 4: btn_exit clears the preferences, logs out and reports avatar "false".
    @Test
    public void exitClearsPreferencesAndReportsNoAvatar() {
        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        click(a.findViewById(R.id.btn_exit));
        assertTrue(prefs().getAll().isEmpty());
        // Logging out also resets the static member id to "-1".
        assertEquals("-1", Constant.userID);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("false", shadowOf(a).getResultIntent().getStringExtra("avatar"));
    }

    /**
     * The password editor is started with a plain start; all three fields, old, new and repeat,
     * are always filled, so values needs at least three entries. It returns without waiting,
     * leaving the caller to wait or to check that the editor stayed open.
     */
    ModificationUserPass pass(UserInfoActivity a, int row, String... values) {
        click(a.findViewById(row));
        final ModificationUserPass e = Robolectric.buildActivity(ModificationUserPass.class, shadowOf(a).getNextStartedActivity()).setup().get();
        int[] ids = {R.id.et_info, R.id.et_info2, R.id.et_info3};
        for (int i = 0; i < 3; i++) ((EditText) e.findViewById(ids[i])).setText(values[i]);
        click(find(e.findViewById(R.id.Title), "保存"));
        return e;
    }

    static void masked(ModificationUserPass e) {
        for (int id : new int[]{R.id.et_info, R.id.et_info2, R.id.et_info3}) {
            assertTrue(((EditText) e.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    // Job 5: login (modtype 1) and a first pay password (modtype 2, six digits) change on the server; that a pay one is set
    // is stored for paying, the password itself never; all three fields of both stay masked.
    @Test
    public void loginAndPayPasswordsChange() {
        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        ModificationUserPass login = pass(a, R.id.ct_UserPass, "123456", "abc789", "abc789");
        assertTrue(texts(login).contains("修改登录密码"));
        masked(login);
        waitFor(login::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc789", user("zhangsan").password);

        signIn("lisi", "123456");
        // An empty old password sets a first pay password; seven digits are typed and the server
        // receives only the first six.
        ModificationUserPass pay = pass(info(), R.id.ct_payPass, "", "6543210", "6543210");
        assertTrue(texts(pay).contains("修改支付密码"));
        masked(pay);
        waitFor(pay::isFinishing);
        assertEquals("654321", user("lisi").paypassword);
        // Only the flag "1", meaning a pay password is set, is stored; the next line checks the
        // password itself is in no preference.
        assertEquals("1", prefs().getString(Constant.PayPassWord, ""));
        assertFalse(prefs().getAll().containsValue("654321"));
    }

    // Password errors: a mismatch is refused locally and sends nothing; a wrong old password shows the server's msg; with
    // no server the change is told as failed.
    @Test
    public void passwordMismatchSendsNothingAndWrongOldPasswordIsRefused() {
        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        ModificationUserPass e = pass(a, R.id.ct_UserPass, "123456", "abc789", "abc788");
        // Lets any stray request land, so that its absence from server.requests() means something.
        settle();
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("member/modifypasswd.php"));
        assertFalse(e.isFinishing());

        // 111111 is not zhangsan's old pay password, so the server refuses it with its own
        // message.
        final ModificationUserPass pay = pass(a, R.id.ct_payPass, "111111", "222222", "222222");
        waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("123456", user("zhangsan").paypassword);
        server.stop();
        ModificationUserPass offline = pass(a, R.id.ct_UserPass, "123456", "abc789", "abc789");
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }

    // Job 6: the box needs a stored region; the list holds only the region's boxes; a tap saves it (modtype 8) and it is stored.
    @Test
    public void boxNeedsRegionListsTheRegionsBoxesAndATapStoresIt() {
        // With the province cleared before login, the stored region is incomplete.
        user("lisi").province = "";
        signIn("lisi", "123456");
        UserInfoActivity none = info();
        click(none.findViewById(R.id.ct_GetBox));
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        // Refused before any screen opens.
        assertNull(shadowOf(none).getNextStartedActivity());

        signIn("zhangsan", "123456");
        UserInfoActivity a = info();
        click(a.findViewById(R.id.ct_GetBox));
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GetBoxActivity.class.getName(), req.intent.getComponent().getClassName());
        final GetBoxActivity box = Robolectric.buildActivity(GetBoxActivity.class, req.intent).setup().get();
        final ListView lv = (ListView) box.findViewById(R.id.lv_Box);
        // The list fills from a server answer, so its size is polled for.
        waitFor(() -> lv.getAdapter().getCount() > 0);
        List<String> shown = new ArrayList<>();
        // Each row shows a box name and its location, so the four strings below are two boxes.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) shown.addAll(texts(lv.getAdapter().getView(i, null, lv)));
        assertEquals(Arrays.asList("海信花园回收站01", "海信花园3号楼北侧", "海信花园回收站02", "海信花园8号楼南门"), shown);

        // Position 1 is the second box, which has id "2" on the server.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        waitFor(box::isFinishing);
        assertEquals("2", user("zhangsan").boxid);
        assertEquals("海信花园回收站02", shadowOf(box).getResultIntent().getStringExtra("name"));
        // The name reaches the profile's preferences and row only through this result.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(box).getResultIntent());
        assertEquals("海信花园回收站02", prefs().getString(Constant.BoxName, ""));
        assertTrue(texts(a.findViewById(R.id.ct_GetBox)).contains("海信花园回收站02"));
    }
}
