package com.mirono.android.client.data.model.fee;

import java.io.Serializable;

/**
 * Serializable holder for one fee product. Every field is a String, and each setter stores its
 * argument as given, with no null, empty or format check, so consumers parse and validate values
 * themselves.
 */
public class FilmProduct implements Serializable {

	/**
	 * Kept fixed so instances serialized by one build still deserialize in another. Change it only
	 * when stored instances must stop being readable.
	 */
	private static final long serialVersionUID = 8931085454669607826L;
	/**
	 * Field names start with a capital letter and differ from the accessor names, so anything
	 * mapping by field name sees PortalId, Pid and so on.
	 */
	private String PortalId;
	private String Pid;
	private String Name;
	private String ParentId;
	private String UsefulLife;
	private String Spid;
	private String Mtype;
	private String Note;
	private String Ptype;
	/**
	 * Fee and CostFee are kept as text, so no rounding or numeric conversion happens here. Parse
	 * them before comparing or summing.
	 */
	private String Fee;
	private String Mid;
	private String Fid;
	private String Sid;
	private String OemType;
	private String IsShare;
	/**
	 * StartTime and StopTime are unparsed strings, and nothing checks that start precedes stop.
	 */
	private String StartTime;
	private String StopTime;
	private String CostFee;

	/**
	 * @return the portalId
	 */
	public String getPortalId() {
		return PortalId;
	}

	/**
	 * @param portalId
	 *            the portalId to set
	 */
	public void setPortalId(String portalId) {
		PortalId = portalId;
	}

	/**
	 * @return the pid
	 */
	public String getPid() {
		return Pid;
	}

	/**
	 * @param pid
	 *            the pid to set
	 */
	public void setPid(String pid) {
		Pid = pid;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * @return the parentId
	 */
	public String getParentId() {
		return ParentId;
	}

	/**
	 * @param parentId
	 *            the parentId to set
	 */
	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	/**
	 * @return the usefulLife
	 */
	public String getUsefulLife() {
		return UsefulLife;
	}

	/**
	 * @param usefulLife
	 *            the usefulLife to set
	 */
	public void setUsefulLife(String usefulLife) {
		UsefulLife = usefulLife;
	}

	/**
	 * @return the spid
	 */
	public String getSpid() {
		return Spid;
	}

	/**
	 * @param spid
	 *            the spid to set
	 */
	public void setSpid(String spid) {
		Spid = spid;
	}

	/**
	 * @return the mtype
	 */
	public String getMtype() {
		return Mtype;
	}

	/**
	 * @param mtype
	 *            the mtype to set
	 */
	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return Note;
	}

	/**
	 * @param note
	 *            the note to set
	 */
	public void setNote(String note) {
		Note = note;
	}

	/**
	 * @return the ptype
	 */
	public String getPtype() {
		return Ptype;
	}

	/**
	 * @param ptype
	 *            the ptype to set
	 */
	public void setPtype(String ptype) {
		Ptype = ptype;
	}

	/**
	 * @return the fee
	 */
	public String getFee() {
		return Fee;
	}

	/**
	 * @param fee
	 *            the fee to set
	 */
	public void setFee(String fee) {
		Fee = fee;
	}

	/**
	 * @return the mid
	 */
	public String getMid() {
		return Mid;
	}

	/**
	 * @param mid
	 *            the mid to set
	 */
	public void setMid(String mid) {
		Mid = mid;
	}

	/**
	 * @return the fid
	 */
	public String getFid() {
		return Fid;
	}

	/**
	 * @param fid
	 *            the fid to set
	 */
	public void setFid(String fid) {
		Fid = fid;
	}

	/**
	 * @return the sid
	 */
	public String getSid() {
		return Sid;
	}

	/**
	 * @param sid
	 *            the sid to set
	 */
	public void setSid(String sid) {
		Sid = sid;
	}

	/**
	 * @return the oemType
	 */
	public String getOemType() {
		return OemType;
	}

	/**
	 * @param oemType
	 *            the oemType to set
	 */
	public void setOemType(String oemType) {
		OemType = oemType;
	}

	/**
	 * @return the isShare
	 */
	public String getIsShare() {
		return IsShare;
	}

	/**
	 * @param isShare
	 *            the isShare to set
	 */
	public void setIsShare(String isShare) {
		IsShare = isShare;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return StartTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	/**
	 * @return the stopTime
	 */
	public String getStopTime() {
		return StopTime;
	}

	/**
	 * @param stopTime
	 *            the stopTime to set
	 */
	public void setStopTime(String stopTime) {
		StopTime = stopTime;
	}

	/**
	 * @return the costFee
	 */
	public String getCostFee() {
		return CostFee;
	}

	/**
	 * @param costFee
	 *            the costFee to set
	 */
	public void setCostFee(String costFee) {
		CostFee = costFee;
	}

}
