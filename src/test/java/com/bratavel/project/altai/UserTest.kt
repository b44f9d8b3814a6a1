/*
 * Drives the account screens and the mine tab under Robolectric against the local server, checking
 * toasts, dialogs, started intents and the server's stored user records. open launches an activity
 * and runs the main looper. tap clears lastClickTime, clicks and idles. started pops the next
 * queued intent and checks its class, so calls to started must follow the order in which the app
 * started activities. follow joins the two to open the screen the app asked for. Tests that change
 * a seeded user set the fields back at their end, so later tests see the same records.
 */
package com.bratavel.project.altai

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.base.BaseApp
import com.bratavel.project.altai.dialog.AreaDialogA
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.WmWebViewActivity
import com.bratavel.project.altai.ui.bean.ActionBean
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.AboutSelfActivity
import com.bratavel.project.altai.ui.user.AccountSecurityActivity
import com.bratavel.project.altai.ui.user.BindAlipayActivity
import com.bratavel.project.altai.ui.user.BindBankActivity
import com.bratavel.project.altai.ui.user.ForgetPwdActivity
import com.bratavel.project.altai.ui.user.LoginActivity
import com.bratavel.project.altai.ui.user.NIckNameInfoActivity
import com.bratavel.project.altai.ui.user.PayPass1Activity
import com.bratavel.project.altai.ui.user.PayPass2Activity
import com.bratavel.project.altai.ui.user.PayPassActivity
import com.bratavel.project.altai.ui.user.PersonInfoActivity
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.bratavel.project.altai.ui.user.RegisterActivity
import com.bratavel.project.altai.ui.user.ReisterPwdActivity
import com.bratavel.project.altai.ui.user.SettingActivity
import com.bratavel.project.altai.ui.user.fragment.MineFragment
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.ext.lastClickTime
import com.project.common.widget.PwdEditText
import me.toptas.fancyshowcase.FancyShowCaseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The account screens (log-in, registration, passwords, WeChat) and the mine tab with the profile screens. */
class UserTest : AppTest() {

    /**
     * The getter runs on each use, so it returns the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper, so posted UI work and callbacks finish before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default intent names cls. Idling after the launch lets the activity's start-up posts
     * finish before the test reads its views.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T = launch(cls, intent).also { idle() }

    /** The next activity the app asked to start, skipping none: it must be [cls]. */
    private fun started(cls: Class<*>): Intent {
        // nextStartedActivity removes the intent from the queue, so the next call sees the
        // activity started after it. A test that skips a start fails on the class check.
        val intent = shadowOf(app).nextStartedActivity
        assertNotNull("nothing started, expected ${cls.simpleName}", intent)
        assertEquals(cls.name, intent.component?.className)
        return intent
    }

    /** Opens the activity the app started last, as the system would. */
    private fun <T : Activity> follow(cls: Class<T>): T = open(cls, started(cls))

    private fun tap(view: View) {
        // Zeroes the shared lastClickTime before every click, so each tap starts from the same
        // value whatever the previous tap left there.
        lastClickTime = 0L
        view.performClick()
        idle()
    }

    private fun Activity.tap(id: Int) = tap(findViewById<View>(id))
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null when no toast has shown yet. Otherwise it is the text of the latest toast, so a later
     * toast hides an earlier one.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Fails when the latest dialog has been dismissed, so callers act only on a dialog still on
     * screen.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** Taps the confirm button of the app's tip dialog. */
    private fun confirm() = tap(dialog().findViewById<View>(R.id.tv_confirm))

    /**
     * Used where the toast follows a server reply rather than appearing during the click.
     */
    private fun waitToast(text: String) = waitUntil { toast() == text }

    /**
     * Null for a number that has no account on the server; the registration test waits on that.
     */
    private fun user(mobile: String) = server.state().user(mobile)

    /** Lays the list out and taps the row showing [text]. */
    private fun RecyclerView.tapRow(text: String) {
        // A RecyclerView creates its rows only once it is measured and laid out. The exact 1080 by
        // 1920 size lays out the rows that fit in that window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // first throws when no laid-out row contains the text, so a row below the 1920-pixel
        // window cannot be tapped this way.
        val row = (0 until childCount).map { getChildAt(it) }.first { texts(it).contains(text) }
        tap(row)
    }

    // ---- log-in ----

    @Test
    fun passwordLogin() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.a_login_btnLogin)
        // With an empty phone field the click is refused at once, so the toast is there without
        // waiting.
        assertEquals("请输入账号", toast())
        login.type(R.id.a_login_edtPhone, "13800000001")
        login.type(R.id.a_login_edtPwd, "abc123456")
        login.tap(R.id.a_login_cheBox)
        login.tap(R.id.a_login_btnLogin)
        // The log-in state is set after the server replies, so the test waits for it. It then
        // checks the MainActivity intent and that the stored token matches the server's token for
        // this user.
        waitUntil { UserInfoData.getInstance().getUserIsLogIn() }
        started(MainActivity::class.java)
        assertEquals(user("13800000001").token, UserInfoData.getInstance().token)
    }

    @Test
    fun passwordLoginRefusals() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.a_login_cheBox)
        login.type(R.id.a_login_edtPhone, "13800000001")
        login.type(R.id.a_login_edtPwd, "wrong-pass")
        login.tap(R.id.a_login_btnLogin)
        waitToast("账号或密码错误")

        // Only the phone changes and the wrong password stays. For an unregistered number the app
        // shows a dialog instead of the password toast. Confirming that dialog opens registration
        // with the number as the phone extra.
        login.type(R.id.a_login_edtPhone, "13912345678")
        login.tap(R.id.a_login_btnLogin)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm()
        assertEquals("13912345678", started(RegisterActivity::class.java).getStringExtra("phone"))
    }

    @Test
    fun smsCodeLogin() {
        val login = open(LoginActivity::class.java)
        // Tapping a_login_checkBox, a different view from a_login_cheBox, shows the code layout.
        login.tap(R.id.a_login_checkBox)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.a_login_layoutCode).visibility)
        login.tap(R.id.a_login_btnGetCode)
        assertEquals("请输入手机号", toast())
        login.type(R.id.a_login_edtPhone, "13800000002")
        login.tap(R.id.a_login_btnGetCode)
        // The server keeps each code by number and purpose, here fastLogin. The code is non-null
        // once the send request has arrived, and the test types that same code back.
        waitUntil { server.state().smsCode("13800000002", "fastLogin") != null }
        // After a send, the button shows a 60-second countdown and is disabled, so a second tap
        // cannot resend.
        assertEquals("(60s)重新获取", login.text(R.id.a_login_btnGetCode))
        assertFalse(login.findViewById<View>(R.id.a_login_btnGetCode).isEnabled)
        login.type(R.id.a_login_edtCode, server.state().smsCode("13800000002", "fastLogin"))
        login.tap(R.id.a_login_cheBox)
        login.tap(R.id.a_login_btnLogin)
        waitUntil { UserInfoData.getInstance().getUserIsLogIn() }
        started(MainActivity::class.java)
        assertEquals("13800000002", UserInfoData.getInstance().phone)
    }

    @Test
    fun agreementAndPrivacyPages() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.a_login_tvYhxy)
        // The web screen gets its page as a serializable ActionBean under the bean extra. Its URL
        // is built from the local server's address.
        val bean = started(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean
        assertEquals("用户协议", bean.name)
        assertEquals(server.url() + "api/web/protocol", bean.h5_url)
        login.tap(R.id.a_login_tvYszc)
        assertEquals("隐私政策", (started(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean).name)
    }

    @Test
    fun wechatLoginWithoutWechat() {
        open(LoginActivity::class.java).tap(R.id.a_login_btnWx)
        // Robolectric has no WeChat installed, so the WeChat button stops at this toast.
        assertEquals("请先安装微信", toast())
    }

    // ---- registration ----

    @Test
    fun registerAndSetLoginPassword() {
        val register = open(RegisterActivity::class.java)
        register.type(R.id.a_rgister_edtPhone, "13900000001")
        register.tap(R.id.a_register_btnGetCode)
        // Asking for a code before the slider check is refused.
        assertEquals("请先完成滑动验证", toast())
        // The captcha page calls back through the object it was given as window.android.
        val page = shadowOf(register.mAgentWeb!!.webCreator.webView).getJavascriptInterface("android")
        (page as RegisterActivity.InsertObj).JavacallHtmlGoodClick("""{"arr":[3,8],"type":"verify"}""")
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.a_regiater_layoutCodePsw_).visibility)
        // After the verify call, the code and password layout is visible and the code request goes
        // through.
        register.tap(R.id.a_register_btnGetCode)
        waitUntil { server.state().smsCode("13900000001", "register") != null }
        register.type(R.id.a_rgister_edtCode, server.state().smsCode("13900000001", "register"))
        register.type(R.id.a_rgister_edtInviteCode, "100001")
        register.tap(R.id.a_register_check)
        register.tap(R.id.a_register_btnNext)
        // peekNextStartedActivity leaves the intent in the queue, so follow below can still take
        // it. The wait covers both the server creating the account and the app moving on.
        waitUntil { user("13900000001") != null && shadowOf(app).peekNextStartedActivity() != null }
        // After registering with the invite code typed above, the new record's pid is 1.
        assertEquals(1, user("13900000001").pid)

        val password = follow(ReisterPwdActivity::class.java)
        // The password screen shows the code and px_code that the server gave the new account.
        assertEquals(user("13900000001").code, password.text(R.id.a_register_pwd_tvZtm))
        assertEquals(user("13900000001").px_code, password.text(R.id.a_register_pwd_tvPxm))
        password.type(R.id.a_register_pwd_edtPwd, "pass1234")
        password.type(R.id.a_register_pwd_edtPwd2, "pass4321")
        // Mismatched entries are refused with a toast and make the a_e_o_tvPwdDes hint visible;
        // matching ones finish the screen.
        password.tap(R.id.a_register_pwd_btnNext)
        assertEquals("两次输入的密码不一致", toast())
        assertEquals(View.VISIBLE, password.findViewById<View>(R.id.a_e_o_tvPwdDes).visibility)
        password.type(R.id.a_register_pwd_edtPwd2, "pass1234")
        password.tap(R.id.a_register_pwd_btnNext)
        waitUntil { password.isFinishing }
        // Registration opens the pay-password screen with type 2. The next test opens it the same
        // way and checks the set-password title.
        assertEquals(2, started(PayPassActivity::class.java).getIntExtra("type", 0))
        assertEquals("pass1234", user("13900000001").password)
    }

    @Test
    fun setPayPasswordAfterRegistering() {
        // Clearing pay_pass gives a user with no security password; the last line puts back the
        // seeded value.
        user("13800000003").pay_pass = ""
        loginAs("13800000003", "abc333333")
        val payPass = open(PayPassActivity::class.java, Intent(app, PayPassActivity::class.java).putExtra("type", 2))
        assertEquals("设置安全密码", payPass.text(R.id.a_pass_tvTip))
        // PwdEditText values are set directly rather than typed key by key. 246811 differs from
        // 246810 in its last digit, so the first click is refused.
        payPass.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed1).setText("246810")
        payPass.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).setText("246811")
        payPass.tap(R.id.a_pay_pass_BtnDO)
        assertEquals("两次输入的密码不一致", toast())
        payPass.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).setText("246810")
        payPass.tap(R.id.a_pay_pass_BtnDO)
        waitUntil { payPass.isFinishing }
        assertEquals("246810", user("13800000003").pay_pass)
        // When the password is set from the registration path, the screen goes home.
        started(MainActivity::class.java)
        user("13800000003").pay_pass = "333333"
    }

    @Test
    fun skipPayPasswordGoesHome() {
        val payPass = open(PayPassActivity::class.java, Intent(app, PayPassActivity::class.java).putExtra("type", 2))
        // a_pay_pass_tvGo leaves without a password and still lands on MainActivity.
        payPass.tap(R.id.a_pay_pass_tvGo)
        started(MainActivity::class.java)
    }

    // ---- passwords ----

    @Test
    fun forgotLoginPassword() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.a_login_tvForgetPwd)
        val forget = follow(ForgetPwdActivity::class.java)
        forget.tap(R.id.a_forget_pwd_btnNext)
        assertEquals("请输入手机号", toast())
        forget.type(R.id.a_forget_edtPhone, "13800000003")
        // The code is sent for the purpose verify, the same purpose the pay-password reset reads
        // below.
        forget.tap(R.id.a_f_p_tvGetCode)
        waitUntil { server.state().smsCode("13800000003", "verify") != null }
        forget.type(R.id.a_f_p_edtCode, server.state().smsCode("13800000003", "verify"))
        forget.type(R.id.a_register_pwd_edtPwd, "newpass333")
        forget.tap(R.id.a_forget_pwd_btnNext)
        waitUntil { forget.isFinishing }
        assertEquals("修改成功", toast())
        started(LoginActivity::class.java)
        assertEquals("newpass333", user("13800000003").password)
        // Restores the seeded login password that the other tests in this class log in with.
        user("13800000003").password = "abc333333"
    }

    @Test
    fun resetPayPassword() {
        loginAs()
        val security = open(AccountSecurityActivity::class.java)
        security.tap(R.id.a_a_m_layoutPayPwd)
        val step1 = follow(PayPass1Activity::class.java)
        // The phone is shown masked, keeping its first three and last four digits.
        assertEquals("138****0001", step1.text(R.id.a_forget_edtPhone))
        // Step one sends the code by itself when it opens, so the test waits for the success toast
        // before reading the code from the server.
        waitUntil { toast() == "验证码发送成功" }
        step1.tap(R.id.a_forget_pwd_btnNext)
        assertEquals("请输入验证码", toast())
        step1.type(R.id.a_f_p_edtCode, server.state().smsCode("13800000001", "verify"))
        step1.tap(R.id.a_forget_pwd_btnNext)
        val step2 = follow(PayPass2Activity::class.java)
        step2.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed1).setText("654321")
        step2.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).setText("654320")
        // A mismatch is refused with a toast. Matching values save the password and close step
        // two.
        step2.tap(R.id.a_pay_pass_BtnDO)
        assertEquals("两次输入的密码不一致", toast())
        step2.findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).setText("654321")
        step2.tap(R.id.a_pay_pass_BtnDO)
        waitUntil { step2.isFinishing }
        assertEquals("654321", user("13800000001").pay_pass)
        // Puts back the seeded pay password.
        user("13800000001").pay_pass = "123456"
    }

    // ---- WeChat and account security ----

    @Test
    fun unbindWechatThenBindWithoutWechat() {
        loginAs()
        val security = open(AccountSecurityActivity::class.java)
        assertEquals("已绑定", security.text(R.id.a_withdr_wxState))
        security.tap(R.id.a_a_m_layoutAttentWx)
        // The confirm dialog shows three unbinds left. Confirming clears bind_wxid and lowers the
        // count from 3 to 2.
        assertTrue(texts(dialog().window!!.decorView).contains("剩余解绑次数：3次"))
        confirm()
        waitUntil { security.text(R.id.a_withdr_wxState) == "未绑定" }
        assertEquals("", user("13800000001").bind_wxid)
        assertEquals(2, user("13800000001").unbind_wxid_times)
        // Binding signs in with WeChat, which this machine doesn't have.
        security.tap(R.id.a_a_m_layoutAttentWx)
        assertEquals("请先安装微信", toast())
        // Restores the seeded WeChat binding and the count of three.
        user("13800000001").bind_wxid = "wx-union-zhangsan"
        user("13800000001").unbind_wxid_times = 3
    }

    @Test
    fun accountSecurityOpensThePasswordScreens() {
        loginAs()
        val security = open(AccountSecurityActivity::class.java)
        security.tap(R.id.a_a_m_layoutLoginPwd)
        // Changing the log-in password reuses ForgetPwdActivity, opened with type 1.
        assertEquals(1, started(ForgetPwdActivity::class.java).getIntExtra("type", 0))
    }

    // ---- mine tab ----

    class Host : AppCompatActivity()

    /**
     * Host is an empty AppCompatActivity. The fragment goes into its content view, commitNow
     * attaches it at once, and idling lets its first loads run.
     */
    private fun mineTab(): MineFragment {
        val host = open(Host::class.java)
        val mine = MineFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        idle()
        return mine
    }

    @Test
    fun mineTabShowsTheUser() {
        loginAs()
        val mine = mineTab()
        val view = mine.requireView()
        // The name arrives from the server after the tab loads, so the test waits for it before
        // checking the other fields.
        waitUntil { view.findViewById<TextView>(R.id.f_ming_tvName).text == "张三" }
        assertEquals("ID：100001", view.findViewById<TextView>(R.id.f_mine_tvId).text.toString())
        assertEquals("邀请码：PX100001", view.findViewById<TextView>(R.id.f_mine_tvInviteCode).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.f_ming_imvVip).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.f_mine_tvSmrzYn).visibility)
        // toBigInteger keeps only the whole part, so a balance of 1234.56 checks that the text
        // starts with 1234.
        val money = server.state().user("13800000001").money.toBigInteger().toString()
        assertTrue(view.findViewById<TextView>(R.id.f_mine_tvYe).text.startsWith(money))
        // A verified user has no real-name tile.
        val grid = view.findViewById<RecyclerView>(R.id.ff_min_RecycleView)
        // This verified user gets eight tiles; the unverified user in
        // mineTabAsksAnUnverifiedUserToVerify gets nine.
        assertEquals(8, grid.adapter!!.itemCount)
        tap(view.findViewById(R.id.f_mine_tvCopyZtm))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the ID value on the system clipboard.
        assertEquals("100001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        grid.tapRow("账号安全")
        started(AccountSecurityActivity::class.java)
        tap(view.findViewById(R.id.f_min_imvEdt))
        started(SettingActivity::class.java)
    }

    /** The guide overlay over the host's window, if one shows. */
    private fun guide(mine: MineFragment) = (mine.requireActivity().window.decorView as ViewGroup).let { decor ->
        (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<FancyShowCaseView>().singleOrNull()
    }

    private fun touch(view: View) {
        // A down and up pair at (10, 10), dispatched straight to the overlay, steps the guide the
        // way a tap would. Idling then lets the next step show.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle()
    }

    @Test
    fun mineTabFirstRunGuides() {
        loginAs()
        val mine = mineTab()
        // The guide appears only after the tab loads, so the test waits for it rather than
        // expecting it at once.
        waitUntil { guide(mine) != null }
        assertTrue(texts(guide(mine)!!).containsAll(listOf("在这里查看个人收益与明细", "下一步")))
        touch(guide(mine)!!)
        assertTrue(texts(guide(mine)!!).contains("完成引导"))
        touch(guide(mine)!!)
        // After the second touch, no overlay remains on the window.
        assertEquals(null, guide(mine))
        // Finishing both steps stores true under guide_08 and guide_09 through BaseApp.
        assertTrue(BaseApp.getBaseApp().decodeBoolean("guide_08") && BaseApp.getBaseApp().decodeBoolean("guide_09"))
    }

    /** An unverified user's list starts with the real-name tile; the second guide still points at the help center. */
    @Test
    fun mineTabGuideFindsTheHelpCenterBehindTheRealNameTile() {
        loginAs("13800000002", "abc654321")
        val mine = mineTab()
        waitUntil { guide(mine) != null }
        touch(guide(mine)!!)
        // focusView is read by reflection to get the view the second step highlights. The
        // assertion checks that its only text is the help-center label.
        val focus = FancyShowCaseView::class.java.getDeclaredField("focusView").apply { isAccessible = true }
        assertEquals(listOf("帮助中心"), texts(focus.get(guide(mine)) as View))
    }

    @Test
    fun mineTabAsksAnUnverifiedUserToVerify() {
        loginAs("13800000002", "abc654321")
        val mine = mineTab()
        // The real-name badge becomes visible only after the user data loads, so the test waits
        // for it before checking the dialog.
        waitUntil { mine.requireView().findViewById<View>(R.id.f_mine_tvSmrzYn).visibility == View.VISIBLE }
        assertTrue(texts(dialog().window!!.decorView).contains("你还没有实名认证，请先实名认证~"))
        // Nine tiles, one more than a verified user gets: the real-name tile heads the list.
        assertEquals(9, mine.requireView().findViewById<RecyclerView>(R.id.ff_min_RecycleView).adapter!!.itemCount)
        confirm()
        started(RealNameAuthenticationActivity::class.java)
    }

    // ---- settings and about ----

    @Test
    fun settingsClearCacheAboutAndLogout() {
        loginAs()
        // A 4096-byte file gives the cache something to clear. Afterwards the size reads 0MB and
        // the file is gone.
        File(app.cacheDir, "old.tmp").writeBytes(ByteArray(4096))
        val settings = open(SettingActivity::class.java)
        // The version label reads v1.0.1, the value the update test in StartTest moves away from.
        assertEquals("v1.0.1", settings.text(R.id.a_setting_tvVersion))
        settings.tap(R.id.a_setting_tvMomery)
        assertEquals("清理成功", toast())
        assertEquals("0MB", settings.text(R.id.a_setting_tvMomery))
        assertFalse(File(app.cacheDir, "old.tmp").exists())
        settings.tap(R.id.a_setting_tvAboutSelf)
        started(AboutSelfActivity::class.java)
        settings.tap(R.id.a_setting_btnOut)
        // Logging out asks first. Confirming clears the log-in state and returns to LoginActivity.
        confirm()
        assertFalse(UserInfoData.getInstance().getUserIsLogIn())
        started(LoginActivity::class.java)
    }

    @Test
    fun aboutUs() {
        loginAs()
        val about = open(AboutSelfActivity::class.java)
        // The about texts come from the server, so the test waits for the website field to fill.
        waitUntil { about.text(R.id.a_aboyut_tvOfficialWebsite) == "www.altai.example" }
        assertTrue(about.text(R.id.a_aboyut_tvContactUs).startsWith("客服电话：400-000-0000"))
        about.tap(R.id.a_about_tvYinsi)
        assertEquals("隐私政策", (started(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean).name)
    }

    // ---- personal info ----

    @Test
    fun personalInfoSexAreaAndSave() {
        // An empty area_text makes the first save stop at the area toast.
        user("13800000003").userData.area_text = ""
        loginAs("13800000003", "abc333333")
        val info = open(PersonInfoActivity::class.java)
        waitUntil { info.text(R.id.a_p_i_tvNickName) == "王五" }
        assertEquals("13800000003", info.text(R.id.a_p_i_tvPhone))
        info.tap(R.id.a_p_i_tvSex)
        // Sex is picked in a dialog and applied only when it is confirmed. Female is stored as sex
        // 1, as checked at the end.
        tap(dialog().findViewById(R.id.tv_female))
        tap(dialog().findViewById(R.id.tv_confirm))
        assertEquals("女", info.text(R.id.a_p_i_tvSex))
        info.tap(R.id.a_p_i_btnSave)
        assertEquals("请选择省市区", toast())

        info.tap(R.id.a_setting_rltArea)
        // The area picker is a fragment dialog, found by its tag Area. It holds one list that
        // moves down a level after each tap.
        val area = info.supportFragmentManager.findFragmentByTag("Area") as AreaDialogA
        val rows = area.requireView().findViewById<RecyclerView>(R.id.RView_AddRess)
        waitUntil { rows.adapter!!.itemCount == 2 }
        rows.tapRow("广东省")
        // After a province is tapped, the same list reloads with its cities. The count stays 2, so
        // the wait also checks that the province row is gone.
        waitUntil { rows.adapter!!.itemCount == 2 && !texts(rows).contains("广东省") }
        rows.tapRow("广州市")
        waitUntil { texts(rows).contains("天河区") }
        rows.tapRow("天河区")
        assertEquals("广东省广州市天河区", info.text(R.id.a_p_i_tvArea))
        info.type(R.id.a_p_i_tvPersonJiesao, "爱好摄影")
        info.tap(R.id.a_p_i_btnSave)
        waitUntil { info.isFinishing }
        val data = user("13800000003").userData
        assertEquals(1, data.sex)
        // The three names are stored comma-joined, and the picked levels' ids are stored as 5,6,7.
        assertEquals("广东省,广州市,天河区", data.area_text)
        assertEquals("5,6,7", data.area_code_ids)
        assertEquals("爱好摄影", data.intro)
    }

    @Test
    fun personalInfoAvatarUpload() {
        // Giving the user a complete area lets save pass the area check, so this test reaches the
        // upload.
        user("13800000003").userData.apply { area_text = "北京市,北京市,东城区"; province = 1; city = 2; county = 3 }
        loginAs("13800000003", "abc333333")
        val info = open(PersonInfoActivity::class.java)
        waitUntil { info.text(R.id.a_p_i_tvNickName) == "王五" }
        info.tap(R.id.a_p_i_imvHead)
        tap(dialog().findViewById(R.id.a_bg_tvDo))
        // The picture picker hands back the photo the user chose.
        val photo = File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // PictureSelectionConfig.listener is a static callback. Calling onResult with one png
        // hands that file to the screen, which uploads it and then shows the save button.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = photo.path; mimeType = "image/png" }))
        waitUntil { info.findViewById<View>(R.id.a_p_i_btnSave).visibility == View.VISIBLE }
        // single requires exactly one stored file with these four bytes; its key gives the
        // expected avatar path.
        val stored = server.state().files.entries.single { it.value.bytes().contentEquals(byteArrayOf(1, 2, 3, 4)) }
        info.type(R.id.a_p_i_tvPersonJiesao, "爱好摄影")
        info.tap(R.id.a_p_i_btnSave)
        waitUntil { info.isFinishing }
        // The avatar is saved as files/ followed by the upload's key.
        assertEquals("files/" + stored.key, user("13800000003").avatar)
    }

    @Test
    fun changeNickname() {
        loginAs("13800000003", "abc333333")
        val nickname = open(NIckNameInfoActivity::class.java)
        nickname.tap(R.id.btnSave)
        // An empty name is refused before any request is sent.
        assertEquals("请输入昵称", toast())
        nickname.type(R.id.etName, "王小五")
        nickname.tap(R.id.btnSave)
        waitUntil { nickname.isFinishing }
        assertEquals("王小五", user("13800000003").nickname)
        // Restores the seeded nickname that the personal-info tests wait for.
        user("13800000003").nickname = "王五"
    }

    // ---- real-name verification ----

    @Test
    fun realNameByBankCard() {
        // is_auth 0 with an empty bankno makes the user unverified with no card. is_auth is set
        // back to 0 at the end because this test verifies the user.
        user("13800000003").apply { is_auth = 0; userData.bankno = "" }
        loginAs("13800000003", "abc333333")
        val verify = open(RealNameAuthenticationActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(dialog().findViewById(R.id.d_smrz_choose_imvBank))
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.a_smrz_layoutBankId).visibility)
        verify.tap(R.id.a_smrz_tvSave)
        // With the bank option chosen, save checks the name first.
        assertEquals("请输入您的真实姓名", toast())
        verify.type(R.id.a_smrz_edtWsmName, "王五")
        verify.type(R.id.a_smrz_edtWsmId, "110101199003033333")
        verify.type(R.id.a_smrz_edtWsmBankId, "6222020000003333")
        verify.tap(R.id.a_smrz_tvSave)
        // The success layout shows once the server has stored the ID number and the card.
        waitUntil { verify.findViewById<View>(R.id.a_smrz_layoutSmsuccess).visibility == View.VISIBLE }
        user("13800000003").apply {
            assertEquals(1, is_auth)
            assertEquals("110101199003033333", userData.idcard)
            assertEquals("6222020000003333", userData.bankno)
            is_auth = 0
        }
    }

    @Test
    fun realNameFaceCheckThatDoesNotPass() {
        user("13800000003").is_auth = 0
        loginAs("13800000003", "abc333333")
        val verify = open(RealNameAuthenticationActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // In this environment the face check does not pass. The screen closes with the toast and
        // is_auth stays 0.
        tap(dialog().findViewById(R.id.d_smrz_choose_imvRl))
        // The check does not pass; the server, asked for the result, refuses and the screen closes.
        waitUntil { verify.isFinishing }
        assertEquals("人脸认证未通过", toast())
        assertEquals(0, user("13800000003").is_auth)
    }

    @Test
    fun realNameFeeGoesToTheCashier() {
        loginAs("13800000002", "abc654321")
        open(RealNameAuthenticationActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("实名认证需支付9.90元认证费用", (dialog().findViewById<TextView>(R.id.d_smrz_p_tvScoie)).text.toString())
        // Paying from the fee dialog opens PayTypeActivity.
        tap(dialog().findViewById(R.id.dialog_tv_pay))
        started(PayTypeActivity::class.java)
    }

    @Test
    fun verifiedUserUnbindsTheBankCard() {
        // A known card number lets the test check the screen's display against it.
        user("13800000001").userData.bankno = "6222020000001234"
        loginAs()
        val verify = open(RealNameAuthenticationActivity::class.java)
        assertEquals("张三", verify.text(R.id.a_smrz_tvYsmName))
        // The shown text does not contain the full card number.
        assertFalse(verify.text(R.id.a_smrz_tvYsmBanNo).contains("6222020000001234"))
        verify.tap(R.id.a_smrz_tvBankJb)
        confirm()
        waitUntil { verify.findViewById<View>(R.id.a_smrz_layoutSmsuccess).visibility == View.VISIBLE }
        // Unbinding clears bankno; the next line restores it.
        assertEquals("", user("13800000001").userData.bankno)
        user("13800000001").userData.bankno = "6222020000001234"
    }

    // ---- Alipay and bank card ----

    @Test
    fun bindAndUnbindAlipay() {
        loginAs()
        val bind = open(BindAlipayActivity::class.java)
        bind.tap(R.id.a_bind_alipay_btnDo)
        // An empty form is refused, and the name toast comes first.
        assertEquals("姓名不能为空", toast())
        bind.type(R.id.a_bind_alipay_edtName, "张三")
        bind.type(R.id.a_bind_alipay_edtAlipay, "zhangsan@alipay.example")
        bind.tap(R.id.a_bind_alipay_btnDo)
        waitUntil { bind.isFinishing }
        assertEquals("zhangsan@alipay.example", user("13800000001").userData.alipay)

        // Logs in again before opening the unbind screen, which shows the account just bound.
        loginAs()
        // With type 1 the screen shows the bound account, and its button asks for confirmation
        // before unbinding.
        val unbind = open(BindAlipayActivity::class.java, Intent(app, BindAlipayActivity::class.java).putExtra("type", 1))
        assertEquals("zhangsan@alipay.example", unbind.text(R.id.a_bind_alipay_edtAlipay))
        unbind.tap(R.id.a_bind_alipay_btnDo)
        confirm()
        waitUntil { unbind.isFinishing }
        assertEquals("", user("13800000001").userData.alipay)
    }

    @Test
    fun bindAndUnbindBankCard() {
        loginAs()
        val bind = open(BindBankActivity::class.java)
        bind.type(R.id.a_bind_bank_edtName, "工商银行")
        bind.tap(R.id.a_bind_bank_btnDo)
        // With a bank name typed but no card number, save is refused.
        assertEquals("银行卡号不能为空", toast())
        bind.type(R.id.a_bind_bank_edtBankNo, "6222020000009999")
        bind.tap(R.id.a_bind_bank_btnDo)
        waitUntil { bind.isFinishing }
        assertEquals("6222020000009999", user("13800000001").userData.bankno)

        loginAs()
        val unbind = open(BindBankActivity::class.java, Intent(app, BindBankActivity::class.java).putExtra("type", 1))
        unbind.tap(R.id.a_bind_bank_btnDo)
        confirm()
        waitUntil { unbind.isFinishing }
        assertEquals("", user("13800000001").userData.bankno)
        // Restores the seeded card.
        user("13800000001").userData.bankno = "6222020000001234"
    }

    @Test
    fun bindingWithoutPayPasswordAsksForOne() {
        loginAs("13800000002", "abc654321")
        open(BindBankActivity::class.java)
        // A user without a pay password is asked to set one first. Confirming opens
        // PayPass1Activity with type 1.
        assertTrue(texts(dialog().window!!.decorView).contains("你还未设置支付密码，请先去设置吧"))
        confirm()
        assertEquals(1, started(PayPass1Activity::class.java).getIntExtra("type", 0))
    }
}
