/*
 * Empty model for the collection screen, with no members.
 */
package com.wellerex.shoping.main.tab4.collect;

public class CollectModel implements CollectContract.Model {
}
