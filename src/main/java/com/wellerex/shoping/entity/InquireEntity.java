/*
 * Read-only bill lookup for one phone number. It has header values such as balance, month and
 * amount, plus bill_list rows that each pair a fee name with a fee. All values are Strings, so
 * totals and balances need parsing before any arithmetic.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A phone number's bill of one month. */
public class InquireEntity {
    private String phone;
    private String iccid;
    private String place;
    private String status;
    /**
     * balance and amount are separate fields. Nothing here checks amount against the sum of the
     * bill_list fees.
     */
    private String balance;
    private String month;
    private String amount;
    private String info;
    private String brand_name; // queryPhoneSumary: operator, its website and service line
    private String website;
    private String service;
    private List<BillListBean> bill_list;

    public String getPhone() {
        return phone;
    }

    public String getIccid() {
        return iccid;
    }

    public String getPlace() {
        return place;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public String getInfo() {
        return info;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getWebsite() {
        return website;
    }

    public String getService() {
        return service;
    }

    public List<BillListBean> getBill_list() {
        return bill_list;
    }

    /**
     * One fee line of the bill, with feeName and fee both kept as text.
     */
    public static class BillListBean {
        private String feeName;
        private String fee;

        public String getFeeName() {
            return feeName;
        }

        public String getFee() {
            return fee;
        }
    }
}
