/*
 * Drives the wallet screens through a test server: each test logs in as zhang or zhao, opens a
 * screen, then types and taps through it. It checks both the text the screen shows and the state
 * read back from server.state() or user(). When a screen opens another, started() gives the intent
 * so its extras can be checked, and follow() carries on in the next screen. Money is compared as
 * BigDecimal, so fee arithmetic stays exact. One test changes the server's pay settings and puts
 * them back in a finally block.
 */
package com.bratavel.project.altai

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.ActivePointLogActivity
import com.bratavel.project.altai.ui.user.MyBalanceLogActivity
import com.bratavel.project.altai.ui.user.MyScoreLogActivity
import com.bratavel.project.altai.ui.user.MyTcoinLogActivity
import com.bratavel.project.altai.ui.user.MyWithdrawlLogActivity
import com.bratavel.project.altai.ui.user.OtherPayRecordActiuvity
import com.bratavel.project.altai.ui.user.PayBankActivity
import com.bratavel.project.altai.ui.user.PayCodeActivity
import com.bratavel.project.altai.ui.user.RechargeActivity
import com.bratavel.project.altai.ui.user.RechargeLogActivity
import com.bratavel.project.altai.ui.user.TransferActivity
import com.bratavel.project.altai.ui.user.TransferDhsxfActivity
import com.bratavel.project.altai.ui.user.TransferRecordActiuvity
import com.bratavel.project.altai.ui.user.TransferSuccessActivity
import com.bratavel.project.altai.ui.user.WthdrawalActivity
import com.project.common.utlis.TimeUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal

/** The wallet screens: withdrawals, recharge, the balance, score, coin and active-point logs, transfer and fee levels. */
class WalletTest : ScreenTest() {

    /**
     * zhang and zhao are the phone numbers used to log in, and user() takes the same numbers to
     * read that account's wallet.
     */
    private val zhang = "13800000001"
    private val zhao = "13800000004"

    /**
     * The security password the wallet screens ask for is separate from the login password: zhao's
     * withdrawals and exchanges pass with 444444 and fail with any other code.
     */
    private fun loginZhang() = loginAs(zhang, "abc123456")
    private fun loginZhao() = loginAs(zhao, "abc444444")

    /**
     * Opens the withdrawal screen with zhao's current balance, as plain text, in the "money"
     * extra, the same way the balance log does. It returns only once the fee hint has text and the
     * bind layout is shown, so tests start on a loaded screen.
     */
    private fun withdrawal(): WthdrawalActivity {
        val screen = open(WthdrawalActivity::class.java,
            Intent(app, WthdrawalActivity::class.java).putExtra("money", user(zhao).money.toPlainString()))
        waitUntil { screen.text(R.id.a_with_tvTxzsx).isNotEmpty() && screen.findViewById<View>(R.id.a_with_layoutBind).isShown }
        return screen
    }

    @Test
    fun withdrawToAlipay() {
        loginZhao()
        val before = user(zhao).money
        val screen = withdrawal()
        // The hint says a 2% fee will be taken, so typing 100 shows the received amount as 100 − 2
        // = 98.00.
        assertEquals("本次提现将收取2%手续费", screen.text(R.id.a_with_tvTxzsx))
        screen.type(R.id.a_with_bEdtMoney, "100")
        assertEquals("98.00", screen.text(R.id.a_with_tvMoney))
        screen.tap(R.id.a_withdra_rbAiPay)
        screen.tap(R.id.a_whth_btnHz)
        password("444444")
        waitDialog(R.id.d_a_tv_confirm)
        // The balance drops by the full 100 typed, not by 98, because the fee comes out of the
        // amount. The server record keeps money as the text "100" and practical_money as the
        // number 98, and adds a 提现 entry to the money log.
        assertEquals(before - BigDecimal(100), user(zhao).money)
        val record = server.state().wallet.withdrawals.last()
        assertEquals(listOf("alipay", "100", 98), listOf(record.channel, record.money, record.practical_money))
        assertEquals("提现", server.state().wallet.money_log.last().type)
        // The screen finishes only after the success dialog is confirmed.
        tap(dialog().findViewById(R.id.d_a_tv_confirm))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withdrawalMistakesKeepTheBalance() {
        loginZhao()
        val before = user(zhao).money
        val screen = withdrawal()
        // An empty amount is refused with a toast before any password is asked.
        screen.tap(R.id.a_whth_btnHz)
        assertEquals("金额不能为空", toast())
        // Above the single cap and the balance, the amount is cut to the balance.
        screen.type(R.id.a_with_bEdtMoney, "6000")
        assertEquals(before.toPlainString(), screen.text(R.id.a_with_bEdtMoney))
        screen.type(R.id.a_with_bEdtMoney, "20")
        screen.tap(R.id.a_withdra_rbAiPay)
        screen.tap(R.id.a_whth_btnHz)
        // A wrong security password gets an error toast and leaves the balance as it was.
        password("111111")
        waitToast("安全密码错误")
        assertEquals(before, user(zhao).money)
    }

    @Test
    fun withdrawalRecords() {
        loginZhang()
        val screen = open(MyWithdrawlLogActivity::class.java)
        // The record shows the amount received, ￥98, rather than the amount withdrawn, along with
        // its time and status.
        assertEquals(listOf(listOf("￥98", "2024-01-05 10:00:00", "已到账")), screen.rows(R.id.a_with_record_list, 1))
    }

    @Test
    fun rechargeGoesToTheCashier() {
        loginZhang()
        val screen = open(RechargeActivity::class.java)
        // The balance line reads ￥ followed by the balance in plain form; the test waits for it so
        // later taps run on a loaded screen.
        waitUntil { screen.text(R.id.a_recharge_tvYe) == "￥" + user(zhang).money.toPlainString() }
        screen.tap(R.id.a_recharge_btnPay)
        assertEquals("充值金额不能为空", toast())
        screen.type(R.id.a_recharge_bEdtMoney, "50")
        screen.tap(R.id.a_recharge_btnPay)
        // Paying charges nothing here: it starts the cashier with the amount as text and
        // order_type 1.
        val cashier = started(PayTypeActivity::class.java)
        assertEquals(listOf("50", "1"), listOf(cashier.getStringExtra("money"), cashier.getStringExtra("order_type")))
        // The title bar's right-hand text opens the recharge log.
        tap(screen.mTv_Right_Text!!)
        started(RechargeLogActivity::class.java)
    }

    @Test
    fun rechargeRecords() {
        loginZhang()
        val screen = open(RechargeLogActivity::class.java)
        assertEquals(listOf(listOf("充值", "2023-12-30 09:00:00", "+200.00")), screen.rows(R.id.a_a_p_list, 1))
    }

    @Test
    fun offlinePaymentRecords() {
        loginZhang()
        val screen = open(OtherPayRecordActiuvity::class.java)
        // Vouchers are listed newest first by time. Each row holds the id, status and time, and a
        // refused row holds two more texts.
        val rows = screen.rows(R.id.mRecyclerView, 3)
        assertEquals(listOf("1", "进行中", "2024-01-15 15:00:00"), rows[0])
        // Only a refused voucher shows the box with the reason.
        assertEquals(listOf("4", "未通过", "2024-01-12 15:00:00", "未通过原因：", "凭证金额与订单不符"), rows[1])
        assertEquals(listOf("3", "成功", "2024-01-10 15:00:00"), rows[2])
        // Tapping the voucher picture on the pending row starts a view intent whose data is that
        // voucher's picture address.
        tap(screen.row(R.id.mRecyclerView, "进行中").findViewById(R.id.item_m_open_list_imvTjpz))
        assertEquals("http://images.app.example/voucher/3.png", shadowOf(screen).nextStartedActivity.dataString)
    }

    /** The cashier's offline channel, opened from a recharge, showing the QR codes to pay to. */
    private fun qrCodes(): PayCodeActivity {
        // Walks the path a user takes: a 50 recharge, the cashier it starts, the offline channel
        // once its button is shown, and then the code screen that the tap leads to.
        loginZhang()
        val recharge = open(RechargeActivity::class.java)
        recharge.type(R.id.a_recharge_bEdtMoney, "50")
        recharge.tap(R.id.a_recharge_btnPay)
        val pay = open(PayTypeActivity::class.java, started(PayTypeActivity::class.java))
        waitUntil { pay.findViewById<View>(R.id.a_pay_type_rbOffline).isShown }
        pay.tap(R.id.a_pay_type_rbOffline)
        pay.tap(R.id.a_pay_type_tvCode)
        return follow(PayCodeActivity::class.java)
    }

    private fun saveCode(screen: PayCodeActivity, id: Int) {
        // Clearing the last click time lets a second save right after the first count as a new
        // tap. Resetting the toasts makes toast() report only this tap.
        TimeUtil.setLastClickTime(0)
        ShadowToast.reset()
        screen.tap(id)
    }

    /**
     * Counts the files in the app's pictures folder, falling back to the internal one when
     * external storage is absent; a missing folder counts as zero.
     */
    private fun album() = (app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(app.filesDir, Environment.DIRECTORY_PICTURES))
        .list().orEmpty().size

    @Test
    fun offlineQrCodeSavesAgainWithStorageAlone() {
        // Only the storage permission is granted, and that alone is enough for saving.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = qrCodes()
        // The save waits until the code's bitmap has downloaded.
        waitUntil { screen.bitmap != null }
        val saved = album()
        saveCode(screen, R.id.a_paycode_tvSave)
        assertEquals("保存成功", toast())
        saveCode(screen, R.id.a_paycode_tvSave)
        assertEquals("保存成功", toast())
        // Two saves leave two files, so the second save does not replace the first.
        assertEquals(saved + 2, album())
    }

    @Test
    fun offlineQrCodeThatDidNotDownloadIsNotSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Points the Alipay code at a picture that does not download. The old path is put back in
        // finally because the server's pay settings outlive this test.
        val offline = server.state().paySetting.getAsJsonObject("offline_pay")
        val alipay = offline.get("zhifubao").asString
        offline.addProperty("zhifubao", "pay/missing.png")
        try {
            val screen = qrCodes()
            val saved = album()
            saveCode(screen, R.id.a_paycode_tvSaveAlipay)
            // A code that failed to load saves nothing and shows no toast at all, not even an
            // error.
            assertEquals(null, toast())
            assertEquals(saved, album())
        } finally {
            offline.addProperty("zhifubao", alipay)
        }
    }

    /** A copy tapped when the transfer account didn't load copies nothing; once loaded, it copies. */
    @Test
    fun bankAccountCopiesOnceLoaded() {
        // When logged out, the screen toasts 请先登录 and loads no account, and tapping copy only
        // repeats that toast.
        UserInfoData.getInstance().clearUserData()
        val refused = open(PayBankActivity::class.java)
        waitToast("请先登录")
        refused.tap(R.id.a_bank_tvNumCopy)
        assertEquals("请先登录", toast())
        loginZhang()
        val screen = open(PayBankActivity::class.java)
        // After login the test waits for the account number; the clipboard then holds exactly the
        // text shown.
        waitUntil { screen.text(R.id.a_bank_tvNum).isNotEmpty() }
        screen.tap(R.id.a_bank_tvNumCopy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(screen.text(R.id.a_bank_tvNum), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun balanceLog() {
        loginZhang()
        val screen = open(MyBalanceLogActivity::class.java)
        // The third text in each row is the signed amount.
        assertEquals(listOf("-100.00", "+900.00", "+200.00"), screen.rows(R.id.a_a_p_list, 3).map { it[2] })
        // The total of ￥1100.00 is the two credits, 900 + 200, so the −100 debit is left out of
        // it.
        assertEquals("￥1100.00", screen.text(R.id.a_balance_tvLjsy))
        // The withdraw button passes the current balance to the withdrawal screen in the same
        // "money" extra that withdrawal() sets.
        screen.tap(R.id.a_balance_imvTx)
        assertEquals(user(zhang).money.toPlainString(), started(WthdrawalActivity::class.java).getStringExtra("money"))
    }

    @Test
    fun scoreLog() {
        loginZhang()
        val screen = open(MyScoreLogActivity::class.java)
        // The newest score row is the fee-level exchange, a deduction of 100.
        assertEquals(listOf("兑换手续费档位", "2024-01-04 12:00:00", "-100"), screen.rows(R.id.a_a_p_list, 2)[0])
        // The two header texts show 600 and the user's current score in plain form.
        assertEquals(listOf("600", user(zhang).score.toPlainString()),
            listOf(screen.text(R.id.a_score_tvLjJf), screen.text(R.id.a_score_tvKdjf)))
    }

    @Test
    fun coinLogOpensTheTransfer() {
        loginZhang()
        val screen = open(MyTcoinLogActivity::class.java)
        // Coin amounts keep their own scale, shown here as +20.5 with one decimal.
        assertEquals(listOf("社区分红", "2024-01-06 08:00:00", "+20.5"), screen.rows(R.id.a_a_p_list, 1)[0])
        assertEquals("33.00/60.00", screen.text(R.id.a_tcoin_tvZtjl))
        screen.tap(R.id.a_tcoin_imvHz)
        started(TransferActivity::class.java)
    }

    @Test
    fun activePointLog() {
        loginZhang()
        val screen = open(ActivePointLogActivity::class.java)
        // The rows are newest first, and the header's 120 matches their net: −10 + 30 + 100.
        assertEquals(listOf("-10", "+30", "+100"), screen.rows(R.id.a_a_p_list, 3).map { it[2] })
        assertEquals("120", screen.text(R.id.a_a_p_tvGrhyd))
    }

    /** Refresh starts again from page 1 and replaces the list; load-more appends until a page comes back empty. */
    @Test
    fun logsPageOnRefreshAndLoadMore() {
        loginZhang()
        val screen = open(ActivePointLogActivity::class.java)
        // Waits for the first load at the default page size before shrinking it, so only the later
        // requests use limit 2.
        screen.rows(R.id.a_a_p_list, 3)
        val layout = screen.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        screen.mViewModel.limit = 2
        settle()
        layout.autoRefresh()
        settle()
        // Refresh asks for page 1 with limit 2 and replaces the three rows with two.
        assertEquals(listOf("-10", "+30"), screen.rows(R.id.a_a_p_list, 2).map { it[2] })
        settle()
        layout.autoLoadMore()
        settle()
        // Load-more fetches page 2, and its single row is appended after the first two.
        assertEquals(listOf("-10", "+30", "+100"), screen.rows(R.id.a_a_p_list, 3).map { it[2] })
        settle()
        layout.autoLoadMore()
        settle()
        // The third request gets an empty page. The page reaching 4 shows that request has
        // finished, and the list stays at three rows.
        waitUntil { screen.mViewModel.page == 4 }
        assertEquals(3, screen.rows(R.id.a_a_p_list, 3).size)
    }

    @Test
    fun transferCoinsToTheBalance() {
        loginZhao()
        val coin = user(zhao).coin
        val money = user(zhao).money
        val screen = open(TransferActivity::class.java)
        // Waits until the coin balance is shown, so the fee text read next has loaded.
        waitUntil { screen.text(R.id.a_transfer_tvCoin) == coin.toPlainString() }
        screen.tap(R.id.a_transfer_btnDo)
        assertEquals("请输入划转数量", toast())
        // The fee rate is read from the screen text 手续费N%, so the test follows whatever rate the
        // server gives.
        val ratio = BigDecimal(screen.text(R.id.a_transfer_tvSxf).removePrefix("手续费").removeSuffix("%"))
        screen.type(R.id.a_transfer_edtCoin, "50")
        screen.tap(R.id.a_transfer_btnDo)
        password("444444")
        // The full 50 leaves the coins. compareTo is used because BigDecimal equals also compares
        // scale.
        waitUntil { user(zhao).coin.compareTo(coin - BigDecimal(50)) == 0 }
        // Only the net amount reaches the balance: at a 2% rate, 50 − 50 × 2 / 100 = 49.
        val net = BigDecimal(50) - BigDecimal(50) * ratio / BigDecimal(100)
        assertEquals(0, user(zhao).money.compareTo(money + net))
        // The success screen's link opens the transfer records.
        val done = follow(TransferSuccessActivity::class.java)
        done.tap(R.id.a_transfer_success_tvLook)
        val records = follow(TransferRecordActiuvity::class.java)
        val last = server.state().wallet.transfers.last()
        // The newest row shows 划转, the server's created_time and the net amount to two decimals.
        // The row count waited for is the number of uid 4 transfers on the server.
        assertEquals(listOf("划转", last.created_time, "%.2f".format(net)),
            records.rows(R.id.a_word_o_re_list, server.state().wallet.transfers.count { it.uid == 4 })[0])
    }

    @Test
    fun feeLevelExchange() {
        loginZhao()
        val screen = open(TransferActivity::class.java)
        // The fee link on the transfer screen opens the list of four fee levels.
        screen.tap(R.id.a_transfer_tvDhsxf)
        val levels = follow(TransferDhsxfActivity::class.java)
        levels.rows(R.id.a_sxf_list, 4)
        val score = user(zhao).score
        // Exchanging level 三 asks for confirmation and then the security password; the wrong code
        // gets a toast, and the second try passes.
        tap(levels.row(R.id.a_sxf_list, "三").findViewById(R.id.item_sxf_tvCz))
        tap(dialog().findViewById(R.id.tv_confirm))
        password("000000")
        waitToast("安全密码错误")
        tap(levels.row(R.id.a_sxf_list, "三").findViewById(R.id.item_sxf_tvCz))
        tap(dialog().findViewById(R.id.tv_confirm))
        password("444444")
        waitToast("兑换成功")
        // The server records level 3 for uid 4, the score drops by 600, and the screen's fee rate
        // updates to 4%.
        assertEquals(3, server.state().wallet.pledge_level_of[4])
        assertEquals(score - BigDecimal(600), user(zhao).score)
        waitUntil { levels.text(R.id.a_sxf_tvSxbl) == "4%" }
    }
}
