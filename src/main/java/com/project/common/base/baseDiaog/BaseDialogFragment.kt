/*
 * Shows a dialog whose layout comes from a subclass and whose window is sized, placed and animated
 * from private settings. Chained setters store those settings and return the same instance, and
 * show adds the fragment under a time-based tag. onAttach keeps the host, onCreate applies the
 * no-title style and reads the layout id, onCreateView inflates it and passes a view holder to
 * convertView, and onStart writes the stored settings onto the window, so settings should be made
 * before show.
 */
package com.project.common.base.baseDiaog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.FloatRange
import androidx.annotation.Nullable
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.project.common.R

 abstract class BaseDialogFragment : DialogFragment(), DialogAnimStyle {

    lateinit var mContext: Context
    protected var mLayoutResId = 0
    lateinit var mActivity: AppCompatActivity
    lateinit var mRootView: View
    private var mWidth  = 0//dialog的宽，单位：dp
    private var mHeight  = 0//dialog的高，单位：dp
    private var mMargin  = 0//左右margin值，单位dp
    private var mAnimStyle = 0 //dialog跳入动画

    private var mShowBottomEnable  = false //是否底部显示
    private var mDimAmount =0.5f //默认模糊值
    private var mOutCancel = true //点击外部取消弹窗


    @org.jetbrains.annotations.NotNull
    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
        // The host must be an AppCompatActivity; any other Context makes this cast throw a
        // ClassCastException.
        mActivity = context as AppCompatActivity
    }

    /*onCreate()方法中，设置fragment的样式，至少是无标题，Material主题的DialogFragment*/
    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //设置无标题
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.DialogFullScreen
        )


        // Read here, before onCreateView inflates it, so a subclass must be able to supply its
        // layout id by the time onCreate runs.
        mLayoutResId = setUpLayoutId()

    }

    abstract fun setUpLayoutId(): Int

    override fun onCreateView( inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        mRootView = inflater.inflate(mLayoutResId, container, false)
        // Subclasses bind text, listeners and so on through the holder before the root view is
        // handed back to the framework.
        convertView(BaseDialogViewHolder(mRootView), this)

        return mRootView
    }
    abstract fun convertView(holder: BaseDialogViewHolder, dialogFragment: BaseDialogFragment)

      override fun onStart() {
        super.onStart()

          // Runs after super.onStart, so the window attributes are written each time the dialog
          // starts, using whatever the setters have stored by then.
          initParams()
    }

    private fun initParams() {

          //设置背景模糊效果
        val params = dialog?.window?.attributes
        // Defaults to 0.5; the value is passed through unchecked, so callers keep it within 0 to
        // 1.
        params?.dimAmount = mDimAmount

          //设置底部显示
          if (mShowBottomEnable) {
              // When false, gravity is left as the window already has it.
              params?.gravity = Gravity.BOTTOM
          }
          //设置宽高
          if (mWidth == 0) {
              // A width of 0 means fill the screen minus a dp margin on each side; a 1080 px
              // screen at density 3 with a 16 dp margin gives 1080 - 2 * 48 = 984 px.
              params?.width = getScreenWidth(mContext) - 2 * dp2px(mContext, mMargin.toFloat())
          } else {
              params?.width = dp2px(mContext, mWidth.toFloat())
          }

          if (mHeight == 0) {
              params?.height = WindowManager.LayoutParams.WRAP_CONTENT
          } else {
              params?.height = dp2px(mContext, mHeight.toFloat())
          }

          //设置动画style
          if (mAnimStyle != 0) {
              // A value of 0 means no animation was chosen, so the window keeps the animation from
              // its theme.
              dialog?.window?.setWindowAnimations(mAnimStyle)

          }
          // Writing the edited attributes back makes the window apply the dim, gravity and size
          // changes.
          dialog?.window?.attributes = params
          //设置点击外部是否可取消弹窗
          isCancelable = mOutCancel
    }

    fun setDimAmout(@FloatRange(from = 0.0, to = 1.00) dimAmount: Float): BaseDialogFragment {

        this.mDimAmount = dimAmount
        return this
    }


    //设置底部显示
    fun setShowBottom(showBottom: Boolean): BaseDialogFragment {
        mShowBottomEnable = showBottom
        return this
    }

    /**
     * 默认宽，默认高 wrap_content
     *
     * @param width
     * @param height
     */
    fun setSize(width: Int, height: Int): BaseDialogFragment {
        mWidth = width
        mHeight = height
        return this
    }

    fun setMargin(margin: Int): BaseDialogFragment {
        mMargin = margin
        return this
    }

    fun setAnimStyle(@StyleRes animStyle: Int): BaseDialogFragment {
        mAnimStyle = animStyle
        return this
    }

    /**
     * 默认动画
     *
     * @return
     */
    fun setTopAnimStylent(): BaseDialogFragment {
        mAnimStyle = TOP
        return this
    }

    /**
     * 默认动画
     *
     * @return
     */
    fun setCenterAnimStylent(): BaseDialogFragment {
        mAnimStyle = CENTER
        return this
    }

    /**
     * 默认动画
     *
     * @return
     */
    fun setBottomAnimStylent(): BaseDialogFragment {
        mAnimStyle = BOTTOM
        return this
    }

    /**
     * @param outCancel true点击Dialog外部消失
     */
    fun setOutCancel(outCancel: Boolean): BaseDialogFragment {
        mOutCancel = outCancel
        return this
    }

    /**
     *
     * @param manager
     * @return
     */
    @org.jetbrains.annotations.NotNull
    fun show(@org.jetbrains.annotations.NotNull manager: FragmentManager): BaseDialogFragment {
        // The current time in milliseconds becomes the tag, so separate calls normally get
        // different tags.
        super.show(manager, System.currentTimeMillis().toString())
        return this
    }

    companion object {
        /**获取设置的屏幕的宽度*/
        fun getScreenWidth(context: Context): Int {
            val resources: Resources = context.getResources()
            val dm: DisplayMetrics = resources.displayMetrics
            return dm.widthPixels
        }

        /**@param context
        @param dipValue（dp值）
        @return 返回px值*/
        fun dp2px(context: Context, dipValue: Float): Int {
            val scale: Float = context.getResources().displayMetrics.density
            // Adding 0.5 before truncation rounds to the nearest pixel; 10 dp at density 2.75
            // gives 27.5 + 0.5 = 28.
            return (dipValue * scale + 0.5f).toInt()
        }
    }

}
