/*
 * Robolectric screen tests of inviting, the team, VIP cards, star levels, feedback and hot
 * activities, run against the local server. Expected counts come from server.state() when the
 * assertion runs, not from fixed numbers, so users other tests register don't break them. Tests
 * that change server state (a reward, a VIP purchase, feedback) undo the change at their end. The
 * reward test does so in a finally block and under a lock on the state object. Screens are opened
 * with open(), followed with follow() or started(), and read through text(), rows() and row().
 */
package com.bratavel.project.altai

import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.ui.WmWebViewActivity
import com.bratavel.project.altai.ui.bean.ActionBean
import com.bratavel.project.altai.ui.message.SuggestListActivity
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.HotActionLogActivity
import com.bratavel.project.altai.ui.user.InviteFriendActivity
import com.bratavel.project.altai.ui.user.MemberOpenRecordActiuvity
import com.bratavel.project.altai.ui.user.MyFeedBackActiuvity
import com.bratavel.project.altai.ui.user.MyInviteLogActivity
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.bratavel.project.altai.ui.user.MyStarVipLookQyActivity
import com.bratavel.project.altai.ui.user.MyTeamListActivity
import com.bratavel.project.altai.ui.user.MyTeamNeewActivity
import com.bratavel.project.altai.ui.user.MyVipActivity
import com.bratavel.project.altai.ui.user.PaySuccessActivity
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import localserver.InviteApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigDecimal

/** Inviting friends, the team, VIP cards, star levels, feedback and the hot activities. */
class InviteTest : ScreenTest() {

    /**
     * Logins of two seeded users; zhao is used by the star-level tests, with its own password.
     */
    private val zhang = "13800000001"
    private val zhao = "13800000004"

    private fun loginZhang() = loginAs(zhang, "abc123456")

    /** 张三's direct invitees, verified or not ("1"/"0"); other tests may register more. */
    private fun direct(auth: String = "") = server.state().users.filter { it.pid == 1 && (auth.isEmpty() || "${it.is_auth}" == auth) }

    /**
     * Text of the clipboard's first item; when there is no clip, the null text becomes the string
     * "null", so a comparison fails instead of throwing.
     */
    private fun clipboard() =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text.toString()

    @Test
    fun inviteFriendsAndShareThePoster() {
        loginZhang()
        val screen = open(InviteFriendActivity::class.java)
        // Waits for the screen's invitee count to equal the server's count of direct invitees,
        // which marks the page as loaded.
        waitUntil { screen.text(R.id.a_invite_tvYqhyNum) == "${direct().size}" }
        // The verified count is taken from the server; the earnings and both codes are fixed seed
        // values.
        assertEquals(listOf("${direct("1").size}", "33.00", "ID：100001", "邀请码：PX100001"), listOf(R.id.a_invite_tvYxhyNum,
            R.id.a_invite_tvDzsyyb, R.id.a_invite_tvZtcode, R.id.a_invite_tvPxcode).map { screen.text(it) })
        // Tapping the PX code copies it without its label.
        screen.tap(R.id.a_invite_tvPxcode)
        assertEquals("PX100001", clipboard())
        // Opening the invite section makes the poster area visible.
        screen.tap(R.id.a_invite_layoutInvite)
        assertTrue(screen.findViewById<View>(R.id.a_invite_layoutYqhyt).isShown)
        screen.tap(R.id.a_invite_tvDoZt)
        // The dialog shows the plain code without the PX prefix, and its copy button puts the
        // server's invite link with that code on the clipboard.
        assertEquals("邀请码：100001", dialog().findViewById<android.widget.TextView>(R.id.tvwCode).text.toString())
        tap(dialog().findViewById(R.id.lltCopy))
        assertEquals(server.url() + "invite?code=100001", clipboard())
        screen.tap(R.id.a_invite_tvDoPx)
        // The centred poster is fetched from the server's poster/ files; with it, WeChat gets the share, which
        // is not installed here.
        waitUntil { screen.bitmap != null }
        tap(dialog().findViewById(R.id.lltWechat))
        waitToast("请先安装微信")
        // The share dialog is opened a second time for the save path.
        screen.tap(R.id.a_invite_tvDoPx)
        tap(dialog().findViewById(R.id.lltSave))
        // The save waits for the poster's download, then saves and says so.
        waitToast("文件保存成功")
        // Falls back to Pictures under the internal files dir when external storage has no files
        // dir.
        val album = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(app.filesDir, Environment.DIRECTORY_PICTURES)
        // The album directory must exist (list() is non-null) and hold at least the saved poster.
        assertTrue(album.list()!!.isNotEmpty())
    }

    /** A reward that arrives while the log is open shows after a pull to refresh. */
    @Test
    fun inviteRewardLogRefreshes() {
        loginZhang()
        val screen = open(MyInviteLogActivity::class.java)
        val rewards = server.state().invite.rewards
        // Waits for as many rows as the server holds rewards with uid 1.
        val rows = screen.rows(R.id.a_a_p_list, rewards.count { it.uid == 1 })
        // Each row reads the inviting user's name and "received / total".
        assertEquals(listOf("李四", "5.00 / 20.00"), rows[0])
        assertEquals("${direct().size}", screen.text(R.id.a_invite_log_tvLjyqrs))
        // A reward for user 1 from user 2, added after the list has loaded, so it can show only
        // after a refresh.
        val late = InviteApi.Reward().apply { uid = 1; from_uid = 2; amount_received = "1.00"; total_amount = "2.00" }
        // The list is changed under a lock on the state object, and removed the same way below.
        synchronized(server.state()) { rewards.add(late) }
        // The finally removes the reward even when an assertion fails, so later tests see only the
        // seeded rewards.
        try {
            settle()
            screen.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
            settle()
            // After the refresh, one more row is expected, and the last one is the new reward:
            // "1.00 / 2.00".
            assertEquals(listOf("李四", "1.00 / 2.00"), screen.rows(R.id.a_a_p_list, rows.size + 1).last())
        } finally {
            synchronized(server.state()) { rewards.remove(late) }
        }
    }

    @Test
    fun teamDataAndDirectInvitees() {
        loginZhang()
        val screen = open(MyTeamNeewActivity::class.java)
        // The team total is the size of the server's team for the logged-in user; waiting on it
        // marks the page as loaded.
        waitUntil { screen.text(R.id.a_team_new_tvTdzrs) == "${server.state().team(user(zhang)).size}" }
        assertEquals(listOf("${direct().size}", "120"), listOf(R.id.a_team_new_tvZtzrsNUm, R.id.a_team_new_tvHyegr)
            .map { screen.text(it) })
        screen.tap(R.id.a_team_new_tvZtList)
        val list = follow(MyTeamListActivity::class.java)
        // The list opens on the verified invitees, one row per invitee whose is_auth is 1.
        val verified = list.rows(R.id.mRecyclerView, direct("1").size)
        assertEquals(listOf("赵六", "ID：100004", "2023-04-01 09:30:00"), verified.first { it[0] == "赵六" })
        // The other tab lists the unverified invitees, names in the server's order.
        list.tap(R.id.a_team_list_tvWsm)
        assertEquals(direct("0").map { it.nickname }, list.rows(R.id.mRecyclerView, direct("0").size).map { it[0] })
    }

    @Test
    fun vipCardGoesToTheCashier() {
        loginZhang()
        val screen = open(MyVipActivity::class.java)
        // Waits for the three card types; the first one's price is on the button until another is
        // chosen.
        screen.rows(R.id.f_vip_type_card_RecycleView, 3)
        assertEquals("￥19.90 立即开通", screen.text(R.id.f_vip_type_btnDo))
        assertEquals("有效期至：2099-12-31", screen.text(R.id.a_my_vip_tvVipTime))
        // Choosing the quarterly card updates the button to its 49.90 price.
        tap(screen.row(R.id.f_vip_type_card_RecycleView, "季卡"))
        assertEquals("￥49.90 立即开通", screen.text(R.id.f_vip_type_btnDo))
        screen.tap(R.id.f_vip_type_btnDo)
        val cashier = started(PayTypeActivity::class.java)
        // The cashier intent carries the card's price and name, order type 3 and order number 2.
        assertEquals(listOf("49.90", "季卡", "3", "2"), listOf("money", "title", "order_type", "order_sn")
            .map { cashier.getStringExtra(it) })
        // Balance before paying, used to check the deduction and to restore it afterwards.
        val money = user(zhang).money
        val pay = open(PayTypeActivity::class.java, cashier)
        // The balance option shows only once the cashier's channels have loaded.
        waitUntil { pay.findViewById<View>(R.id.a_pay_type_rbBalance).isShown }
        tap(pay.findViewById(R.id.a_pay_type_rbBalance))
        pay.tap(R.id.a_pay_type_tvPay)
        password("123456")
        started(PaySuccessActivity::class.java)
        // The opening time is read back from the server's newest VIP log entry, since it is set
        // when the payment is made.
        val opened = server.state().invite.vip_log.last().get("open_at").asString
        // Row 0 of the two records is the new purchase, whose expiry is the old one extended by a
        // quarter.
        assertEquals(listOf("季卡", "￥49.90", "开通时间：$opened", "有效期至：2100-03-31"),
            open(MemberOpenRecordActiuvity::class.java).rows(R.id.mRecyclerView, 2)[0])
        val again = open(MyVipActivity::class.java)
        waitUntil { again.text(R.id.a_my_vip_tvVipTime) == "有效期至：2100-03-31" }
        // The balance drops by exactly 49.90, compared as BigDecimal.
        assertEquals(money - BigDecimal("49.90"), user(zhang).money)
        // Undo the purchase: old balance and expiry, and the log entries it added to the VIP and
        // money logs.
        user(zhang).apply { this.money = money; vip_expire_time = "2099-12-31" }
        server.state().invite.vip_log.removeLast()
        server.state().wallet.money_log.removeLast()
    }

    @Test
    fun vipOpenRecords() {
        loginZhang()
        val screen = open(MemberOpenRecordActiuvity::class.java)
        // The seeded user has exactly one record, the yearly card.
        assertEquals(listOf(listOf("年卡", "￥168.00", "开通时间：2024-01-10 15:00:00", "有效期至：2099-12-31")),
            screen.rows(R.id.mRecyclerView, 1))
    }

    @Test
    fun starTalentUpgrade() {
        loginAs(zhao, "abc444444")
        val screen = open(MyStarVipActivity::class.java)
        // Four benefit rows, read by their first text.
        assertEquals(listOf("广告分红", "交易分红", "平台补贴", "社区长资格"),
            screen.rows(R.id.f_vip_type_card_RecycleView, 4).map { it[0] })
        // The first upgrade succeeds and raises the level to 2; a second tap is refused with a
        // toast and the level stays 2.
        screen.tap(R.id.a_vip_star_btnDo)
        waitToast("升级成功")
        assertEquals(2, user(zhao).level)
        screen.tap(R.id.a_vip_star_btnDo)
        waitToast("活跃点未达到升级条件")
        assertEquals(2, user(zhao).level)
        screen.tap(R.id.a_vip_star_imvCkqydb)
        follow(MyStarVipLookQyActivity::class.java).tap(R.id.a_my_qy_star_tvLook)
        // Called only to require that the benefits screen's look button opened a dialog.
        dialog()
    }

    @Test
    fun feedbackWithPictures() {
        loginZhang()
        val screen = open(MyFeedBackActiuvity::class.java)
        screen.tap(R.id.a_feedback_tvType)
        // This option of the type dialog sets the type shown as 产品建议, stored as type 2 on the
        // server.
        tap(dialog().findViewById(R.id.dialog_chhose_qubs_tvTimeSx))
        assertEquals("产品建议", screen.text(R.id.a_feedback_tvType))
        screen.type(R.id.a_feedback_edtContPhone, "13800000001")
        // Sending with no content is refused with a toast.
        screen.tap(R.id.a_feedbac_btnDo)
        assertEquals("反馈内容不能为空", toast())
        // A three-byte temp file is enough as the picture; only its path is passed on.
        val picture = File.createTempFile("shot", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val media = LocalMedia().apply { path = picture.path }
        // Hands the picture to the screen as a picker result, which starts its upload.
        screen.onImgResult(mutableListOf(media), arrayListOf(picture.path))
        // The upload is done once the view model holds its result list.
        waitUntil { screen.mViewModel.sImageSuccess.value != null }
        screen.type(R.id.a_feedback_edtCont, "希望增加夜间模式")
        screen.tap(R.id.a_feedbac_btnDo)
        // The confirm dialog appears only after the server has stored the feedback.
        waitDialog(R.id.d_a_tv_confirm)
        val feedback = server.state().suggestions.last()
        assertEquals(listOf("2", "希望增加夜间模式", "13800000001"), listOf("${feedback.type}", feedback.content, feedback.c_details))
        // The feedback's image equals the single uploaded image path.
        assertEquals(screen.mViewModel.sImageSuccess.value!!.single(), feedback.image)
        // Answering the feedback in server state makes the list show the official reply row.
        feedback.r_status = 1
        feedback.r_content = "已收到"
        assertEquals(listOf("官方回复", feedback.updated_time, "已收到", "【您的反馈】\n希望增加夜间模式"),
            open(SuggestListActivity::class.java).rows(R.id.mRecyclerView, 3)[0])
        server.state().suggestions.remove(feedback)
    }

    @Test
    fun starCardsKeepTheirImagesWhileScrolling() {
        loginAs(zhao, "abc444444")
        val screen = open(MyStarVipActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.a_my_vipstar_list)
        // Seven star levels, from the nameless level-0 card upwards.
        waitUntil { list.adapter!!.itemCount == 7 }
        // Two and a half cards wide, so the nameless level-0 card's view is reused further on.
        val card = (96 * app.resources.displayMetrics.density).toInt()
        list.measure(View.MeasureSpec.makeMeasureSpec(card * 5 / 2, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(card * 2, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, card * 5 / 2, card * 2)
        repeat(20) { list.scrollBy(card / 4, 0) }
        val cards = (0 until list.childCount).map { list.getChildAt(it) }
        // Every laid-out card, reused or not, must show some text and its head image.
        assertTrue(cards.all { texts(it).isNotEmpty() && it.findViewById<View>(R.id.item_sta_vip_imvHead).isShown })
    }

    @Test
    fun feedbackLeavesOutADeletedPicture() {
        loginZhang()
        val screen = open(MyFeedBackActiuvity::class.java)
        // Two temp pictures with different bytes, one byte each.
        val pictures = (1..2).map { File.createTempFile("shot$it", ".png").apply { writeBytes(byteArrayOf(it.toByte())) } }
        screen.onImgResult(pictures.map { LocalMedia().apply { path = it.path } }, ArrayList(pictures.map { it.path }))
        // Both uploads done; the second upload's result is the picture that should reach the
        // server.
        waitUntil { screen.mViewModel.sImageSuccess.value?.size == 2 }
        val kept = screen.mViewModel.sImageSuccess.value!![1]
        screen.rows(R.id.mRecyclerView_pic, 2)
        // The delete control on the first picture row removes the first picture.
        tap(screen.findViewById<RecyclerView>(R.id.mRecyclerView_pic).getChildAt(0).findViewById(R.id.fdv))
        screen.tap(R.id.a_feedback_tvType)
        tap(dialog().findViewById(R.id.dialog_chhose_qubs_tvTimeSx))
        screen.type(R.id.a_feedback_edtContPhone, "13800000001")
        screen.type(R.id.a_feedback_edtCont, "希望增加夜间模式")
        screen.tap(R.id.a_feedbac_btnDo)
        waitDialog(R.id.d_a_tv_confirm)
        val feedback = server.state().suggestions.last()
        // Only the kept picture's path is stored as the feedback image.
        assertEquals(kept, feedback.image)
        server.state().suggestions.remove(feedback)
    }

    @Test
    fun hotActivitiesOpenTheirPages() {
        loginZhang()
        val screen = open(HotActionLogActivity::class.java)
        // Two activities, read by their titles.
        assertEquals(listOf("春季购物节", "新人邀请赛"), screen.rows(R.id.mRecyclerView, 2).map { it[0] })
        tap(screen.row(R.id.mRecyclerView, "春季购物节"))
        // The first opens the web page screen, with a bean whose h5_url is the server's activity
        // page for id 1.
        val bean = started(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean
        assertEquals(server.url() + "activity?id=1", bean.h5_url)
        // Tapping the second starts no activity.
        tap(screen.row(R.id.mRecyclerView, "新人邀请赛"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
