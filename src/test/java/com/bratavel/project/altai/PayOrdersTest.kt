/*
 * Robolectric tests of the cashier, my orders, the order detail and the address book, against the
 * local server. Orders and addresses are made with the app's own request objects inside
 * runBlocking, as the confirm-order and add-address screens make them, and statuses and balances
 * are read back the same way. started() takes the next started intent, checks its class and
 * launches it, so each screen flow is followed one intent at a time. row() gives a list a fixed
 * size and lays it out before a row is read. Tests that move money or add records restore the
 * server state at their end.
 */
package com.bratavel.project.altai

import android.app.Activity
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ui.purchase.AdressActivity
import com.bratavel.project.altai.ui.purchase.AdressEditActivity
import com.bratavel.project.altai.ui.purchase.MyOrderActivity
import com.bratavel.project.altai.ui.purchase.GoodHttpRequset
import com.bratavel.project.altai.ui.purchase.OrderDetailActivity
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.AreaBean
import com.bratavel.project.altai.ui.purchase.bean.OrderListBeanItem
import com.bratavel.project.altai.ui.user.MyBalanceLogActivity
import com.bratavel.project.altai.ui.user.OtherPayRecordActiuvity
import com.bratavel.project.altai.ui.user.PaySuccessActivity
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.ext.lastClickTime
import kotlinx.coroutines.runBlocking
import localserver.ShopApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The cashier (PayTypeActivity) as the confirm-order and order screens start it, my orders, the order detail and
 * the address book.
 */
class PayOrdersTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** A new unpaid order of the logged-in user (towels, 29.90), made as the confirm-order screen makes it. */
    private fun newOrder(): String = runBlocking {
        // Creates one towels line (goods G2001, spec 31, quantity 1) and returns the first element
        // of the reply, the new order's number.
        GoodHttpRequset.getCreateOrder("""[{"goods_sn":"G2001","num":"1","spec_id":"31"}]""", "1", "").await()[0]
    }

    /**
     * Status codes as these tests use them: 0 unpaid, 1 paid, 2 shipped, 3 cancelled, 4 paid
     * offline and waiting.
     */
    private fun status(sn: String) = runBlocking { GoodHttpRequset.getOrderDetails(sn).await().status }

    private fun addresses() = runBlocking { UserHttpRequset.USER_ADRESS().await() }

    /**
     * Balance of the user that loginAs() logs in, read from server state.
     */
    private fun money() = server.state().user("13800000001").money

    /** A tap; the app ignores a second tap within 500 ms, which a test makes at once. */
    private fun tap(view: View) {
        // Resets the shared last-click time so the throttle takes the coming click as the first.
        lastClickTime = 0
        view.performClick()
    }

    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** The activity the app started last, set up. */
    private fun <T : Activity> started(clazz: Class<T>): T {
        // Waits for an intent, then takes it off the queue, so the next call sees only later
        // starts.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(clazz.name, intent.component!!.className)
        return launch(clazz, intent)
    }

    /** The row of the list's item at [position], laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // 1080 px wide and up to 20000 px high, so the list binds as many rows as fit; the !!
        // fails when the position is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first row of a record list, once its first page has come. */
    private fun firstRow(list: RecyclerView): View {
        // Waits for the adapter's data, not the views, since the first page arrives after the
        // screen opens.
        waitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return row(list, 0)
    }

    // ---- the cashier ----

    /** Opens the cashier for the order once its channels have loaded. */
    private fun cashier(sn: String): Activity {
        // Starts the cashier as the order screens do: amount, title, order type 4 and the order
        // number.
        PayTypeActivity.start("29.90", "购买商品", "4", sn)
        val activity = started(PayTypeActivity::class.java)
        // The offline option appears only once the payment channels have come, so this marks the
        // cashier as ready.
        waitUntil { activity.findViewById<View>(R.id.a_pay_type_rbOffline).visibility == View.VISIBLE }
        return activity
    }

    private fun payWithPassword(activity: Activity, password: String) {
        // Balance, then pay, then the password typed into the latest dialog; no confirm tap
        // follows, and callers wait on the outcome.
        activity.findViewById<View>(R.id.a_pay_type_rbBalance).performClick()
        tap(activity.findViewById(R.id.a_pay_type_tvPay))
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_PwdEditText).setText(password)
    }

    @Test
    fun goodsOrderPaidFromTheBalance() {
        loginAs()
        val sn = newOrder()
        val before = money()
        val activity = cashier(sn)
        // The screen shows the title, the amount and the balance available before paying.
        waitUntil { texts(activity.window.decorView).containsAll(listOf("购买商品", "￥29.90", "余额支付（可用￥$before）")) }

        payWithPassword(activity, "123456")

        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val success = shadowOf(app).nextStartedActivity
        assertEquals(PaySuccessActivity::class.java.name, success.component!!.className)
        // Balance payments report channel 3 to the success screen.
        assertEquals(3, success.getIntExtra("channel", 0))
        assertEquals(1, status(sn))
        // The order is paid, and the balance is exactly 29.90 lower.
        assertEquals(before.subtract(BigDecimal("29.90")), money())
        // The newest balance log row shows the payment, its server time and -29.90.
        assertEquals(listOf("余额支付", server.state().wallet.money_log.last().create_at, "-29.90"),
            texts(firstRow(launch(MyBalanceLogActivity::class.java).findViewById(R.id.a_a_p_list))))
        // Restore the balance and drop the log entry so other tests see the seeded wallet.
        server.state().user("13800000001").money = before
        server.state().wallet.money_log.removeLast()
    }

    @Test
    fun wrongPayPasswordIsRefused() {
        loginAs()
        val sn = newOrder()
        val before = money()
        val activity = cashier(sn)

        // A wrong password leaves the order unpaid and the balance unchanged, and the cashier
        // stays open.
        payWithPassword(activity, "654321")

        toast("安全密码错误")
        assertEquals(0, status(sn))
        assertEquals(before, money())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun alipayAndWechatLeaveTheOrderUnpaid() {
        loginAs()
        val sn = newOrder()
        val activity = cashier(sn)

        // Alipay ends in a cancelled payment, WeChat in a not-installed toast, and neither pays
        // the order or starts a screen.
        activity.findViewById<View>(R.id.a_pay_type_rbAlipay).performClick()
        tap(activity.findViewById(R.id.a_pay_type_tvPay))
        toast("支付已取消")
        activity.findViewById<View>(R.id.a_pay_type_rbWechat).performClick()
        tap(activity.findViewById(R.id.a_pay_type_tvPay))
        toast("未安装微信或版本过低")

        assertEquals(0, status(sn))
        assertTrue(shadowOf(app).peekNextStartedActivity() == null)
    }

    @Test
    fun offlinePaymentWithAVoucherReachesTheSuccessScreen() {
        loginAs()
        val sn = newOrder()
        val activity = cashier(sn)
        // An offline payment without a voucher is refused.
        activity.findViewById<View>(R.id.a_pay_type_rbOffline).performClick()
        tap(activity.findViewById(R.id.a_pay_type_tvPay))
        toast("请上传支付凭证")

        // The voucher tap opens the picker; its result is then fed to the picker's listener as a
        // picked JPEG.
        tap(activity.findViewById(R.id.a_pay_type_imvVoucher))
        val picture = File(app.cacheDir, "voucher.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply {
            path = picture.path
            mimeType = "image/jpeg"
        }))
        // Drops whatever the picker tap started, so started() finds the success screen.
        shadowOf(app).clearNextStartedActivities()
        tap(activity.findViewById(R.id.a_pay_type_tvPay))

        val success = started(PaySuccessActivity::class.java)
        waitUntil { texts(success.window.decorView).contains("提交成功") }
        // Offline payment moves the order to status 4 and adds an offline record shown as in
        // progress with its time.
        assertEquals(4, status(sn))
        val offline = server.state().wallet.offline
        assertEquals(listOf("4", "进行中", offline.last().creat_at),
            texts(firstRow(launch(OtherPayRecordActiuvity::class.java).findViewById(R.id.mRecyclerView))))
        // Removes the offline record this test added.
        offline.removeLast()
    }

    // ---- my orders and the order detail ----

    /** My orders as the mine and shop tabs open it: the "全部" tab's list, loaded. */
    private fun myOrders(): Pair<ActivityController<MyOrderActivity>, RecyclerView> {
        // A controller is kept besides the activity so tests can pause and resume the screen.
        MyOrderActivity.start()
        val orders = controller(MyOrderActivity::class.java, shadowOf(app).nextStartedActivity)
        val activity = orders.get()
        lateinit var list: RecyclerView
        waitUntil {
            // "f0" is the tag ViewPager2's fragment adapter gives the first page's fragment; the
            // wait ends once that list holds more than one order.
            val view = activity.supportFragmentManager.findFragmentByTag("f0")?.view
            view != null && (view.findViewById<RecyclerView>(R.id.mRecyclerView).also { list = it }.adapter as BaseQuickAdapter<*, *>).data.size > 1
        }
        return orders to list
    }

    /**
     * -1 when the order is not in the loaded data.
     */
    private fun position(list: RecyclerView, sn: String) =
        (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as OrderListBeanItem).order_sn == sn }

    private fun stateOf(list: RecyclerView, sn: String) =
        row(list, position(list, sn)).findViewById<TextView>(R.id.item_order_tvState).text.toString()

    @Test
    fun myOrdersListsTheStatesAndCancelsAnUnpaidOrder() {
        loginAs()
        val sn = newOrder()
        val (_, list) = myOrders()
        // Orders are listed newest first, so the order just made is row 0.
        assertEquals(0, position(list, sn))
        // Seeded orders and the state each shows: unpaid, waiting for shipment, shipped,
        // cancelled.
        assertEquals(listOf("待支付", "待发货", "已发货", "已取消"), listOf("202402201000000001", "202402181000000002",
            "202402151000000003", "202402101000000004").map { stateOf(list, it) })
        assertTrue(texts(row(list, position(list, "202402151000000003"))).contains("顺丰速运\tSF1234567890"))

        // A newer order the list has not loaded yet, so the reload after the cancel moves every
        // row down by one.
        newOrder()
        // Row 0 is still the first order; its cancel button cancels it on the server.
        row(list, 0).findViewById<View>(R.id.item_order_list_tvDelOrder).performClick()

        toast("取消成功")
        assertEquals(3, status(sn))
        waitUntil { stateOf(list, sn) == "已取消" }
        // the reload moves the orders a row down: each row shows what its own status shows
        val states = (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as OrderListBeanItem).status }
        // Per row, logistics shows only for status 2, the cancel button for 0 or 4, and the
        // out-time for 4; a status-4 row must read [false, true, true].
        assertEquals(states.map { listOf(it == 2, it == 0 || it == 4, it == 4) }, states.indices.map { i ->
            listOf(R.id.item_order_list_layouWl, R.id.item_order_list_tvDelOrder, R.id.item_order_list_tvOutTime).map { row(list, i).findViewById<View>(it).isShown } })
    }

    /** A screen tall enough for every row, so each row keeps its view until the list is reloaded. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    fun orderRowsShownAgainForOtherOrdersShowOnlyTheirOwn() {
        loginAs("13800000002", "abc654321")
        // A seeded shipped order whose goods and tracking the made-up orders copy.
        val seeded = server.state().orders.first { it.order_sn == "202402151000000003" }
        // Creation time of the fresh unpaid orders, so their countdown is still running.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        fun order(sn: String, status: Int, created: String = now, tracked: Boolean = false) = ShopApi.Order().apply {
            uid = 2; order_sn = sn; this.status = status; created_time = created; withOrderGoods = seeded.withOrderGoods
            // Shipped orders get a carrier and a tracking number made from their own number.
            if (status == 2) { ship_name = "顺丰速运"; ship_number = "SF$sn" }
            if (tracked) withOrderExpress = seeded.withOrderExpress
        }
        // newest first: an unpaid order past its 15 minutes, two within them, a shipped one without tracking, one with
        server.state().orders.removeIf { it.uid == 2 }
        val mine = mutableListOf(order("9005", 2, tracked = true), order("9004", 2), order("9003", 0), order("9002", 0), order("9001", 0, "2024-02-20 10:00:00"))
        server.state().orders.addAll(mine)
        val (orders, list) = myOrders()
        // each row's pay button counts down its own order's time, and its tracking lines are its own order's
        fun rowsShowTheirOwnOrder() = (list.adapter as BaseQuickAdapter<*, *>).data.indices.all { i ->
            val bean = (list.adapter as BaseQuickAdapter<*, *>).data[i] as OrderListBeanItem
            val view = row(list, i)
            val pay = view.findViewById<TextView>(R.id.item_order_list_tvPayGo).text.toString()
            // Only unpaid orders created now count down; the unpaid order created long ago shows
            // just the pay text.
            val counting = bean.status == 0 && bean.created_time == now
            // A running countdown reads 00:1m:ss, as a freshly made order shows within its 15
            // minutes, followed by the pay text.
            pay.matches(Regex("00:1\\d:\\d\\d去支付")) == counting && (counting || pay == "去支付") &&
                view.findViewById<TextView>(R.id.item_order_list_tvWlState).text.toString() == (bean.withOrderExpress.firstOrNull()?.status ?: "")
        }
        waitUntil { rowsShowTheirOwnOrder() }

        // a newer order moves every order a row down, into the row of the one above it
        mine.add(order("9006", 1))
        server.state().orders.add(mine.last())
        // Pause and resume reload the first page, as showing the screen again does.
        orders.pause().resume()
        waitUntil { position(list, "9006") == 0 }
        waitUntil { rowsShowTheirOwnOrder() }
        // Removes the made-up orders.
        server.state().orders.removeAll(mine)
    }

    @Test
    fun orderDetailShowsTheLogisticsAndCopiesTheTrackingNumber() {
        loginAs()
        val (_, list) = myOrders()
        // Tapping the shipped order opens its detail.
        row(list, position(list, "202402151000000003")).performClick()

        val detail = started(OrderDetailActivity::class.java)
        waitUntil { texts(detail.window.decorView).contains("已发货") }
        // The detail shows the address, the goods, the carrier and tracking number, the tracking
        // lines and the amounts.
        assertTrue(texts(detail.window.decorView).containsAll(listOf("北京市 北京市 东城区 东华门街道1号", "新疆阿克苏苹果",
            "顺丰速运\tSF1234567890", "派送中", "顺丰速运已收取快件", "￥47.80", "+￥8.00")))
        // Tapping the carrier line copies the tracking number alone.
        tap(detail.findViewById(R.id.a_order_list_tvWlName))
        assertEquals("SF1234567890", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun ordersListReloadsItsFirstPageWhenShownAgain() {
        loginAs()
        val sn = newOrder()
        val (orders, list) = myOrders()
        // Row 0 is the order made above.
        row(list, 0).performClick()
        val detail = started(OrderDetailActivity::class.java)
        waitUntil { texts(detail.window.decorView).contains("待支付") }
        // An unpaid order shows the bottom pay bar.
        assertTrue(detail.findViewById<View>(R.id.a_cart_layoutHBottom).isShown)

        tap(detail.findViewById(R.id.a_order_detaiul_tvCancelOrder))
        toast("取消成功")
        waitUntil { texts(detail.window.decorView).contains("已取消") }
        // a cancelled order can't be paid: the pay bar and its countdown are gone
        assertFalse(detail.findViewById<View>(R.id.a_cart_layoutHBottom).isShown)
        // Closing the detail and resuming my orders stands for coming back to the list.
        detail.finish()
        orders.pause().resume()

        // The reloaded first page shows the cancel, and the order keeps row 0.
        waitUntil { stateOf(list, sn) == "已取消" }
        assertEquals(0, position(list, sn))
    }

    // ---- addresses ----

    /** A new address of the logged-in user, saved as the add-address screen saves it. */
    private fun newAddress(name: String): AdressInfo {
        runBlocking {
            // Province, city and county are sent as ids 5, 6 and 7, with an empty id for a new
            // address, and the address is not the default.
            UserHttpRequset.USER_ADRESS_ADD(hashMapOf("id" to "", "province" to "5", "city" to "6", "county" to "7",
                "name" to name, "area_text" to "广东省广州市天河区", "mobile" to "13900000001", "remark" to "天河路1号",
                "is_default" to "0")).await()
        }
        // The last saved address with this name, so a name repeated by an earlier run still gives
        // the new one.
        return addresses().last { it.name == name }
    }

    private fun position(list: RecyclerView, address: AdressInfo) =
        (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as AdressInfo).id == address.id }

    @Test
    fun addressBookSetsTheDefaultDeletesAfterConfirmingAndPicks() {
        loginAs("13800000002", "abc654321")
        val first = newAddress("赵一")
        val second = newAddress("钱二")
        // Opened with 1, the screen returns the tapped address and closes, as checked at the end.
        AdressActivity.start(1)
        val activity = started(AdressActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.a_adress_list)
        waitUntil { position(list, second) >= 0 }

        row(list, position(list, second)).findViewById<View>(R.id.item_adress_cheboxISPay).performClick()
        // Waits until, on the server, the second address is the only default.
        waitUntil { addresses().filter { it.is_default == 1 }.map { it.id } == listOf(second.id) }
        row(list, position(list, first)).findViewById<View>(R.id.item_adress_tvDel).performClick()
        // Deleting asks first; the confirm button in the latest dialog goes on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { addresses().none { it.id == first.id } }
        // Waits for the server, then for the list, since the list reloads after the delete.
        waitUntil { position(list, first) < 0 }

        row(list, position(list, second)).performClick()
        // Picking passes the address on through the shared event view model.
        assertEquals(second.id, eventViewModel.adressInfo.value!!.id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newAddressNeedsANameAndIsSaved() {
        loginAs("13800000002", "abc654321")
        AdressActivity.start()
        // The list screen's save button opens the edit screen.
        tap(started(AdressActivity::class.java).findViewById(R.id.a_adress_edt_tvSave))
        val edit = started(AdressEditActivity::class.java)
        val save = edit.findViewById<View>(R.id.a_adress_edt_tvSave)
        // Saving an empty form is refused, starting with the name.
        tap(save)
        toast("姓名不能为空")

        edit.findViewById<EditText>(R.id.a_edt_adress_tvName).setText("王小二")
        edit.findViewById<EditText>(R.id.a_edt_adress_tvPhone).setText("13900000009")
        tap(edit.findViewById(R.id.a_edt_adress_tvArea))
        // The area dialog offers one level at a time, so each wait looks for the next name in the
        // level now shown.
        for (name in listOf("广东省", "广州市", "天河区")) {
            lateinit var area: View
            waitUntil {
                // The dialog is found by its fragment tag, and its list may not exist yet, which
                // keeps the wait going.
                val dialog = edit.supportFragmentManager.findFragmentByTag("Area") as DialogFragment?
                val areas = dialog?.view?.findViewById<RecyclerView>(R.id.RView_AddRess) ?: return@waitUntil false
                val at = (areas.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as AreaBean).name == name }
                // row() never returns null, so the comparison only stores the found row for the
                // click.
                at >= 0 && row(areas, at).also { area = it } != null
            }
            area.performClick()
        }
        // The area field shows the three picked names joined.
        waitUntil { edit.findViewById<TextView>(R.id.a_edt_adress_tvArea).text == "广东省广州市天河区" }
        edit.findViewById<EditText>(R.id.a_edt_adress_tvAreaDes).setText("体育西路1号")
        tap(save)

        toast("保存成功")
        val saved: AdressInfo = addresses().single { it.name == "王小二" }
        assertEquals("13900000009", saved.mobile)
        // The picked areas are saved as the same ids 5, 6 and 7 that newAddress sends.
        assertEquals(listOf(5, 6, 7), listOf(saved.province, saved.city, saved.county))
        assertTrue(edit.isFinishing)
    }
}
