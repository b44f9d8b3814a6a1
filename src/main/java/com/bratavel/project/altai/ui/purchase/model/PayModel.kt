/*
 * Holds the payment and profile screens' network calls, publishing each result through its own
 * UnPeekLiveData field for the UI to observe. Every call runs in an rxHttpRequest block whose
 * onRequest awaits a UserHttpRequset or GoodHttpRequset call, then assigns the value to the
 * matching field. The only shared mutable state is isShowDialog, which getUserInfo reads to choose
 * its loadingType and clears afterwards.
 */
package com.bratavel.project.altai.ui.purchase.model

import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.ui.bean.UserInfo
import com.bratavel.project.altai.ui.purchase.GoodHttpRequset
import com.bratavel.project.altai.ui.purchase.bean.JuheInfo
import com.bratavel.project.altai.ui.purchase.bean.OrderIdInfo
import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.bratavel.project.altai.ui.user.bean.ImgUrlBean
import com.bratavel.project.altai.ui.user.bean.Paysetting
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.base.BaseViewModel

/**
 * Declared open so other view models can extend it and inherit these fields and requests.
 */
open class PayModel : BaseViewModel() {
    val orderIdInfo = UnPeekLiveData<OrderIdInfo>()
    val juhePayAiPay = UnPeekLiveData<JuheInfo>()
    val joinState = UnPeekLiveData<String>()
    val updateState = UnPeekLiveData<String>()
    val sImgUrlBeanSuccess = UnPeekLiveData<ImgUrlBean>()
    /**
     * Built lazily, so the instance only exists once something first reads or writes
     * sImageSuccess.
     */
    val sImageSuccess by lazy { UnPeekLiveData<List<String>>() }
    val paysetting = UnPeekLiveData<Paysetting>()
    var userInfo = UnPeekLiveData<UserInfo>()
    var payOrder = UnPeekLiveData<String>()
    var isShowDialog = true
    fun getUserInfo() {
        rxHttpRequest {
            // Show the loading dialog only on the first request
            loadingType = if (isShowDialog) {
                1
            } else {
                3
            }
            onRequest {
                userInfo.value = UserHttpRequset.getUserInfo().await()
                // The flag is cleared only after the await has returned and userInfo has been set,
                // so a request that does not reach this line leaves the next call on loadingType
                // 1.
                isShowDialog = false
            }
        }
    }

    fun community_join(id: String, type: String, paypass: String) {
        rxHttpRequest {
            onRequest {
            }
        }
    }

    fun community_buyEnterCard(id: String, paypass: String) {
        rxHttpRequest {
            onRequest {
            }
        }
    }

    fun word_word(id: String, paypass: String) {
        rxHttpRequest {
            onRequest {
            }
        }
    }

    fun word_BuyVip(id: String, paypass: String) {
        rxHttpRequest {
            onRequest {
            }
        }
    }

    /**
     * Builds the request map from the arguments, adding keys only for certain cases. For example,
     * channel 4 with order_type "3" sends money, trade_type, order_type, channel "4", voucher_img,
     * and vip_type holding the order_sn argument.
     */
    fun getPaymentInfo(money: String, channel: Int, order_type: String, trade_type: String, voucher_img: String, order_sn: String) {
        rxHttpRequest {
            onRequest {
                orderIdInfo.value = UserHttpRequset.getPaymentInfo(HashMap<String, String>().apply {
                    put("money", money)
                    put("trade_type", trade_type)
                    this.put("order_type", order_type)
                    put("channel", channel.toString())
                    if (channel == 4) {
                        put("voucher_img", voucher_img)
                    }
                    if (order_type.equals("4")) {
                        // Only order_type "4" sends the order_sn key.
                        put("order_sn", order_sn.toString())
                    }
                    if (order_type.equals("3")) {
                        // For order_type "3" the order_sn argument is sent under the vip_type key
                        // instead.
                        put("vip_type", order_sn.toString())
                    }
                }).await()
            }
        }
    }

    fun getPaymentInfo(map: HashMap<String, String>) {
        rxHttpRequest {
            onRequest {
                // Channels "3" and "4" go to getPaymentInfo_ and publish a String on joinState.
                // Any other value, including a missing channel key (null), falls to getPaymentInfo
                // and publishes on orderIdInfo.
                when (map["channel"]) {
                    "3" -> {
                        joinState.value = UserHttpRequset.getPaymentInfo_(map).await()
                    }
                    "4" -> {
                        joinState.value = UserHttpRequset.getPaymentInfo_(map).await()
                    }
                    else -> {
                        orderIdInfo.value = UserHttpRequset.getPaymentInfo(map).await()
                    }
                }
            }
        }
    }

    fun paymentVoucher(imgPath: String, remarks: String, other_id: String) {
        rxHttpRequest {
            onRequest {
            }
        }
    }

    /**
     * The position argument defaults to "default". The uploaded URLs arrive as a list on
     * sImageSuccess.
     */
    fun updateFile(imgPath: List<LocalMedia>, position: String = "default") {
        rxHttpRequest {
            onRequest {
                sImageSuccess.value = UserHttpRequset.getFile(imgPath, position).await()
            }
        }
    }

    /**
     * This single-path overload publishes on sImgUrlBeanSuccess, so observers of the list overload
     * are not triggered by it.
     */
    fun updateFile(imgPath: String) {
        rxHttpRequest {
            onRequest {
                sImgUrlBeanSuccess.value = UserHttpRequset.getFile(imgPath).await()
            }
        }
    }

    fun getPayOrder(type: String, order_sn: String, money: String, pay_pass: String) {
        rxHttpRequest {
            onRequest {
                // The request arguments are passed straight through, and the String result is
                // published on payOrder.
                payOrder.value = GoodHttpRequset.getPayOrder(type, order_sn, money, pay_pass).await()
            }
        }
    }

    fun getPaySetting() {
        rxHttpRequest {
            onRequest {
                paysetting.value = UserHttpRequset.getPaySetting().await()
            }
        }
    }

}
