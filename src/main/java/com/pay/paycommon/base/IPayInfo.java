package com.pay.paycommon.base;

/**
 * des：支付信息接口
 */
public interface IPayInfo {

}
