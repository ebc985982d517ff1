/*
 * Holds the detail attached to a record. It keeps a typed ItemBean with department, order type,
 * resource, schedule and period strings, plus CardInfo and RegType as untyped Object values.
 * Accessors only assign and return references, without copying. Both classes implement
 * Serializable, so Java serialization of a record reaches the Item and both Object fields.
 */
package com.ralbedor.healthserviceresident.vo.appointment_ar;

public class ResInfoDetailBean implements java.io.Serializable {

    private ItemBean Item;
    /**
     * Declared as Object, so any value can be stored. For Java serialization of the detail to
     * succeed, whatever is put here and in RegType must itself be serializable or null.
     */
    private Object CardInfo;
    private Object RegType;

    public ItemBean getItem() {
        return Item;
    }

    public void setItem(ItemBean Item) {
        this.Item = Item;
    }

    public Object getCardInfo() {
        return CardInfo;
    }

    public void setCardInfo(Object CardInfo) {
        this.CardInfo = CardInfo;
    }

    public Object getRegType() {
        return RegType;
    }

    public void setRegType(Object RegType) {
        this.RegType = RegType;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing
     * ResInfoDetailBean instance.
     */
    public static class ItemBean implements java.io.Serializable {

        private String DeptCode;
        private String DeptName;
        private String OrderType;
        private String ResourceCode;
        private String ScheduleId;
        private String ScheduleDate;
        private String PeriodName;

        public String getDeptCode() {
            return DeptCode;
        }

        public void setDeptCode(String DeptCode) {
            this.DeptCode = DeptCode;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public String getOrderType() {
            return OrderType;
        }

        public void setOrderType(String OrderType) {
            this.OrderType = OrderType;
        }

        public String getResourceCode() {
            return ResourceCode;
        }

        public void setResourceCode(String ResourceCode) {
            this.ResourceCode = ResourceCode;
        }

        public String getScheduleId() {
            return ScheduleId;
        }

        public void setScheduleId(String ScheduleId) {
            this.ScheduleId = ScheduleId;
        }

        public String getScheduleDate() {
            return ScheduleDate;
        }

        public void setScheduleDate(String ScheduleDate) {
            this.ScheduleDate = ScheduleDate;
        }

        public String getPeriodName() {
            return PeriodName;
        }

        public void setPeriodName(String PeriodName) {
            this.PeriodName = PeriodName;
        }
    }
}
