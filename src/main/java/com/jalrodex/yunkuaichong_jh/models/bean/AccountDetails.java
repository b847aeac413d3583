/*
 * Holds one record of account data as twenty-four String fields, each read and written through its
 * own getter and setter. toString joins every field into one bracketed line. Nothing here parses,
 * checks or links the fields: amounts, statuses and times stay as text, so a caller that compares
 * or adds them must parse them itself. The class is Serializable with a fixed version id, so
 * instances can be written to and read back from Java object streams.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.io.Serializable;

public class AccountDetails implements Serializable {

   
    /**
     * While this id stays unchanged, data serialized before a field was added can still be read
     * back, with the new field left null. Changing the id makes previously serialized objects fail
     * to load as this class.
     */
    private static final long serialVersionUID = 3554003666380364583L;
    
    /**
     * Identifier fields are plain strings with no format check, and they stay null until a setter
     * or deserialization fills them.
     */
    private String id;
    private String uid;
    /**
     * flow_id, third_flow_id and charge_flow_id are separate values, and nothing here relates one
     * to another.
     */
    private String flow_id;
    private String third_flow_id;

    private String label;

    private String order_id;

    /**
     * ordorNum is independent of order_id: neither setter copies into the other, so a caller that
     * reads both must set both.
     */
    private String ordorNum; 

    private String time;

    /**
     * The change and amount pairs for avaliable and advance are independent strings. No code here
     * derives an amount from an earlier amount plus its change, so whoever fills the object keeps
     * them consistent.
     */
    private String avaliable_change;

    private String avaliable_amount;

    private String advance_change;

    private String advance_amount;

    private String charge_amount;

    /**
     * Status and channel values are stored verbatim, and no mapping of them to other values
     * happens in this class.
     */
    private String charge_status;
    
    private String charge_channel;
    
    private String bank_name;

    private String card_style;

    private String card_number;

    private String withdraw_amount;

    private String withdraw_status;

    private String withdraw_channel;

    private String operate_by;
    
    private String remarks;

    private String charge_flow_id;
    
    public String getId() {
        return id;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no trimming, null
     * check or validation.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Under JavaBean introspection, underscore accessor names such as getFlow_id give property
     * names such as flow_id. Renaming an accessor changes the property name that any
     * reflection-based binding sees.
     */
    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getThird_flow_id() {
        return third_flow_id;
    }

    public void setThird_flow_id(String third_flow_id) {
        this.third_flow_id = third_flow_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrdorNum() {
        return ordorNum;
    }

    public void setOrdorNum(String ordorNum) {
        this.ordorNum = ordorNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvaliable_change() {
        return avaliable_change;
    }

    public void setAvaliable_change(String avaliable_change) {
        this.avaliable_change = avaliable_change;
    }

    public String getAvaliable_amount() {
        return avaliable_amount;
    }

    public void setAvaliable_amount(String avaliable_amount) {
        this.avaliable_amount = avaliable_amount;
    }

    public String getAdvance_change() {
        return advance_change;
    }

    public void setAdvance_change(String advance_change) {
        this.advance_change = advance_change;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public String getCharge_channel() {
        return charge_channel;
    }

    public void setCharge_channel(String charge_channel) {
        this.charge_channel = charge_channel;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_style() {
        return card_style;
    }

    public void setCard_style(String card_style) {
        this.card_style = card_style;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getWithdraw_channel() {
        return withdraw_channel;
    }

    public void setWithdraw_channel(String withdraw_channel) {
        this.withdraw_channel = withdraw_channel;
    }

    public String getOperate_by() {
        return operate_by;
    }

    public void setOperate_by(String operate_by) {
        this.operate_by = operate_by;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCharge_flow_id() {
        return charge_flow_id;
    }

    public void setCharge_flow_id(String charge_flow_id) {
        this.charge_flow_id = charge_flow_id;
    }

    /**
     * The string is built by concatenation, so null fields appear as the text null and no field is
     * skipped. The order of the fields follows their declarations.
     */
    @Override
    public String toString() {
        return "AccountDetails [id=" + id + ", uid=" + uid + ", flow_id="
                + flow_id + ", third_flow_id=" + third_flow_id + ", label="
                + label + ", order_id=" + order_id + ", ordorNum=" + ordorNum
                + ", time=" + time + ", avaliable_change=" + avaliable_change
                + ", avaliable_amount=" + avaliable_amount
                + ", advance_change=" + advance_change + ", advance_amount="
                + advance_amount + ", charge_amount=" + charge_amount
                + ", charge_status=" + charge_status + ", charge_channel="
                + charge_channel + ", bank_name=" + bank_name
                + ", card_style=" + card_style + ", card_number=" + card_number
                + ", withdraw_amount=" + withdraw_amount
                + ", withdraw_status=" + withdraw_status
                + ", withdraw_channel=" + withdraw_channel + ", operate_by="
                + operate_by + ", remarks=" + remarks + ", charge_flow_id="
                + charge_flow_id + "]";
    }

}
