/*
 * Empty model for the clock-in site screen; it adds no members.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockInSite;

public class ClockInSiteModel implements ClockInSiteContract.Model {
}
