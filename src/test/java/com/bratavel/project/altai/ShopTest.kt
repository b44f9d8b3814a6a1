/*
 * Exercises the shop screens against the in-process server's state: the shop tab and a category
 * grid hosted in a bare activity, batch selection, search with its stored history, the gold member
 * list, the goods detail with its spec dialog, the cart and order confirmation. Each test logs in,
 * seeds or edits server.state() (cart rows, goods fields, specs, addresses), opens a screen, waits
 * for its loads, then taps and reads views, the intents the screen starts and what the server
 * state holds afterwards. The class qualifier gives a tall 360 by 1280 dp screen, on which the
 * cart scroll test's row counts depend.
 */
package com.bratavel.project.altai

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialogFragment.GoodsGuigeDialog
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.purchase.ConfirmOrderActivity
import com.bratavel.project.altai.ui.purchase.GoodDetailActivity
import com.bratavel.project.altai.ui.purchase.GoodsBatchSelectionActivity
import com.bratavel.project.altai.ui.purchase.MyCartActivity
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.purchase.bean.AdressInfo
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.fragment.GoodsFragment
import com.bratavel.project.altai.ui.purchase.fragment.PurchaseGroupFragment
import com.bratavel.project.altai.ui.user.MyGoldVipGoodListActivity
import com.bratavel.project.altai.ui.user.SearchActivity
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.project.common.ext.lastClickTime
import com.project.common.utlis.SpMMKVUtils
import kotlinx.coroutines.runBlocking
import localserver.ShopApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The shop: the shop tab, goods lists, search, detail with the spec dialog, the cart and confirming an order. */
@Config(qualifiers = "w360dp-h1280dp")
class ShopTest : AppTest() {

    /**
     * An empty activity whose content view receives a fragment under test.
     */
    class Host : AppCompatActivity()

    /**
     * Resets the click debounce but does not idle the looper, so checks after a tap rely on
     * effects that run during performClick or on waitUntil.
     */
    private fun tap(view: View) {
        lastClickTime = 0
        view.performClick()
    }

    /**
     * commitNow adds the fragment at once, so its view can be returned straight after.
     */
    private fun host(fragment: Fragment): View {
        val host = launch(Host::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    private inline fun <reified T : Activity> open(intent: Intent? = null): T =
        launch(T::class.java, intent)

    /**
     * Pops the next intent the app started, so each call checks a new start; with none started the
     * callers' !! or extra reads fail.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Trimmed because titles are shown with padding spaces.
     */
    private fun shown(view: View) = texts(view).map { it.trim() }

    /**
     * Only the rows laid out now: off-screen adapter items have no child view.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /** Empties the user's cart and puts these rows (goods_sn, spec_ids, num) in it. */
    private fun cartOf(uid: Int, vararg rows: Triple<String, String, Int>) {
        val cart = server.state().cart
        cart.removeIf { it.uid == uid }
        rows.forEach { (sn, spec, num) ->
            cart.add(ShopApi.CartItem().apply {
                // Each id is one above the highest id in the cart after the rows added before it,
                // or 1 for an empty cart: with a highest id of 5, three rows get 6, 7 and 8.
                id = cart.maxOfOrNull { c -> c.id }?.plus(1) ?: 1; this.uid = uid; goods_sn = sn; spec_ids = spec; this.num = num
            })
        }
    }

    @Test
    fun shopTabShowsATabAndAListPerCategoryAndTheSortReloadsThem() {
        loginAs()
        val root = host(PurchaseGroupFragment.newInstance())
        waitUntil { shown(root).containsAll(listOf("食品生鲜", "家居日用", "美妆个护", "东北五常大米", "新疆阿克苏苹果")) }
        assertTrue(shown(root).indexOf("东北五常大米") < shown(root).indexOf("新疆阿克苏苹果"))
        root.findViewById<TabLayout>(R.id.f_com_group_mTabLayout).getTabAt(1)!!.select()
        waitUntil { shown(root).containsAll(listOf("纯棉毛巾三条装", "不锈钢保温杯")) }
        root.findViewById<TabLayout>(R.id.f_com_group_mTabLayout).getTabAt(0)!!.select()

        tap(root.findViewById(R.id.f_group_tvSort))
        // The sort choices open in a PopupWindow, not a dialog, so they are found through the
        // shadow application.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tap(popup.contentView.findViewById(R.id.dialog_chhose_qubs_tvTimeJx))
        // The range check needs the first title present, since indexOf gives -1 when missing, and
        // before the second one.
        waitUntil { shown(root).indexOf("新疆阿克苏苹果") in 0 until shown(root).indexOf("东北五常大米") }
        root.findViewById<TabLayout>(R.id.f_com_group_mTabLayout).getTabAt(1)!!.select()
        waitUntil { shown(root).indexOf("不锈钢保温杯") in 0 until shown(root).indexOf("纯棉毛巾三条装") }

        tap(root.findViewById(R.id.f_group_tv_search))
        assertEquals(SearchActivity::class.java.name, nextStarted().component!!.className)
        tap(root.findViewById(R.id.f_group_imvCart))
        assertEquals(MyCartActivity::class.java.name, nextStarted().component!!.className)
        tap(root.findViewById(R.id.f_group_layoutShop))
        assertEquals(MyGoldVipGoodListActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun goodsOfACategoryShowInAGridAndOpenTheirDetail() {
        loginAs()
        val root = host(GoodsFragment.newInstance("2"))
        val list = root.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("纯棉毛巾三条装", "不锈钢保温杯"), rows(list).map { it.findViewById<TextView>(R.id.item_good_tvwTitle).text.toString().trim() })
        // the cup's stock is used up: it shows as sold out
        assertEquals(listOf(View.GONE, View.VISIBLE), rows(list).map { it.findViewById<View>(R.id.item_goods_imgIsQg).visibility })

        tap(rows(list)[0])
        assertEquals("G2001", nextStarted().getStringExtra("goods_sn"))
    }

    @Test
    fun batchSelectionListsEveryGoodAndHoldsEachChosenOne() {
        loginAs()
        val batch = open<GoodsBatchSelectionActivity>()
        // the categories arrive: one "全部" tab over every good on sale, in selection mode
        lateinit var list: RecyclerView
        // The nullable lookup allows for the list not being inflated yet; also keeps the list once
        // it is found.
        waitUntil {
            batch.findViewById<TabLayout>(R.id.a_goods_mTabLayout).tabCount == 1 &&
                batch.findViewById<RecyclerView?>(R.id.mRecyclerView)?.also { list = it }?.childCount == 7
        }
        assertEquals("全部", batch.findViewById<TabLayout>(R.id.a_goods_mTabLayout).getTabAt(0)!!.text)
        assertTrue(!batch.findViewById<View>(R.id.a_goods_s_tvGo).isEnabled)

        // a row tap checks the good and opens it; the good is held, and so is a second one checked by its icon
        tap(rows(list)[1])
        assertEquals(GoodDetailActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(batch.findViewById<View>(R.id.a_goods_s_tvGo).isEnabled)
        rows(list)[0].findViewById<View>(R.id.item_goods_imgCheck).performClick()
        // mGoods is read by reflection, as the held goods are not shown anywhere on screen.
        val held = GoodsBatchSelectionActivity::class.java.getDeclaredField("mGoods").apply { isAccessible = true }.get(batch) as List<*>
        val shown = (list.adapter as BaseQuickAdapter<*, *>).data.map { it as Goodbean }
        assertEquals(listOf(shown[1].goods_sn, shown[0].goods_sn), held.map { (it as Goodbean).goods_sn })
    }

    @Test
    fun searchShowsHotWordsSortsResultsAndKeepsAndClearsHistory() {
        loginAs()
        SpMMKVUtils.removeKey("good_search")
        val search = open<SearchActivity>()
        val hot = search.findViewById<RecyclerView>(R.id.hotRv)
        waitUntil { texts(hot) == listOf("大米", "毛巾", "面霜") }

        // the tea has no rebate points
        val tea = server.state().goods.first { it.goods_sn == "G9002" }
        // An empty rebate_score gives the tea no points line, which the check after sorting reads.
        tea.rebate_score = ""
        val field = search.findViewById<EditText>(R.id.a_search_tvSearch)
        field.setText("会员")
        // Only the key-down event is sent; it is enough to start the search.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val results = search.findViewById<RecyclerView>(R.id.searchResultList)
        waitUntil { results.childCount == 2 }
        assertEquals(listOf("黄金会员礼盒", "黄金会员茶叶"), rows(results).map { it.findViewById<TextView>(R.id.item_good_tvwTitle).text.toString().trim() })
        tap(search.findViewById(R.id.a_search_tvPrice))
        // Ascending price puts the tea at 199.00 ahead of the gift box at 299.00.
        waitUntil { rows(results).map { it.findViewById<TextView>(R.id.item_good_tvPrice).text.toString() } == listOf("199.00", "299.00") }
        // the rows now show each other's goods: the tea shows no points of the gift box
        assertEquals(listOf("", "30积分"), rows(results).map { it.findViewById<TextView>(R.id.item_good_tvwnopzdes).text.toString() })
        // Set back before the row tap so later loads see a points value again.
        tea.rebate_score = "20"
        tap(rows(results)[0])
        assertEquals("G9002", nextStarted().getStringExtra("goods_sn"))

        val again = open<SearchActivity>()
        assertEquals(listOf("会员"), texts(again.findViewById(R.id.historyRv)))
        tap(again.findViewById(R.id.ibtDelete))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        waitUntil { texts(again.findViewById(R.id.historyRv)).isEmpty() }
        assertTrue(SpMMKVUtils.decodeString("good_search").isNullOrEmpty())
    }

    @Test
    fun goldMemberGoodsListOnlyGoldGoods() {
        loginAs()
        val gold = open<MyGoldVipGoodListActivity>()
        val list = gold.findViewById<RecyclerView>(R.id.a_a_p_list)
        waitUntil { list.childCount == 2 }
        assertEquals(listOf("黄金会员礼盒", "黄金会员茶叶"), rows(list).map { it.findViewById<TextView>(R.id.item_good_tvwTitle).text.toString().trim() })
        tap(rows(list)[1])
        assertEquals("G9002", nextStarted().getStringExtra("goods_sn"))
    }

    @Test
    fun detailChoosesASpecWithinItsStockAddsToTheCartAndBuys() {
        loginAs()
        cartOf(1)
        val detail = open<GoodDetailActivity>(Intent().putExtra("goods_sn", "G1001"))
        waitUntil { texts(detail.window.decorView).contains("59.90") }
        assertTrue(texts(detail.window.decorView).containsAll(listOf("销量320件", "￥79.00", "/返6积分")))
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.a_good_detail_rlvGoodsImgList).adapter!!.itemCount)
        tap(detail.findViewById(R.id.a_good_detail_rbtXz))
        assertEquals("食品类商品拆封后不支持退换", detail.findViewById<TextView>(R.id.a_good_detail_tvXuzi).text.trim().toString())
        tap(detail.findViewById(R.id.a_good_detail_tvKuaidi))
        assertEquals("全国包邮，48小时内发货", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_kdms_tvDes).text.trim().toString())
        tap(detail.findViewById(R.id.a_good_detail_ibtShare))
        assertTrue(ShadowDialog.getLatestDialog().isShowing && ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wx) != null)

        // no spec chosen yet: adding opens the spec dialog, with the first value chosen
        tap(detail.findViewById(R.id.a_good_detail_layoutAddCart))
        // The dialog fragment is found by its tag and is only used once its view exists.
        waitUntil { detail.supportFragmentManager.findFragmentByTag("规格")?.view != null }
        val dialog = (detail.supportFragmentManager.findFragmentByTag("规格") as GoodsGuigeDialog).requireView()
        waitUntil { dialog.findViewById<TextView>(R.id.dialog_guige_tvDes).text == "已选： 5kg" }
        // five of the 5kg bag, then the 10kg bag: 109.00, three in stock, so three of them
        repeat(4) { tap(dialog.findViewById(R.id.dialog_guige_btnAdd)) }
        // Four taps from a quantity of 1 give 5, and 5 × 59.90 = 299.50.
        assertEquals("299.50", dialog.findViewById<TextView>(R.id.dialog_guize_tvTotalMoney).text.toString())
        val specRow = dialog.findViewById<ViewGroup>(R.id.dialog_guige_layoutAdd).getChildAt(0)
        // The second value in the first spec row, the 10kg bag.
        specRow.findViewById<ViewGroup>(R.id.layout_tagFlow_tablayout).getChildAt(1).performClick()
        assertEquals("￥109.00", dialog.findViewById<TextView>(R.id.dialog_guige_tvPrice).text.toString())
        // With three in stock the quantity of 5 drops to 3, so the total is 3 × 109.00 = 327.00.
        assertEquals(listOf("3", "327.00"), listOf(R.id.dialog_guige_imvNum, R.id.dialog_guize_tvTotalMoney).map { dialog.findViewById<TextView>(it).text.toString() })
        repeat(3) { tap(dialog.findViewById(R.id.dialog_guige_btnAdd)) }
        assertEquals("已达到上限", ShadowToast.getTextOfLatestToast())
        assertEquals("3", dialog.findViewById<TextView>(R.id.dialog_guige_imvNum).text.toString())
        assertEquals("327.00", dialog.findViewById<TextView>(R.id.dialog_guize_tvTotalMoney).text.toString())
        tap(dialog.findViewById(R.id.dialog_guige_layoutAddCart))
        waitUntil { ShadowToast.getTextOfLatestToast() == "加入成功" }
        assertEquals(listOf("G1001" to 3), server.state().cart.filter { it.uid == 1 }.map { it.goods_sn to it.num })
        // The label shows the chosen spec and quantity with a tab between them.
        assertEquals("10kg\tx3", detail.findViewById<TextView>(R.id.a_good_detail_tvGuiGsl).text.toString())

        // adding three more is more than the stock: the server refuses
        tap(detail.findViewById(R.id.a_good_detail_layoutAddCart))
        // Three more on top of the three already in the cart is over the stock of 3, so the server
        // refuses and nothing is added.
        waitUntil { ShadowToast.getTextOfLatestToast() == "库存不足" }
        tap(detail.findViewById(R.id.a_good_detail_layoutBuy))
        // The buy intent carries the order lines as a JSON array in its "data" extra; numbers
        // arrive as strings.
        val buy = JsonParser.parseString(nextStarted().getStringExtra("data")).asJsonArray[0].asJsonObject
        assertEquals(listOf("G1001", "3", "12"), listOf("goods_sn", "num", "spec_id").map { buy[it].asString })
    }

    @Test
    fun specCombinationWithoutAnEntryIsNeitherAddedNorBought() {
        loginAs()
        cartOf(1)
        // the apples are not sold as 10斤装 85mm
        val specs = server.state().goods.first { it.goods_sn == "G1002" }.goods_spec
        val missing = specs.first { it.spec_ids == "22-24" }
        specs.remove(missing)
        val detail = open<GoodDetailActivity>(Intent().putExtra("goods_sn", "G1002"))
        waitUntil { texts(detail.window.decorView).contains("39.80") }
        tap(detail.findViewById(R.id.a_good_detail_layoutAddCart))
        waitUntil { detail.supportFragmentManager.findFragmentByTag("规格")?.view != null }
        val dialog = (detail.supportFragmentManager.findFragmentByTag("规格") as GoodsGuigeDialog).requireView()
        val specRows = dialog.findViewById<ViewGroup>(R.id.dialog_guige_layoutAdd)
        // 10斤装 75mm is sold, then 85mm makes the combination that is not
        specRows.getChildAt(0).findViewById<ViewGroup>(R.id.layout_tagFlow_tablayout).getChildAt(1).performClick()
        // The first row's second value still forms a combination that has an entry, so its price
        // shows.
        assertEquals("￥69.80", dialog.findViewById<TextView>(R.id.dialog_guige_tvPrice).text.toString())
        specRows.getChildAt(1).findViewById<ViewGroup>(R.id.layout_tagFlow_tablayout).getChildAt(1).performClick()
        tap(dialog.findViewById(R.id.dialog_guige_layoutAddCart))
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast())
        tap(dialog.findViewById(R.id.dialog_guige_layoutBuy))
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null)
        assertTrue(server.state().cart.none { it.uid == 1 })
        specs.add(missing)
    }

    @Test
    fun cartRowsShownAgainForOtherItemsShowAndKeepTheirOwnState() {
        loginAs()
        // the chopping board, off the shelf, then more towels than the screen holds
        cartOf(1, Triple("G2003", "81", 1), *Array(19) { Triple("G2001", "31", 1) })
        val cart = open<MyCartActivity>()
        val list = cart.findViewById<RecyclerView>(R.id.a_cart_zyinlist)
        waitUntil { list.childCount > 0 && list.adapter!!.itemCount == 20 }
        assertTrue(list.childCount < 20)
        rows(list)[1].findViewById<CheckBox>(R.id.item_shopcart_CheckBox).performClick()
        assertEquals("结算(1)", cart.findViewById<TextView>(R.id.a_cart_tvSumbit).text.toString())

        // scrolling down shows the top rows' views again for towels further down
        repeat(30) { list.scrollBy(0, 100) }
        waitUntil { list.findViewHolderForAdapterPosition(19) != null }
        // Row 0 having no holder shows it scrolled off, so its view was free to be reused further
        // down.
        assertTrue(list.findViewHolderForAdapterPosition(0) == null)
        // Still one chosen towel, so the total is one towel's 29.90.
        assertEquals(listOf("结算(1)", "29.90"), listOf(R.id.a_cart_tvSumbit, R.id.a_cart_tvTotalMoney).map { cart.findViewById<TextView>(it).text.toString() })
        assertTrue(rows(list).all { it.isEnabled && it.findViewById<View>(R.id.item_shopcart_tvPrice).visibility == View.VISIBLE })
    }

    @Test
    fun cartTotalsTheChosenRowsWithinStockAndChecksOutThem() {
        loginAs()
        cartOf(1, Triple("G1001", "12", 3), Triple("G2001", "31", 1), Triple("G2003", "81", 1))
        val cart = open<MyCartActivity>()
        val list = cart.findViewById<RecyclerView>(R.id.a_cart_zyinlist)
        waitUntil { list.childCount == 3 }
        assertEquals("(3)", cart.findViewById<TextView>(R.id.a_car_tvCarNum).text.toString())
        // the chopping board is off the shelf: it can't be chosen
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows(list).map { it.findViewById<View>(R.id.item_shopcart_CheckBox).visibility })

        tap(cart.findViewById(R.id.a_cart_tvSumbit))
        assertEquals("请选择商品!", ShadowToast.getTextOfLatestToast())

        rows(list)[1].findViewById<CheckBox>(R.id.item_shopcart_CheckBox).performClick()
        // One towel chosen gives 29.90; adding one more gives 2 × 29.90 = 59.80.
        assertEquals("29.90", cart.findViewById<TextView>(R.id.a_cart_tvTotalMoney).text.toString())
        tap(rows(list)[1].findViewById(R.id.item_shopcart_btnAdd))
        assertEquals("59.80", cart.findViewById<TextView>(R.id.a_cart_tvTotalMoney).text.toString())
        tap(rows(list)[0].findViewById(R.id.item_shopcart_btnAdd))
        assertEquals("已达到库存上限", ShadowToast.getTextOfLatestToast())
        rows(list)[0].findViewById<CheckBox>(R.id.item_shopcart_CheckBox).performClick()
        // Choosing the rice adds 3 × 109.00 = 327.00, so 59.80 + 327.00 = 386.80.
        assertEquals("386.80", cart.findViewById<TextView>(R.id.a_cart_tvTotalMoney).text.toString())
        assertEquals("结算(2)", cart.findViewById<TextView>(R.id.a_cart_tvSumbit).text.toString())
        // Select-all shows checked once every row on sale is chosen, though the board is not.
        assertTrue(cart.findViewById<CheckBox>(R.id.a_cart_CheckBox).isChecked)

        tap(cart.findViewById(R.id.a_cart_tvSumbit))
        val data = JsonParser.parseString(nextStarted().getStringExtra("data")).asJsonArray
        // Each line is joined as goods_sn, num and spec_id so the two rows compare in one list.
        assertEquals(listOf("G1001 3 12", "G2001 2 31"), data.map { it.asJsonObject.let { o -> "${o["goods_sn"].asString} ${o["num"].asString} ${o["spec_id"].asString}" } })

        // select-all takes only the rows on sale
        tap(cart.findViewById(R.id.a_cart_CheckBox))
        // The first tap clears the choice, the second chooses again only the two rows on sale, so
        // the board never counts.
        waitUntil { cart.findViewById<TextView>(R.id.a_cart_tvSumbit).text == "结算(0)" }
        tap(cart.findViewById(R.id.a_cart_CheckBox))
        waitUntil { cart.findViewById<TextView>(R.id.a_cart_tvSumbit).text == "结算(2)" }
        tap(cart.findViewById(R.id.a_cart_tvSumbit))
        assertEquals(listOf("G1001", "G2001"), JsonParser.parseString(nextStarted().getStringExtra("data")).asJsonArray.map { it.asJsonObject["goods_sn"].asString })
    }

    @Test
    fun cartDeletesTheChosenRowsAndTheEmptyCartShowsItsView() {
        loginAs()
        cartOf(1, Triple("G1001", "11", 1), Triple("G2001", "32", 2))
        val cart = open<MyCartActivity>()
        val list = cart.findViewById<RecyclerView>(R.id.a_cart_zyinlist)
        waitUntil { list.childCount == 2 }
        tap(cart.findViewById(R.id.a_cat_tvEdit))
        tap(cart.findViewById(R.id.a_cart_CheckBox))
        waitUntil { cart.findViewById<TextView>(R.id.a_cart_tvDele).text == "删除(2)" }
        tap(cart.findViewById(R.id.a_cart_tvDele))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
        waitUntil { cart.findViewById<View>(R.id.a_cart_rltNoContent).visibility == View.VISIBLE }
        assertTrue(server.state().cart.none { it.uid == 1 })

        // "去逛逛" goes back to the home screen's shop tab
        open<MainActivity>()
        tap(cart.findViewById(R.id.a_cart_btnInvite))
        // The check is only that the cart screen closes itself.
        assertTrue(cart.isFinishing)
    }

    @Test
    fun confirmOrderTotalsTheGroupsAndCreatesOneOrderEachForTheDefaultAddress() {
        loginAs()
        val before = server.state().orders.size
        val stock = server.state().goods.first { it.goods_sn == "G1002" }.goods_spec.first { it.spec_ids == "21-23" }.stock
        val data = """[{"goods_sn":"G1001","num":"1","spec_id":"11"},{"goods_sn":"G1002","num":"2","spec_id":"21-23"}]"""
        val confirm = open<ConfirmOrderActivity>(Intent().putExtra("data", data))
        waitUntil { confirm.findViewById<TextView>(R.id.a_confirm_tvTotalMoney).text.isNotEmpty() }
        assertEquals("147.50", confirm.findViewById<TextView>(R.id.a_confirm_tvTotalMoney).text.toString())
        assertEquals("共3件", confirm.findViewById<TextView>(R.id.a_cofirm_tvTotalNum).text.toString())
        assertEquals("张三\t13800000001", confirm.findViewById<TextView>(R.id.a_confirm_tvName).text.toString())
        val cards = confirm.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { cards.childCount == 2 }
        assertEquals(listOf("￥59.90", "￥87.60"), rows(cards).map { it.findViewById<TextView>(R.id.item_order_cg_list_tvTotalPrice).text.toString() })
        // a remark typed before the default address is picked again, which reloads the groups
        rows(cards)[0].findViewById<EditText>(R.id.item_order_cg_list_tvRemark).setText("请用顺丰")
        val groups = (cards.adapter as BaseQuickAdapter<*, *>).data.toList()
        // runBlocking awaits the address request; posting the default address again to
        // eventViewModel makes the screen rebuild its groups.
        eventViewModel.adressInfo.value = runBlocking { UserHttpRequset.USER_ADRESS().await() }.first { it.is_default == 1 }
        // The !== check proves the list was replaced by new objects, and the holder check that the
        // second card is laid out before typing into it.
        waitUntil { (cards.adapter as BaseQuickAdapter<*, *>).data.first() !== groups.first() && cards.findViewHolderForAdapterPosition(1) != null }
        rows(cards)[1].findViewById<EditText>(R.id.item_order_cg_list_tvRemark).setText("请用顺丰")
        val remarks = rows(cards).map { it.findViewById<EditText>(R.id.item_order_cg_list_tvRemark).text.toString() }

        tap(confirm.findViewById(R.id.a_confirm_tvSumbit))
        waitUntil { confirm.isFinishing }
        val orders = server.state().orders.drop(before)
        // each order carries the remark its field shows
        assertEquals(remarks, orders.map { it.order_remark })
        assertEquals(listOf("59.90" to "", "87.60" to "请用顺丰"), orders.map { it.payment to it.order_remark })
        assertTrue(orders.all { it.status == 0 && it.uid == 1 && it.withOrderShipping["sp_name"].asString == "张三" })
        assertEquals(stock - 2, server.state().goods.first { it.goods_sn == "G1002" }.goods_spec.first { it.spec_ids == "21-23" }.stock)
        assertEquals(PayTypeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun confirmOrderWithoutAnAddressAsksForOneAndUsesThePickedOne() {
        loginAs("13800000002", "abc654321")
        server.state().addresses.removeIf { it.uid == 2 }
        val before = server.state().orders.size
        val confirm = open<ConfirmOrderActivity>(Intent().putExtra("data", """[{"goods_sn":"G2001","num":"2","spec_id":"31"}]"""))
        waitUntil { confirm.findViewById<TextView>(R.id.a_confirm_tvTotalMoney).text.isNotEmpty() }
        tap(confirm.findViewById(R.id.a_confirm_tvSumbit))
        assertEquals("请先选择地址！", ShadowToast.getTextOfLatestToast())
        assertEquals(before, server.state().orders.size)

        server.state().addresses.add(ShopApi.Address().apply { id = 20; uid = 2; name = "李四"; mobile = "13800000002"; mergename = "上海市 浦东新区 世纪大道1号" })
        // A picked address whose values match the server row just added.
        eventViewModel.adressInfo.value = AdressInfo(0, 0, "", 20, 0, "上海市 浦东新区 世纪大道1号", "13800000002", "李四", 0, "", 2, "")
        // Checked right away, with no wait, so the screen shows the pick when the value is set.
        assertEquals("上海市 浦东新区 世纪大道1号", confirm.findViewById<TextView>(R.id.a_confirm_tvAdr).text.toString())
        tap(confirm.findViewById(R.id.a_confirm_tvSumbit))
        waitUntil { server.state().orders.size == before + 1 }
        assertEquals("李四", server.state().orders.last().withOrderShipping["sp_name"].asString)
    }
}
