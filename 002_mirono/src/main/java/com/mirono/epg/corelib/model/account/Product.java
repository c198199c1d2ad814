/*
 * Holds one product package's attributes as plain strings. Each has a getter and a setter that
 * store and return the value unchanged, with no validation, conversion or default. Every field is
 * null until set, so callers must handle absent values and parse fees and times themselves.
 */
package com.mirono.epg.corelib.model.account;

public class Product {
	/**
	 * 产品包ID
	 */
	private String Pid;

	/**
	 * 产品包名称
	 */
	private String Name;

	/**
	 * 父级产品包 PID
	 */
	private String ParentId;

	/**
	 * 使用寿命
	 */
	private String UsefulLife;

	/**
	 * 运营商 ID
	 */
	private String SpId;

	/**
	 * 货币类型（Mtype）
	 */
	private String Mtype;

	/**
	 * 说明
	 */
	private String Note;

	/**
	 * 产品包类型
	 */
	private String Ptype;

	/**
	 * 产品价格
	 */
	private String Fee;

	/**
	 * 会员Id
	 */
	private String Mid;

	/**
	 * 费用类型
	 */
	private String Fid;

	/**
	 * 服务后台类型
	 */
	private String Sid;

	/**
	 * OEM 可见产品
	 */
	private String OemType;

	/**
	 * 是否可共享
	 */
	private String IsShare;

	/**
	 * 产品有效期的开始时间
	 */
	private String StartTime;

	/**
	 * 产品有效期的结束时间
	 */
	private String StopTime;

	/**
	 * 订购价格
	 */
	private String CostFee;

	/**
	 * 门户ID
	 */
	private String PortalId;
	/**
	 * Like the other fields, these three lowercase fields accept any string, including null.
	 */
	private String isOrder;
	private String userOrder;
	private String cancelOrder;

	public String getIsOrder() {
		return isOrder;
	}

	public void setIsOrder(String isOrder) {
		this.isOrder = isOrder;
	}

	public String getUserOrder() {
		return userOrder;
	}

	public void setUserOrder(String userOrder) {
		this.userOrder = userOrder;
	}
	
	public String getCancelOrder() {
		return cancelOrder;
	}

	public void setCancelOrder(String cancelOrder) {
		this.cancelOrder = cancelOrder;
	}

	public String getPortalId() {
		return PortalId;
	}

	public void setPortalId(String portalId) {
		// The fields are capitalised and the parameters are not, so the bare assignment targets
		// the field without needing this.
		PortalId = portalId;
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		Pid = pid;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getUsefulLife() {
		return UsefulLife;
	}

	public void setUsefulLife(String usefulLife) {
		UsefulLife = usefulLife;
	}

	public String getSpId() {
		return SpId;
	}

	public void setSpId(String spId) {
		SpId = spId;
	}

	public String getMtype() {
		return Mtype;
	}

	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getPtype() {
		return Ptype;
	}

	public void setPtype(String ptype) {
		Ptype = ptype;
	}

	public String getFee() {
		return Fee;
	}

	/**
	 * Fee is kept as text, so a caller doing arithmetic must parse it first and handle empty or
	 * non-numeric values.
	 */
	public void setFee(String fee) {
		Fee = fee;
	}

	public String getMid() {
		return Mid;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public String getFid() {
		return Fid;
	}

	public void setFid(String fid) {
		Fid = fid;
	}

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

	public String getOemType() {
		return OemType;
	}

	public void setOemType(String oemType) {
		OemType = oemType;
	}

	public String getIsShare() {
		return IsShare;
	}

	public void setIsShare(String isShare) {
		IsShare = isShare;
	}

	public String getStartTime() {
		return StartTime;
	}

	/**
	 * Start and stop times are stored as received, and their order is not checked here.
	 */
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getStopTime() {
		return StopTime;
	}

	public void setStopTime(String stopTime) {
		StopTime = stopTime;
	}

	public String getCostFee() {
		return CostFee;
	}

	public void setCostFee(String costFee) {
		CostFee = costFee;
	}
}
