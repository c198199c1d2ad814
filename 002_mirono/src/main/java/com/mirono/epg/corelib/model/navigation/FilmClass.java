/*
 * Holds one category entry as plain string properties, filled from same-named XML attributes by
 * FilmClassParser and FilmClassAndPageInfoParser and read by NavigationManager, which uses
 * FilmClassUrl to fetch child categories. No value is checked or converted. Counts such as
 * FilmCount and PageCount stay text, so a caller must parse them itself and handle null when the
 * attribute was absent.
 */
package com.mirono.epg.corelib.model.navigation;

import java.io.Serializable;

/**
 * 实体类：筛选分类实体类
 * 
 */
public class FilmClass implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String FilmClassID;// 栏目Id
	private String FilmClassName;// 栏目名称
	private String FilmCount;// 该栏目下电影的数量
	private String FilmClassUrl;// 栏目的Url
	private String Version;// 栏目中CMS的目录更新版本号
	private String Time;// 获取栏目中CMS目录的时间
	private String PageCount;// 总页数
	private String IcoID;// 角标ID
	private String IcoUrl;// 角标URL

	private String ChannelId;// 栏目Id

	private String ChannelCode;// 栏目名称

	private String Intro;//栏目说明

	/**
	 * Kept apart from FilmCount; the parsers fill it only from an attribute named exactly Count.
	 */
	private String Count;//该栏目下影片的数量

	/**
	 * Set by both parsers from the KeyValue attribute, stored as given.
	 */
	private String KeyValue;

	/**
	 * Set from the Mtype attribute; the parsers match attribute names case-sensitively, so MType
	 * would not reach this field.
	 */
	private String Mtype;

	private String Template;//模版
	
	/**
	 * Comes from the SmallImgUrl attribute of a FilmClass element; the SmallImgUrl on a
	 * FilmClassList element goes to FilmClassAndPageInfo instead.
	 */
	private String smallImgUrl;
	
	/**
	 * Set from the BigImgUrl attribute; it stays null when the element lacks it.
	 */
	private String bigImgUrl;

	public String getSmallImgUrl() {
		return smallImgUrl;
	}

	public void setSmallImgUrl(String smallImgUrl) {
		this.smallImgUrl = smallImgUrl;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public String getKeyValue() {
		return KeyValue;
	}

	public void setKeyValue(String keyValue) {
		KeyValue = keyValue;
	}

	public String getMtype() {
		return Mtype;
	}

	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	public String getTemplate() {
		return Template;
	}

	public void setTemplate(String template) {
		Template = template;
	}

	public String getFilmClassID() {
		return FilmClassID;
	}

	public void setFilmClassID(String filmClassID) {
		FilmClassID = filmClassID;
	}

	public String getFilmClassName() {
		return FilmClassName;
	}

	public void setFilmClassName(String filmClassName) {
		FilmClassName = filmClassName;
	}

	public String getFilmCount() {
		return FilmCount;
	}

	public void setFilmCount(String filmCount) {
		FilmCount = filmCount;
	}

	public String getFilmClassUrl() {
		return FilmClassUrl;
	}

	public void setFilmClassUrl(String filmClassUrl) {
		FilmClassUrl = filmClassUrl;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getPageCount() {
		return PageCount;
	}

	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}

	public String getIcoID() {
		return IcoID;
	}

	public void setIcoID(String icoID) {
		IcoID = icoID;
	}

	public String getIcoUrl() {
		return IcoUrl;
	}

	public void setIcoUrl(String icoUrl) {
		IcoUrl = icoUrl;
	}

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		ChannelId = channelId;
	}

	public String getChannelCode() {
		return ChannelCode;
	}

	public void setChannelCode(String channelCode) {
		ChannelCode = channelCode;
	}

	public String getIntro() {
		return Intro;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

}
