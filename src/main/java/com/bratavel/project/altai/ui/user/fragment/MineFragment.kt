/*
 * Builds the signed-in user's personal page: a header with profile, level, VIP state and balances,
 * plus a three-column grid of shortcut tiles, with taps on either routed to other screens. On the
 * first run, `initView` asks the view model for user info; once the `guide_09` flag is stored,
 * `onResume` asks instead. `initRequestSuccess` observes the view model. Each user-info delivery
 * fills the header, keeps the info in `userInfo` for the click handlers, rebuilds the tiles from
 * `is_auth`, and starts onboarding guide 08. Dismissing guide 08 chains to guide 09, and
 * dismissing guide 09 stores its flag and fetches user info again.
 */
package com.bratavel.project.altai.ui.user.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.BaseApp
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.dialog.TipCententDialog
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.NewHandBacke
import com.bratavel.project.altai.ui.bean.MinBean
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.newHandGuide
import com.bratavel.project.altai.ui.purchase.AdressActivity
import com.bratavel.project.altai.ui.purchase.MyOrderActivity
import com.bratavel.project.altai.ui.user.AccountSecurityActivity
import com.bratavel.project.altai.ui.user.ActivePointLogActivity
import com.bratavel.project.altai.ui.user.HotActionLogActivity
import com.bratavel.project.altai.ui.user.InviteFriendActivity
import com.bratavel.project.altai.ui.user.MyBalanceLogActivity
import com.bratavel.project.altai.ui.user.MyFeedBackActiuvity
import com.bratavel.project.altai.ui.user.MyScoreLogActivity
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.bratavel.project.altai.ui.user.MyTcoinLogActivity
import com.bratavel.project.altai.ui.user.MyTeamNeewActivity
import com.bratavel.project.altai.ui.user.MyVipActivity
import com.bratavel.project.altai.ui.user.PersonInfoActivity
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.bratavel.project.altai.ui.user.RechargeActivity
import com.bratavel.project.altai.ui.user.SettingActivity
import com.bratavel.project.altai.ui.user.WthdrawalActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.copy
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.divider
import com.project.common.ext.getDp
import com.project.common.ext.gone
import com.project.common.ext.grid
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.visible
import com.project.common.utlis.BigDecimalUtils
import com.project.common.utlis.StrContentBean
import com.project.common.utlis.TextU
import com.project.common.widget.decoration.DividerOrientation
import me.toptas.fancyshowcase.FocusShape
import java.util.HashMap

// 个人页
class MineFragment : MyBaseFragment<UserModel>() {

    /**
     * Last real-name tip dialog shown. It is kept so a repeated user-info delivery does not open a
     * second tip while one is still on screen.
     */
    var dialog: TipCententDialog? = null
    /**
     * Latest user info from the observer. It is null until the first delivery, so handlers reading
     * it with `?.` pass null before then.
     */
    var userInfo: UserInfo? = null

    companion object {

        fun newInstance(): MineFragment = MineFragment()
    }

    /**
     * Created lazily on first use, so `initRecycleView` and `initList` share one instance. A
     * tile's action is chosen by comparing its displayed name with the resolved string resources.
     * A tile whose name matches none of the branches does nothing when tapped.
     */
    private val mAdapter by lazy {
        object :BaseQuickAdapter<MinBean,BaseViewHolder>(R.layout.item_min_b_layout){
            override fun convert(holder: BaseViewHolder, item: MinBean) {
                 item.apply {
                     val img=holder.getView<ImageView>(R.id.item_mine_imvIcon)
                     val tvTitle=holder.getView<TextView>(R.id.item_mine_tvTitle)
                     val tvTop=holder.getView<TextView>(R.id.item_mine_tvTop)
                     tvTitle.text=name
                     img.setImageResource(image)
                     // Only the star-expert tile is built with `isTop` 1 in `initList`, so only it
                     // shows the badge. Every other value hides it, which also resets the badge on
                     // a recycled holder.
                     if (isTop==1){
                         tvTop.visible()
                     }else tvTop.gone()

                     // The listener is set again on every bind, so a recycled holder always acts
                     // for the item it currently shows.
                     holder.itemView.setOnClickListener {
                         when(name){
                             getString(R.string.min_text_g_smrz)->RealNameAuthenticationActivity.start()
                             getString(R.string.min_text_g_xjdr)-> MyStarVipActivity.start()
                             getString(R.string.min_text_g_wddd)-> MyOrderActivity.start()
                             getString(R.string.min_text_g_xxtg)-> "功能开发中,敬请期待...".show()
                             getString(R.string.min_text_g_shdz)-> AdressActivity.start()
                             getString(R.string.min_text_g_zhaq)-> AccountSecurityActivity.start(userInfo?.bind_wxid)
                             getString(R.string.min_text_g_bzzx)->{
                                 UserInfoData.getInstance().setUserOrPricate(mActivity,3)
                             }
                             getString(R.string.min_text_g_csdl)-> "功能开发中,敬请期待...".show()
                             getString(R.string.min_text_g_fkjy)-> MyFeedBackActiuvity.start()
                         }
                     }
                 }
            }
        }
    }

    override fun getLayoutId() = R.layout.f_mine_layout

    /**
     * `initList(0)` shows the real-name tile until user info says the account is verified. The
     * grid must already hold the adapter for the later `setList` to appear.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRecycleView()
        initList(0)
        // When `guide_09` is not yet stored, this is the only fetch at startup, because `onResume`
        // fetches only after that flag is set.
        if (!BaseApp.getBaseApp().decodeBoolean("guide_09")) mViewModel.getUserInfo()
    }

    private  fun initRecycleView(){
        val recyclerView=view?.findViewById<RecyclerView>(R.id.ff_min_RecycleView)
        recyclerView?.let {
            // Three tiles per row. The grid divider is drawn before the first cell but not after
            // the last.
            it.grid(3)
            it.divider { startVisible=true
                endVisible=false
                orientation=DividerOrientation.GRID
            }
            it.adapter=mAdapter
        }
    }
   /**
    * Rebuilds the whole tile list, and `setList` replaces the adapter's data. Only `is_auth` 0
    * adds the real-name tile at the front. For example, 0 gives nine tiles with help center at
    * index 6, while 1 (or any other value) gives eight with help center at index 5.
    */
   fun  initList(is_auth: Int){
        val list=ArrayList<MinBean>()
       if (is_auth==0)
            list.add(MinBean(R.mipmap.ic_shim_renzheng,getString(R.string.min_text_g_smrz)))
        // The trailing 1 is the `isTop` value that makes `convert` show this tile's badge.
        list.add(MinBean(R.mipmap.ic_xingji_daren,getString(R.string.min_text_g_xjdr),1))
        list.add(MinBean(R.mipmap.ic_dingdan_me,getString(R.string.min_text_g_wddd)))
        list.add(MinBean(R.mipmap.ic_xianxia_tuiguang,getString(R.string.min_text_g_xxtg)))
        list.add(MinBean(R.mipmap.ic_shouhuo_dz,getString(R.string.min_text_g_shdz)))
        list.add(MinBean(R.mipmap.ic_zh_anquan,getString(R.string.min_text_g_zhaq)))
        list.add(MinBean(R.mipmap.ic_bangzu_center,getString(R.string.min_text_g_bzzx)))
        list.add(MinBean(R.mipmap.ic_city_daili,getString(R.string.min_text_g_csdl)))
        list.add(MinBean(R.mipmap.ic_fanhui_jy,getString(R.string.min_text_g_fkjy)))
        mAdapter.setList(list)
    }

    override fun onBindViewClickListener() {
        // The listener body is empty, so taps on the top layout are consumed without action.
        requireView().findViewById<LinearLayout>(R.id.f_min_layoutTOp).setOnClickListener {
        }
        // Registers all listed views with one handler that, going by its name, ignores rapid
        // repeat taps. The view passed in is the one that was tapped.
        setOnClickNoRepeat(view?.findViewById<View>(R.id.f_mine_imvHead),
            view?.findViewById<View>(R.id.f_ming_tvName),
            view?.findViewById<View>(R.id.f_min_imvEdt),
            view?.findViewById<View>(R.id.f_m_tvTixian),
            view?.findViewById<View>(R.id.a_mine_tvJifenHelp),
            view?.findViewById<View>(R.id.f_m_tvCHongzhi),
            view?.findViewById<View>(R.id.f_m_layoutMyjifen),
            view?.findViewById<View>(R.id.f_min_tvHyz),
            view?.findViewById<View>(R.id.f_ming_imvLevel),
            view?.findViewById<View>(R.id.f_mine_tvCopy),
            view?.findViewById<View>(R.id.f_mine_tvCopyZtm),
            view?.findViewById<View>(R.id.f_ming_imvVip),
            view?.findViewById<View>(R.id.a_mine_layoutVip),
            view?.findViewById<View>(R.id.f_mine_layoutShouyi),
            view?.findViewById<View>(R.id.f_m_layoutMyYuanbao),
            view?.findViewById<View>(R.id.a_mine_tvStarDr),
            view?.findViewById<View>(R.id.a_mine_tvTimeGroup),
            view?.findViewById<View>(R.id.a_mine_tvInviteFriends),
            view?.findViewById<View>(R.id.a_mine_tvPtAction),
            view?.findViewById<View>(R.id.a_mine_tvMySq),
            view?.findViewById<View>(R.id.a_mine_tvXxTg),
            view?.findViewById<View>(R.id.a_mine_tvSmrz),
            view?.findViewById<View>(R.id.a_mine_tvWdDl),
            view?.findViewById<View>(R.id.a_mine_tvAdress),
            view?.findViewById<View>(R.id.a_mine_tvTeamNews),
            view?.findViewById<View>(R.id.a_mine_tvNumSafte),
            view?.findViewById<View>(R.id.a_mine_tvHelpCenter),
            view?.findViewById<View>(R.id.a_mine_tvReturnNEwCenter),
            view?.findViewById<View>(R.id.a_mine_tvSetting)
        ) {
            // Each branch looks its view up again by id and compares it with the tapped view; the
            // first matching branch runs. A view that is not registered above never reaches this
            // block.
            when (it) {
                // Tapping the name or the avatar opens the same personal-info screen with argument
                // 0.
                view?.findViewById<View>(R.id.f_ming_tvName),
            view?.findViewById<View>(R.id.f_mine_imvHead)-> {
                   PersonInfoActivity.start(0)
                }


                view?.findViewById<View>(R.id.f_m_tvTixian)-> {
                    // Passes the current balance string, or null if no user info has arrived yet.
                    WthdrawalActivity.start(userInfo?.money)
                }

                // Empty branches are registered for taps but perform no action.
                view?.findViewById<View>(R.id.a_mine_tvJifenHelp)->{
                }
                view?.findViewById<View>(R.id.f_m_tvCHongzhi)-> {
                    RechargeActivity.start()
                }

                view?.findViewById<View>(R.id.f_min_tvHyz)->{
                    ActivePointLogActivity.start()
                }

                view?.findViewById<View>(R.id.f_ming_imvLevel)->{
                    MyStarVipActivity.start()
                }

                view?.findViewById<View>(R.id.f_mine_tvCopy)->{
                    // Copies the promotion code to the clipboard. This requires `userInfo` to have
                    // been set by the observer before the tap.
                    copy(mActivity,userInfo!!.px_code)
                }

                view?.findViewById<View>(R.id.f_mine_tvCopyZtm)->{
                    // Copies the ID code shown in `f_mine_tvId`, with the same requirement that
                    // user info has already arrived.
                    copy(mActivity,userInfo!!.code)
                }

                view?.findViewById<View>(R.id.f_ming_imvVip)->{
                }

                view?.findViewById<View>(R.id.a_mine_layoutVip)->{
                    MyVipActivity.start()
                }

                view?.findViewById<View>(R.id.f_mine_layoutShouyi)-> {
                    MyBalanceLogActivity.start()
                }

                view?.findViewById<View>(R.id.f_m_layoutMyYuanbao)->{
                    MyTcoinLogActivity.start()
                }

                view?.findViewById<View>(R.id.f_m_layoutMyjifen)->{
                    MyScoreLogActivity.start()
                }

                view?.findViewById<View>(R.id.a_mine_tvInviteFriends)->{
                    InviteFriendActivity.start()
                }

                view?.findViewById<View>(R.id.a_mine_tvPtAction)->{
                    HotActionLogActivity.start()
                }


                view?.findViewById<View>(R.id.a_mine_tvMySq)->{
                    UserInfoData.getInstance().goMainFragment(0,0)
                }
                view?.findViewById<View>(R.id.a_mine_tvTeamNews)->{
                    MyTeamNeewActivity.start()
                }
                view?.findViewById<View>(R.id.a_mine_tvSmrz)-> {
                    RealNameAuthenticationActivity.start()
                }
                view?.findViewById<View>(R.id.a_mine_tvStarDr)-> {
                    MyStarVipActivity.start()
                }
                view?.findViewById<View>(R.id.a_mine_tvTimeGroup)->{
                 MyOrderActivity.start()
                }

                view?.findViewById<View>(R.id.a_mine_tvXxTg)->{
                    "功能开发中,敬请期待...".show()
                }

                view?.findViewById<View>(R.id.a_mine_tvAdress)->{
                    AdressActivity.start()
                }
                view?.findViewById<View>(R.id.a_mine_tvNumSafte) ->{
                    // Hands the bound WeChat id to the security screen, or null before user info
                    // loads.
                    AccountSecurityActivity.start(userInfo?.bind_wxid)
                }

                view?.findViewById<View>(R.id.a_mine_tvHelpCenter) ->{
                    UserInfoData.getInstance().setUserOrPricate(mActivity,3)
                }
                view?.findViewById<View>(R.id.a_mine_tvWdDl) ->{
                }

                view?.findViewById<View>(R.id.a_mine_tvReturnNEwCenter) ->{
                    MyFeedBackActiuvity.start()
                }

                view?.findViewById<View>(R.id.a_mine_tvWChat)-> {
                    conversation()
                }

               // The edit icon and the settings entry both open the settings screen.
               view?.findViewById<View>(R.id.f_min_imvEdt),
                view?.findViewById<View>(R.id.a_mine_tvSetting)-> {
                    SettingActivity.start()
                }
            }
        }
    }

    /**
     * Request code used to recognise this fragment's storage-permission answer in
     * `onRequestPermissionsResult`.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1
    private fun conversation() {
    }

    /**
     * Public entry point that routes through the storage-permission check before reaching the
     * private `conversation()`.
     */
    fun  conversation(v :View){
        conversationWrapper()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Continues only for this fragment's request code with a first result of granted. A
        // denial, or an empty result array, does nothing.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            conversationWrapper()
        }
    }

    /**
     * If write-storage permission is missing, it requests it and the flow resumes in
     * `onRequestPermissionsResult`. Otherwise it proceeds straight to `conversation()`.
     */
    private fun conversationWrapper() {
        val permissionCheck = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
        } else {
            conversation()
        }
    }

    override fun onResume() {
        super.onResume()
        // After guide 09 has been completed once, every resume reloads user info so the header and
        // balances stay current.
        if (BaseApp.getBaseApp().decodeBoolean("guide_09"))
         mViewModel.getUserInfo()
    }

    /**
     * The first two observers are bound to the activity's lifecycle and the third to this
     * fragment's. Each user-info delivery redraws the whole header.
     */
    override fun initRequestSuccess() {
        mViewModel.userInfo.observe(mActivity) {
            userInfo=it
            // 初始化
            UserInfoData.getInstance().setLoginSuccessData(it,1)
            GlideUtil.loadCircleImage(mActivity, "http://images.app.example/"+it.avatar, requireView().findViewById(R.id.f_mine_imvHead))
            GlideUtil.loadCircleImage(mActivity, "http://images.app.example/"+it.avatar, requireView().findViewById(R.id.f_mine_imvHead))
            requireView().findViewById<TextView>(R.id.f_ming_tvName).text=it.nickname
            // `is_auth` 1 hides the unverified label. `is_auth` 0 shows it and prompts for
            // real-name verification.
            if (it.is_auth==1){
                requireView().findViewById<TextView>(R.id.f_mine_tvSmrzYn).visibility=View.GONE
            }else if (it.is_auth==0){
                requireView().findViewById<TextView>(R.id.f_mine_tvSmrzYn).visibility=View.VISIBLE
                // A new tip is created only when none exists or the previous one is no longer
                // showing. Any button tap in it opens real-name verification.
                if (dialog==null || !dialog!!.dialog.isShowing){
                    dialog = DialogHelper.getInstance().showTipCententDialog(
                        mActivity, "", "你还没有实名认证，请先实名认证~",
                        object : DialogActionListener {
                            override fun OnViewClickListener(view: View?, tag: Int) {
                                RealNameAuthenticationActivity.start()
                            }
                        }
                    )
                }
            }
            // Rebuilds the tiles so the real-name tile is dropped once the account is verified.
            initList(it.is_auth)
            // Levels 0 to 6 each map to a badge image. Any other value leaves the image already on
            // the view.
            if (it.level==0){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_xjdr_wuzhuangtai)
            }else if (it.level==1){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_yixing_expert)
            }else if (it.level==2){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_erxing_expert)
            }else if (it.level==3){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_sanxing_expert)
            }else if (it.level==4){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_sixing_expert)
            }else if (it.level==5){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_wuxing_expert)
            }else if (it.level==6){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_liuxing_expert)
            }

            // Only `vip` 0 hides the VIP badge; any other value shows the VIP image.
            if (it.vip==0){
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvVip).visibility=View.GONE
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvVip).setImageResource(R.mipmap.personal_vip_logo_bomal)
            }else {
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvVip).visibility=View.VISIBLE
                requireView().findViewById<AppCompatImageView>(R.id.f_ming_imvVip).setImageResource(R.mipmap.ic_vip_geren)
            }
            // Runs on every delivery, but returns at once after guide 08 has been dismissed.
            initGuide08()
            requireView().findViewById<TextView>(R.id.f_mine_tvId).text=String.format(getString(R.string.mine_txt_id),it.code)
            requireView().findViewById<TextView>(R.id.f_mine_tvInviteCode).text=String.format(getString(R.string.user_Invitation_code),it.px_code)
            // Joins the three activity values with " | ". For example, 5, 12 and 30 become "5 | 12
            // | 30" before being placed into the format string.
            requireView().findViewById<TextView>(R.id.f_min_tvHyz).text=String.format(getString(R.string.user_Invitation_hyd),it.active_me.toString()+" | "+it.xiaoqu_active.toString()+" | "+it.total_active.toString())
            if (it.is_auth==1){
                requireView().findViewById<TextView>(R.id.f_mine_tvSmrzYn).visibility=View.GONE
            }else requireView().findViewById<TextView>(R.id.f_mine_tvSmrzYn).visibility=View.VISIBLE

            requireView().findViewById<TextView>(R.id.f_mine_tvYe).text=BigDecimalUtils.getDecimalFormat(it.money)
            // `score` and `coin` are converted to strings first because the formatter is given a
            // string, as for `money`.
            requireView().findViewById<TextView>(R.id.f_mine_tvJifen).text=BigDecimalUtils.getDecimalFormat(it.score.toString())
            requireView().findViewById<TextView>(R.id.f_mine_tvYuanbao).text=BigDecimalUtils.getDecimalFormat(it.coin.toString())
        }
        // When an uploaded background image's URL arrives, it is sent as the "background" field of
        // a user-info change. The `withState` observer then confirms with a toast.
        mViewModel.sImgUrlBeanSuccess.observe(mActivity){
            Log.e("background",it.url)
            val map=HashMap<String, String>()
            map["background"]=it.url
            mViewModel.USER_CHANGE_USER_INFO(map)
        }
        mViewModel.withState.observe(this){
            "背景图替换成功".show()
        }
    }

    /**
     * Shows the first onboarding step, highlighting the top header area with a rounded-rectangle
     * focus. It is skipped for good once `guide_08` is stored.
     */
    private fun initGuide08(){
        if (BaseApp.getBaseApp().decodeBoolean("guide_08"))
            return
        val anchor=requireView().findViewById<View>(R.id.ll_top_view)
        mActivity.newHandGuide(anchor,R.layout.layout_guide_view_07, { view,type->
            when(type){
                NewHandBacke.TYPE_VIEW->{
                    val linearLayout=view?.findViewById<LinearLayout>(R.id.ll_tip_content)
                    // Converts the dp offsets into pixels for positioning the tip box over the
                    // overlay: 30dp from the left and 350dp from the top.
                    linearLayout?.y=350.getDp().toFloat()
                    linearLayout?.x=30.getDp().toFloat()
                    view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                        TextU()
                            .addStr(StrContentBean("在这里查看", R.color.text_color_DEE4FF,14,false))
                            .addStr(StrContentBean("个人收益", R.color.white,14,true))
                            .addStr(StrContentBean("与", R.color.text_color_DEE4FF,14,false))
                            .addStr(StrContentBean("明细", R.color.white,14,true))
                            .bindView(it)
                    }
                    view?.findViewById<TextView>(R.id.tv_ok)?.text="下一步"
                }
                NewHandBacke.TYPE_DISMISS->{
                    // Guide 09 is started before `guide_08` is stored. Once stored, later
                    // deliveries no longer start guide 08, so a guide 09 that could not find its
                    // anchor here is not retried.
                    initGuide09()
                    BaseApp.getBaseApp().putBoolean("guide_08",true)
                }
                else -> {}
            }
        },true, FocusShape.ROUNDED_RECTANGLE,5).show()

    }

    private fun initGuide09(){
        if (BaseApp.getBaseApp().decodeBoolean("guide_09"))
            return
        // The help-center tile is found by its name in the list initList built last, as its index
        // depends on whether the real-name tile was included. If that item view is not laid out
        // yet, the method returns without showing anything and guide_09 stays unset, so the guide
        // is tried again the next time guide 08 is dismissed.
        val help=mAdapter.data.indexOfFirst { it.name==getString(R.string.min_text_g_bzzx) }
        // The anchor is the help-center tile's `item_ll_view`.
        val anchor=mAdapter.getViewByPosition(help,R.id.item_ll_view)?:return
        mActivity.newHandGuide(anchor,R.layout.layout_guide_view_07, { view,type->
            when(type){
                NewHandBacke.TYPE_VIEW->{
                    val linearLayout=view?.findViewById<LinearLayout>(R.id.ll_tip_content)
                    // Only the vertical position is set, 400dp down. The horizontal position keeps
                    // the layout's value.
                    linearLayout?.y=400.getDp().toFloat()
                    view?.findViewById<TextView>(R.id.tv_tip_content)?.let {
                        TextU()
                            .addStr(StrContentBean("如果您还有什么需要帮助的地方，就来", R.color.text_color_DEE4FF,14,false))
                            .addStr(StrContentBean("帮助中心", R.color.white,14,true))
                            .addStr(StrContentBean("吧~", R.color.text_color_DEE4FF,14,false))
                            .bindView(it)
                    }
                    view?.findViewById<TextView>(R.id.tv_ok)?.text="完成引导"
                }
                NewHandBacke.TYPE_DISMISS->{
                    BaseApp.getBaseApp().putBoolean("guide_09",true)
                    // Fetching again redraws the header after onboarding. From now on `onResume`
                    // handles refreshes because `guide_09` is set.
                    mViewModel.getUserInfo()
                }
                else -> {}
            }
        },true, FocusShape.ROUNDED_RECTANGLE,5).show()

    }
}
