/*
 * Robolectric tests drive the login, registration and web-page screens through their real views,
 * against the test server inherited from ServerTest. They then check the saved preferences, the
 * static Constant.userID, the activity results and the users and requests the server recorded.
 * Screens are linked by hand: each test reads the intent a screen started, builds the next
 * activity from it, and feeds results back with receiveResult. Network replies arrive
 * asynchronously, so tests wait with waitFor on finishing or on a toast text instead of asserting
 * right after a click. The captcha is read from the shared Code singleton, so typing its current
 * value passes the check.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.ui.base.RegisterAty;
import com.bralenor.environmentalprotection.ui.center.NewsDetails;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.utils.Code;
import com.bralenor.environmentalprotection.utils.Constant;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    @Before
    public void setUp() {
        // Constant.userID is static and outlives each test, so it is reset to "-1". This is the
        // value the wrong-password test expects to remain after a failed login.
        Constant.userID = "-1";
    }

    private static SharedPreferences prefs() {
        // Opens the same preferences file the app writes its member fields to.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.UserInfo, Context.MODE_PRIVATE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String swapCase(String s) {
        StringBuilder b = new StringBuilder();
        // Flips the case of each letter and leaves other characters alone: for example, "a7Bc"
        // becomes "A7bC".
        for (char c : s.toCharArray()) b.append(Character.isUpperCase(c) ? Character.toLowerCase(c) : Character.toUpperCase(c));
        return b.toString();
    }

    /** Job 1: register a unit account from the login screen; LoginAty logs in with it at once. */
    @Test
    public void registerReturnsNameAndPasswordAndLoginUsesThem() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login.findViewById(R.id.tv_Register));
        // Taken from the started-for-result queue so the same intent can later carry the result
        // back through receiveResult.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterAty.class.getName(), toRegister.getComponent().getClassName());

        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class, toRegister).setup().get();
        EditText pass = (EditText) reg.findViewById(R.id.et_PassWord);
        type(reg, R.id.et_UserName, "wangwu");
        pass.setText("abc123");
        // The switch toggles password visibility: the first click shows plain text and the second
        // masks it again.
        click(reg.findViewById(R.id.sw_register));
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(reg.findViewById(R.id.sw_register));
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Choosing the unit option is what gives the new user type "2".
        click(reg.findViewById(R.id.rb_unit));
        type(reg, R.id.et_Register_Verification, Code.getInstance().getCode());
        click(reg.findViewById(R.id.btn_Register));
        waitFor(reg::isFinishing);
        // The newest server user is the one this registration created.
        StandInServer.User made = server.users().get(server.users().size() - 1);
        assertEquals("wangwu", made.loginname);
        assertEquals("abc123", made.password);
        assertEquals("2", made.type);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // LoginAty then sends its own login request, so the test waits again before checking what
        // was stored.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(made.id, Constant.userID);
        assertEquals("wangwu", prefs().getString(Constant.UserName, null));
        assertEquals(made.cardno, prefs().getString(Constant.CardNo, null));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Job 2: log in from the home screen; every member field is stored and the centre opens. */
    @Test
    public void loginStoresMemberAndHomeOpensPersonalCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup title = (ViewGroup) main.findViewById(R.id.Title);
        // The login entry is found by position: the third child of the title view, then that
        // child's second child. A layout change there breaks this lookup.
        click(((ViewGroup) title.getChildAt(2)).getChildAt(1));
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginAty.class.getName(), toLogin.getComponent().getClassName());

        LoginAty login = Robolectric.buildActivity(LoginAty.class, toLogin).setup().get();
        type(login, R.id.et_LUserName, "zhangsan");
        type(login, R.id.et_LPassWord, "123456");
        type(login, R.id.et_Verification, Code.getInstance().getCode());
        click(login.findViewById(R.id.btn_Login));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", Constant.userID);
        SharedPreferences sp = prefs();
        assertEquals("1", sp.getString(Constant.UserId, null));
        assertEquals("zhangsan", sp.getString(Constant.UserName, null));
        assertEquals("1", sp.getString(Constant.Type, null));
        // The card number and box name checked here are the values held by the server's first
        // user.
        assertEquals("660000000001", sp.getString(Constant.CardNo, null));
        assertEquals("1", sp.getString(Constant.PayPassWord, null));
        // No stored value equals the login password, so the password itself is never saved.
        assertFalse(sp.getAll().containsValue("123456"));
        StandInServer.User u = server.users().get(0);
        assertEquals(u.province, sp.getString(Constant.Province, null));
        assertEquals(u.district, sp.getString(Constant.District, null));
        assertEquals(u.building, sp.getString(Constant.Building, null));
        assertEquals(u.phone, sp.getString(Constant.Phone, null));
        assertEquals("海信花园回收站01", sp.getString(Constant.BoxName, null));
        // Login sends the device's push token, which the server keeps on the user.
        assertEquals(XGPushConfig.getToken(login), u.pushtoken);

        // A null data intent is enough: RESULT_OK alone makes MainActivity open PersonalCenter.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertEquals(PersonalCenter.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Job 3: the service and agreement links show their page in NewsDetails; back returns RESULT_OK. */
    @Test
    public void webPagesShowUrlAndTitleAndBackReturnsOk() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(login.findViewById(R.id.RetrievePassword));
        Intent service = shadowOf(login).getNextStartedActivity();
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        click(reg.findViewById(R.id.tv_Agreement));
        Intent agreement = shadowOf(reg).getNextStartedActivity();

        // Each row pairs the URL NewsDetails must load with text its title must contain, in the
        // same order as intents.
        String[][] expected = {{Constant.ServiceUrl, "客服"}, {Constant.AgreeMentUrl, "用户协议"}};
        Intent[] intents = {service, agreement};
        for (int i = 0; i < 2; i++) {
            assertEquals(NewsDetails.class.getName(), intents[i].getComponent().getClassName());
            NewsDetails page = Robolectric.buildActivity(NewsDetails.class, intents[i]).setup().get();
            WebView web = (WebView) page.findViewById(R.id.wv_News);
            // getLastLoadedUrl reports the URL given to loadUrl without fetching it.
            assertEquals(expected[i][0], shadowOf(web).getLastLoadedUrl());
            assertTrue(texts(page.findViewById(R.id.Title)).contains(expected[i][1]));
            page.onBackPressed();
            assertTrue(page.isFinishing());
            // Back on NewsDetails finishes with RESULT_OK, not the default cancel.
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
    }

    /** Rules: empty fields and a wrong captcha are refused before any request; the right one in other case passes. */
    @Test
    public void emptyFieldsAndWrongCaptchaRefusedWithoutRequestAndCaptchaIgnoresCase() {
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        String old = Code.getInstance().getCode(), fresh;
        type(reg, R.id.et_UserName, "zhaoliu");
        type(reg, R.id.et_Register_Verification, old);
        // The password is still empty and the captcha is right, so the refusal comes from the
        // empty-field check.
        click(reg.findViewById(R.id.btn_Register));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        // This time the user name is the empty field.
        type(login, R.id.et_LPassWord, "123456");
        type(login, R.id.et_Verification, Code.getInstance().getCode());
        click(login.findViewById(R.id.btn_Login));
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.et_PassWord, "pw");
        // Refreshes the shared captcha until it holds at least one letter, because only then does
        // swapCase give a different string for the case test.
        do {
            click(reg.findViewById(R.id.iv_Code));
            fresh = Code.getInstance().getCode();
        } while (fresh.equals(swapCase(fresh)));
        // With every field now filled, the code from before the refresh is refused as a wrong
        // captcha.
        type(reg, R.id.et_Register_Verification, old);
        click(reg.findViewById(R.id.btn_Register));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_LUserName, "zhangsan");
        type(login, R.id.et_Verification, "####");
        click(login.findViewById(R.id.btn_Login));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After settle, an empty request log shows that none of the four refused attempts reached
        // the server.
        settle();
        assertTrue(server.requests().isEmpty());
        assertFalse(reg.isFinishing() || login.isFinishing());

        // The current code with every letter's case flipped is accepted, and the registration
        // completes.
        type(reg, R.id.et_Register_Verification, swapCase(fresh));
        click(reg.findViewById(R.id.btn_Register));
        waitFor(reg::isFinishing);
        assertEquals("zhaoliu", server.users().get(server.users().size() - 1).loginname);
    }

    /** Rule: with no server, login and registration are told as failed and their screens stay. */
    @Test
    public void unreachableServerIsToldOnLoginAndRegistration() {
        // With the server stopped, both requests fail and each screen shows the network-error
        // toast.
        server.stop();
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.et_LUserName, "zhangsan");
        type(login, R.id.et_LPassWord, "123456");
        type(login, R.id.et_Verification, Code.getInstance().getCode());
        click(login.findViewById(R.id.btn_Login));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // Clears the login toast so the second wait cannot be met by the text left over from the
        // login attempt.
        ShadowToast.reset();
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        type(reg, R.id.et_UserName, "wangwu");
        type(reg, R.id.et_PassWord, "abc123");
        type(reg, R.id.et_Register_Verification, Code.getInstance().getCode());
        click(reg.findViewById(R.id.btn_Register));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    /** Rule: a taken name is refused with the server's msg and the screen stays. */
    @Test
    public void takenNameRefusedWithServerMsg() {
        RegisterAty reg = Robolectric.buildActivity(RegisterAty.class).setup().get();
        // "lisi" already exists on the server, so the user count must not change.
        int before = server.users().size();
        type(reg, R.id.et_UserName, "lisi");
        type(reg, R.id.et_PassWord, "other");
        type(reg, R.id.et_Register_Verification, Code.getInstance().getCode());
        click(reg.findViewById(R.id.btn_Register));
        // The refusal text is the server's own msg, shown as returned.
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertEquals(before, server.users().size());
    }

    /** Rules: a wrong password shows the server's msg and stores nothing; a null box name is stored as "". */
    @Test
    public void wrongPasswordStoresNothingAndNullBoxNameStoredEmpty() {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.et_LUserName, "zhangsan");
        type(login, R.id.et_LPassWord, "wrong");
        type(login, R.id.et_Verification, Code.getInstance().getCode());
        click(login.findViewById(R.id.btn_Login));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A failed login writes nothing to preferences.
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("-1", Constant.userID);

        // The captcha typed above is still current, so only the name and password are retyped.
        type(login, R.id.et_LUserName, "lisi");
        type(login, R.id.et_LPassWord, "123456");
        click(login.findViewById(R.id.btn_Login));
        waitFor(login::isFinishing);
        assertEquals("2", Constant.userID);
        // "lisi" has no box name on the server, and the app stores an empty string in its place.
        assertEquals("", prefs().getString(Constant.BoxName, null));
    }
}
