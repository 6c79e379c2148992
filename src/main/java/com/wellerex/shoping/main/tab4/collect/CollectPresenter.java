/*
 * Empty presenter that relies on the contract's no-op onStart.
 */
package com.wellerex.shoping.main.tab4.collect;

public class CollectPresenter extends CollectContract.Presenter {
}
