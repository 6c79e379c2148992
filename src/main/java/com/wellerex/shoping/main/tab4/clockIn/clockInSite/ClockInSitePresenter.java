/*
 * Empty presenter that relies on the contract's no-op onStart.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockInSite;

public class ClockInSitePresenter extends ClockInSiteContract.Presenter {
}
