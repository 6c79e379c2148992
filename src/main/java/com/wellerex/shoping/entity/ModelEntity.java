/*
 * Holds a product's attribute groups together with the price, cover and stock of the current
 * choice. Each DatalistBean is one attribute group whose values are ListBean rows. Each value
 * carries its own stock plus a local isSelect flag that can be changed through setSelect.
 */
package com.wellerex.shoping.entity;

import java.util.List;

/** A product's attribute groups with price, cover and stock of the chosen combination. */
public class ModelEntity {
    /**
     * inventory, amount and cover describe the current combination as a whole. They are separate
     * from the per-value inventory held in ListBean.
     */
    private String inventory;
    private String amount;
    private String cover;
    private List<DatalistBean> datalist;

    public String getInventory() {
        return inventory;
    }

    public String getAmount() {
        return amount;
    }

    public String getCover() {
        return cover;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String attr_id;
        private String attr_name;
        private List<ListBean> list;

        public String getAttr_id() {
            return attr_id;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String attr;
            private String inventory;
            /**
             * isSelect starts false for every value, as booleans default to false. Nothing here
             * enforces one selected value per group, so code calling setSelect must clear the
             * other values of the group itself.
             */
            private boolean isSelect;

            public String getAttr() {
                return attr;
            }

            public String getInventory() {
                return inventory;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                this.isSelect = select;
            }
        }
    }
}
