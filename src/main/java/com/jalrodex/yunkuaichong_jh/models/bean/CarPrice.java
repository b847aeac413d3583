/*
 * Holds one price setup. It has a few single String values, a start and end Date, a dayprice and a
 * pricetype. It also has ten numbered slots, one through ten, of four Strings each: stime, etime,
 * price and disprice. Every field has a plain getter and setter, and toString prints them all in
 * declaration order. No method reads one field to compute another, so nothing here checks that the
 * slots are filled in order, that their text parses as numbers or times, or that startDate comes
 * before enddate.
 */
package com.jalrodex.yunkuaichong_jh.models.bean;

import java.util.Date;

/*
*车辆 价格实体
*/
public class CarPrice{
	/**
	 * Every String field starts null and holds whatever text it was given. Numeric-looking values
	 * such as mileage or the fees are not parsed, so a caller doing arithmetic must convert them
	 * and handle null or malformed text.
	 */
	private String id;
	private String mileage;
	private String dispafee;
	private String lgaldesit;
	private String delayfee;
	private String damagePrice;
	/**
	 * startDate and enddate are the only Date fields. Because java.util.Date is mutable, the bean
	 * and its caller share the same object after a get or set.
	 */
	private Date startDate;
	private Date enddate;
	/**
	 * pricetype and dayprice are stored beside the slots, but no code here picks between them or
	 * uses pricetype to decide which fields apply.
	 */
	private String pricetype;
	private String dayprice;
	/**
	 * The slot groups are separate named fields, not an array. Adding an eleventh slot therefore
	 * means new fields, eight new accessors, and new entries in toString.
	 */
	private String stimeone,etimeone,priceone,dispriceone;
	/**
	 * Each later slot line repeats the stime, etime, price and disprice shape of slot one. No
	 * field refers to another slot, so slots can be set in any order or left null.
	 */
	private String stimetwo,etimetwo,pricetwo,dispricetwo;
	private String stimethree,etimethree,pricethree,dispricethree;
	private String stimefour,etimefour,pricefour,dispricefour;
	private String stimefive,etimefive,pricefive,dispricefive;
	private String stimesix,etimesix,pricesix,dispricesix;
	private String stimeseven,etimeseven,priceseven,dispriceseven;
	private String stimeeight,etimeeight,priceeight,dispriceeight;
	private String stimenine,etimenine,pricenine,dispricenine;
	private String stimeten,etimeten,priceten,dispriceten;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getDispafee() {
		return dispafee;
	}
	public void setDispafee(String dispafee) {
		this.dispafee = dispafee;
	}
	public String getLgaldesit() {
		return lgaldesit;
	}
	public void setLgaldesit(String lgaldesit) {
		this.lgaldesit = lgaldesit;
	}
	public String getDelayfee() {
		return delayfee;
	}
	public void setDelayfee(String delayfee) {
		this.delayfee = delayfee;
	}
	public String getDamagePrice() {
		return damagePrice;
	}
	public void setDamagePrice(String damagePrice) {
		this.damagePrice = damagePrice;
	}
	/**
	 * Returns the stored Date reference, so calling setTime on the result changes this bean's
	 * startDate too.
	 */
	public Date getStartDate() {
		return startDate;
	}
	/**
	 * Keeps the caller's Date object rather than a copy, so later changes to that object show up
	 * here.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	/**
	 * The getter name uses the lower-case form enddate, so the bean property is enddate, not
	 * endDate.
	 */
	public Date getEnddate() {
		return enddate;
	}
	public void setEnddate(Date enddate) {
		this.enddate = enddate;
	}
	public String getPricetype() {
		return pricetype;
	}
	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
	}
	
	
	/**
	 * This getter returns the text exactly as set, and null if it was never set.
	 */
	public String getDayprice() {
		return dayprice;
	}
	public void setDayprice(String dayprice) {
		this.dayprice = dayprice;
	}
	/**
	 * This is the start of slot one's four accessors. Slots two through ten follow the same
	 * four-method pattern.
	 */
	public String getStimeone() {
		return stimeone;
	}
	public void setStimeone(String stimeone) {
		this.stimeone = stimeone;
	}
	public String getEtimeone() {
		return etimeone;
	}
	public void setEtimeone(String etimeone) {
		this.etimeone = etimeone;
	}
	public String getPriceone() {
		return priceone;
	}
	public void setPriceone(String priceone) {
		this.priceone = priceone;
	}
	public String getDispriceone() {
		return dispriceone;
	}
	public void setDispriceone(String dispriceone) {
		this.dispriceone = dispriceone;
	}
	/**
	 * Slot two is independent of slot one. Setting only slot two leaves every slot-one field null.
	 */
	public String getStimetwo() {
		return stimetwo;
	}
	public void setStimetwo(String stimetwo) {
		this.stimetwo = stimetwo;
	}
	public String getEtimetwo() {
		return etimetwo;
	}
	public void setEtimetwo(String etimetwo) {
		this.etimetwo = etimetwo;
	}
	public String getPricetwo() {
		return pricetwo;
	}
	public void setPricetwo(String pricetwo) {
		this.pricetwo = pricetwo;
	}
	public String getDispricetwo() {
		return dispricetwo;
	}
	public void setDispricetwo(String dispricetwo) {
		this.dispricetwo = dispricetwo;
	}
	public String getStimethree() {
		return stimethree;
	}
	public void setStimethree(String stimethree) {
		this.stimethree = stimethree;
	}
	public String getEtimethree() {
		return etimethree;
	}
	public void setEtimethree(String etimethree) {
		this.etimethree = etimethree;
	}
	public String getPricethree() {
		return pricethree;
	}
	public void setPricethree(String pricethree) {
		this.pricethree = pricethree;
	}
	public String getDispricethree() {
		return dispricethree;
	}
	public void setDispricethree(String dispricethree) {
		this.dispricethree = dispricethree;
	}
	public String getStimefour() {
		return stimefour;
	}
	public void setStimefour(String stimefour) {
		this.stimefour = stimefour;
	}
	public String getEtimefour() {
		return etimefour;
	}
	public void setEtimefour(String etimefour) {
		this.etimefour = etimefour;
	}
	public String getPricefour() {
		return pricefour;
	}
	public void setPricefour(String pricefour) {
		this.pricefour = pricefour;
	}
	public String getDispricefour() {
		return dispricefour;
	}
	public void setDispricefour(String dispricefour) {
		this.dispricefour = dispricefour;
	}
	/**
	 * Slot five's accessors follow the same pattern. Nothing limits which slots are used for a
	 * given price setup.
	 */
	public String getStimefive() {
		return stimefive;
	}
	public void setStimefive(String stimefive) {
		this.stimefive = stimefive;
	}
	public String getEtimefive() {
		return etimefive;
	}
	public void setEtimefive(String etimefive) {
		this.etimefive = etimefive;
	}
	public String getPricefive() {
		return pricefive;
	}
	public void setPricefive(String pricefive) {
		this.pricefive = pricefive;
	}
	public String getDispricefive() {
		return dispricefive;
	}
	public void setDispricefive(String dispricefive) {
		this.dispricefive = dispricefive;
	}
	public String getStimesix() {
		return stimesix;
	}
	public void setStimesix(String stimesix) {
		this.stimesix = stimesix;
	}
	public String getEtimesix() {
		return etimesix;
	}
	public void setEtimesix(String etimesix) {
		this.etimesix = etimesix;
	}
	public String getPricesix() {
		return pricesix;
	}
	public void setPricesix(String pricesix) {
		this.pricesix = pricesix;
	}
	public String getDispricesix() {
		return dispricesix;
	}
	public void setDispricesix(String dispricesix) {
		this.dispricesix = dispricesix;
	}
	public String getStimeseven() {
		return stimeseven;
	}
	public void setStimeseven(String stimeseven) {
		this.stimeseven = stimeseven;
	}
	public String getEtimeseven() {
		return etimeseven;
	}
	public void setEtimeseven(String etimeseven) {
		this.etimeseven = etimeseven;
	}
	public String getPriceseven() {
		return priceseven;
	}
	public void setPriceseven(String priceseven) {
		this.priceseven = priceseven;
	}
	public String getDispriceseven() {
		return dispriceseven;
	}
	public void setDispriceseven(String dispriceseven) {
		this.dispriceseven = dispriceseven;
	}
	/**
	 * Slot eight's accessors are the same as the others'. Its getters return null unless the
	 * matching setter was called.
	 */
	public String getStimeeight() {
		return stimeeight;
	}
	public void setStimeeight(String stimeeight) {
		this.stimeeight = stimeeight;
	}
	public String getEtimeeight() {
		return etimeeight;
	}
	public void setEtimeeight(String etimeeight) {
		this.etimeeight = etimeeight;
	}
	public String getPriceeight() {
		return priceeight;
	}
	public void setPriceeight(String priceeight) {
		this.priceeight = priceeight;
	}
	public String getDispriceeight() {
		return dispriceeight;
	}
	public void setDispriceeight(String dispriceeight) {
		this.dispriceeight = dispriceeight;
	}
	public String getStimenine() {
		return stimenine;
	}
	public void setStimenine(String stimenine) {
		this.stimenine = stimenine;
	}
	public String getEtimenine() {
		return etimenine;
	}
	public void setEtimenine(String etimenine) {
		this.etimenine = etimenine;
	}
	public String getPricenine() {
		return pricenine;
	}
	public void setPricenine(String pricenine) {
		this.pricenine = pricenine;
	}
	public String getDispricenine() {
		return dispricenine;
	}
	public void setDispricenine(String dispricenine) {
		this.dispricenine = dispricenine;
	}
	/**
	 * Slot ten is the last declared slot. No getter here reports how many slots hold values, so a
	 * reader must check each one for null.
	 */
	public String getStimeten() {
		return stimeten;
	}
	public void setStimeten(String stimeten) {
		this.stimeten = stimeten;
	}
	public String getEtimeten() {
		return etimeten;
	}
	public void setEtimeten(String etimeten) {
		this.etimeten = etimeten;
	}
	public String getPriceten() {
		return priceten;
	}
	public void setPriceten(String priceten) {
		this.priceten = priceten;
	}
	/**
	 * Like every getter in this class, it does no conversion, so an empty string and null stay
	 * distinct.
	 */
	public String getDispriceten() {
		return dispriceten;
	}
	public void setDispriceten(String dispriceten) {
		this.dispriceten = dispriceten;
	}
	/**
	 * The output is concatenation, so null fields print as null. Dates print through
	 * Date.toString, using the default time zone.
	 */
	@Override
	public String toString() {
		return "CarPrice [id=" + id + ", mileage=" + mileage + ", dispafee="
				+ dispafee + ", lgaldesit=" + lgaldesit + ", delayfee="
				+ delayfee + ", damagePrice=" + damagePrice + ", startDate="
				+ startDate + ", enddate=" + enddate + ", pricetype="
				+ pricetype + ", dayprice=" + dayprice + ", stimeone="
				+ stimeone + ", etimeone=" + etimeone + ", priceone="
				+ priceone + ", dispriceone=" + dispriceone + ", stimetwo="
				+ stimetwo + ", etimetwo=" + etimetwo + ", pricetwo="
				+ pricetwo + ", dispricetwo=" + dispricetwo + ", stimethree="
				+ stimethree + ", etimethree=" + etimethree + ", pricethree="
				+ pricethree + ", dispricethree=" + dispricethree
				+ ", stimefour=" + stimefour + ", etimefour=" + etimefour
				+ ", pricefour=" + pricefour + ", dispricefour=" + dispricefour
				+ ", stimefive=" + stimefive + ", etimefive=" + etimefive
				+ ", pricefive=" + pricefive + ", dispricefive=" + dispricefive
				+ ", stimesix=" + stimesix + ", etimesix=" + etimesix
				+ ", pricesix=" + pricesix + ", dispricesix=" + dispricesix
				+ ", stimeseven=" + stimeseven + ", etimeseven=" + etimeseven
				+ ", priceseven=" + priceseven + ", dispriceseven="
				+ dispriceseven + ", stimeeight=" + stimeeight
				+ ", etimeeight=" + etimeeight + ", priceeight=" + priceeight
				+ ", dispriceeight=" + dispriceeight + ", stimenine="
				+ stimenine + ", etimenine=" + etimenine + ", pricenine="
				+ pricenine + ", dispricenine=" + dispricenine + ", stimeten="
				+ stimeten + ", etimeten=" + etimeten + ", priceten="
				+ priceten + ", dispriceten=" + dispriceten + "]";
	}

}
