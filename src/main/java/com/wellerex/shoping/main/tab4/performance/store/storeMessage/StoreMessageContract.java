package com.wellerex.shoping.main.tab4.performance.store.storeMessage;

/**
 * 功能：门店信息
 */
public interface StoreMessageContract {
}
